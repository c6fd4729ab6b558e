/*
 * Click handler for a cell's preview button. It logs the tap, then does nothing if selection is
 * globally disabled or the item is invalid. Otherwise it builds a preview list of every valid item
 * in adapter order and opens MediaPreviewActivity at the tapped item. The list travels through the
 * static MediaPreviewActivity.mediaList, while the intent carries only a PreviewConfig.
 */
package com.iqiyi.evvolio.publish.material.mywork

import android.app.Activity
import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import org.velreren.android.pingback.biz.PingbackMaker

class PreviewClickListener(
    val item: MyWorkResponseEntity.Item,
    val adapter: MyWorkAdapter,
    val holder: MyWorkAdapter.MyWorkViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tvId = item.itemData?.shortVideo?.tvId
        // The pingback is sent before the checks, so refused taps are logged too.
        PingbackMaker.act(
            "20",
            "change_style_my_works",
            "waterfall",
            "preview",
            mutableMapOf(
                "r" to tvId
            )
        ).send()

        // 全局禁选时不响应预览
        if (adapter.isSelectDisabled(true)) return

        // 当前视频不合法时不响应预览
        if (!adapter.isValidVideo(item, false)) return

        val temp = ArrayList<MediaEntity>()

        adapter.items.forEach { it ->
            // 只把合法可用的视频放入预览列表
            if (adapter.isSelectDisabled(false)) return@forEach
            if (adapter.isValidVideo(it, false)) {
                val nextTvId = it.itemData?.shortVideo?.tvId
                temp.add(
                    MediaEntity(
                        tvId = nextTvId,
                        show = true
                    )
                )
            }
        }
        val originList = MediaPreviewActivity.mediaList
        MediaPreviewActivity.mediaList = temp
        // The index is looked up by tvId in the filtered list. If the second of three items is
        // invalid, tapping the third opens index 1. With duplicate tvIds the first match wins.
        val index = temp.indexOfFirst { entity -> entity.tvId == tvId }

        // The text/image-to-video create type labels the button "use reference"; every other type
        // labels it "use video".
        val type = if (adapter.createType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type) {
            "使用参考"
        } else {
            "使用视频"
        }
        val imageView = holder.thumbnailView
        // sourcePage comes from the hosting context's hash, so the preview is tied to that activity
        // instance.
        val config = GalleryConfig.PreviewConfig(
            sourcePage = imageView.context.hashCode().toString(),
            bottomBtnText = type,
            initIndex = index
        )

        // The thumbnail's context is cast to Activity to start the preview; any other context type
        // throws ClassCastException.
        val intent = Intent(imageView.context, MediaPreviewActivity::class.java)
        intent.putExtra("previewConfig", config)

        (imageView.context as Activity).startActivity(intent)

    }
}
