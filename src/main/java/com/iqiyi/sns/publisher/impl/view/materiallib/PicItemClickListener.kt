/*
 * Toggles one picture in the material view's shared selection while enforcing the publisher's
 * picture limit and the single-GIF conflict. It then reports the new selection through the
 * adapter's callback and rebinds the tile.
 */
package com.iqiyi.sns.publisher.impl.view.materiallib

import android.view.View
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PictureData
import com.iqiyi.sns.publisher.impl.R
import org.velreren.basecore.widget.ToastUtils

class PicItemClickListener(val position: Int, val picture: PictureData?, val adapter: PicAdapter, val isMine: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        val publisherView = adapter.publisherView
        val context = adapter.context
        val commentView = adapter.commentView
        val pictureDataList = publisherView.pictureDataList
        // Counts pictures already attached to the publisher, skipping those whose picSource is 3.
        var count = 0
        if (pictureDataList != null) {
            for (data in pictureDataList) {
                if (data.picSource != 3) count++
            }
        }
        if (publisherView.isSingleGif()) {
            ToastUtils.defaultToast(context, R.string.tip_gif_pic_conflict)
            return
        }
        if (commentView.selectedImgs.contains(picture)) {
            PingbackUtils.sendPingback("20", "inspir_source", "inspir_singlepic", "uncheck_click", adapter.pingbackParams)
            commentView.selectedImgs.remove(picture)
        } else {
            PingbackUtils.sendPingback("20", "inspir_source", "inspir_singlepic", if(isMine)"check_my_click" else "check_ai_click", adapter.pingbackParams)
            // Example: maxPicNum 9, with 6 counted pictures and 3 selected, gives 9 >= 9. The add
            // is refused, although the check pingback has already been sent.
            if (commentView.selectedImgs.size + count >= publisherView.maxPicNum) {
                ToastUtils.defaultToast(context, R.string.comment_picture_limit_num)
                return
            }
            if (picture != null) {
                commentView.selectedImgs.add(picture)
            }
        }
        // The callback runs even when a null picture left the selection unchanged.
        adapter.callBack.invoke(commentView.selectedImgs)
        adapter.notifyItemChanged(position)
    }

}
