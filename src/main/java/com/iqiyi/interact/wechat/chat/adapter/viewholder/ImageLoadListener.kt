/*
 * Updates a MixedMessageViewHolder when its image request ends, setting the entity's loading and
 * failure flags and switching between the image and its status layout. Each callback acts only
 * while the entity's imgControllerListener is still this instance, so a result that arrives after
 * the holder was rebound to another request is ignored.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ImageLoadListener constructor(
    val holder: MixedMessageViewHolder
) : BaseControllerListener<ImageInfo>() {

    override fun onFailure(id: String?, throwable: Throwable?) {
        if (holder.entity.imgControllerListener == this) {
            holder.entity.imgLoadFail = true
            holder.entity.imgLoading = false
            holder.showImageFailedLayout()
        }
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (holder.entity.imgControllerListener == this) {
            holder.imageContent.visibility = View.VISIBLE
            holder.imageStatusLayout.visibility = View.GONE
            holder.entity.imgLoading = false
        }
    }
}
