/*
 * Opens a media preview of the whole material list, starting at the clicked row. It first asks
 * GenerateVideoActivity's disable checker about the adapter's publish type and returns unless the
 * answer is NONE. Each material becomes a video MediaEntity keyed by its qipuId. The list goes
 * through the static MediaPreviewActivity.mediaList, so it is set before the activity starts. The
 * position and the button label travel in a PreviewConfig extra.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.app.Activity
import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity

class AlbumPreviewClickListener(
    private val adapter: MaterialListAdapter,
    private val viewHolder: MaterialListAdapter.MaterialViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val disableType = GenerateVideoActivity.MaterialDisableChecker.getDisableType(adapter.publishType, adapter.context)
        if (disableType != GenerateVideoActivity.MaterialDisableType.NONE) {
            return
        }
        val medias = ArrayList<MediaEntity>()
        // The list keeps the adapter's order, so initIndex equal to the row position points at the
        // clicked material.
        for (i in 0 until adapter.materials.size) {
            val m = adapter.materials[i]
            medias.add(
                MediaEntity(
                    isVideo = true,
                    tvId = m.qipuId
                )
            )
        }
        MediaPreviewActivity.mediaList = medias
        // Text-image-to-video gets one button label, and every other publish type gets the other.
        val opt = if (adapter.publishType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type) "使用参考" else "使用视频"
        // sourcePage comes from the hosting context's hash, so it differs for each screen
        // instance.
        val config = GalleryConfig.PreviewConfig(
            sourcePage = viewHolder.itemRoot.context.hashCode().toString(),
            bottomBtnText = opt,
            initIndex = position
        )
        // The row's context must be an Activity, because it is cast to one to start the preview.
        val intent = Intent(viewHolder.itemRoot.context, MediaPreviewActivity::class.java)
        intent.putExtra("previewConfig", config)
        (viewHolder.itemRoot.context as Activity).startActivity(intent)
    }
}
