/*
 * Handles a tap on a gallery media cell. It always sends a preview pingback tagged with the
 * config's s2 value. Then, only when openPreview is true, it launches MediaPreviewActivity over
 * the adapter's valid media. The list goes through the static mediaList, while the index and
 * source page travel in the previewConfig extra, so all of them are set before startActivity.
 */
package com.iqiyi.evvolio.publish.gallery.adapter

import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import org.velreren.android.pingback.biz.PingbackMaker

class PreviewClickListener(
    val gallery: GalleryAdapter,
    val openPreview: Boolean,
    val media: MediaEntity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val ma = media
        val adapter = gallery
        val galleryConfig = adapter.config
        val msContext = adapter.mContext
        PingbackMaker.act(
            "20",
            "photo_album",
            "waterfall",
            "preview",
            mutableMapOf("s2" to galleryConfig.statisticsConfig.s2)
        )
            .send()
        if (!openPreview) return
        try {
            val allMedia = adapter.items
                .filterIsInstance<MediaEntity>()
                .filter { adapter.validateEntity(it, false) }
            MediaPreviewActivity.mediaList = allMedia
            // indexOf uses equality, so it gives -1 if this media was filtered out above.
            val previewIndex = allMedia.indexOf(ma)
            adapter.config.previewConfig.initIndex = previewIndex
            adapter.config.previewConfig.sourcePage = adapter.config.sourcePage
            val intent = Intent(msContext, MediaPreviewActivity::class.java).apply {
                // The config is written first, so the extra carries the index and source page set
                // just above.
                putExtra("previewConfig", adapter.config.previewConfig)
            }
            msContext.startActivity(intent)

        } catch (e: Throwable) {
        }
    }

}
