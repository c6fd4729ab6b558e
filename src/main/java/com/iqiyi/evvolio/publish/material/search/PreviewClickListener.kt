/*
 * Opens MediaPreviewActivity at the tapped clip. It passes the adapter's whole result list through
 * that activity's static mediaList and the start index through a PreviewConfig extra.
 */
package com.iqiyi.evvolio.publish.material.search

import android.app.Activity
import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity

/**
 * 预览点击事件
 */
class PreviewClickListener(
    private val adapter: ClipsSearchAdapter,
    private val holder: ClipsSearchAdapter.ClipViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val oldList = MediaPreviewActivity.mediaList
        // Each result becomes a video MediaEntity keyed by its qipuId, in adapter order. Because
        // the order is kept, initIndex equal to position points at the tapped clip; for example,
        // tapping row 3 of 10 opens entry 3 of those 10.
        val mediaList = adapter.items.run {
            val list = mutableListOf<MediaEntity>()

            for (item in this) {
                val qipuId = item.qipuId
                list.add(
                    MediaEntity(
                        isVideo = true,
                        tvId = qipuId
                    )
                )
            }

            list
        }
        MediaPreviewActivity.mediaList = mediaList
        // The hashCode of the context identifies which activity instance launched the preview.
        val previewParam = GalleryConfig.PreviewConfig(
            sourcePage = holder.rootView.context.hashCode().toString(),
            bottomBtnText = "使用视频",
            initIndex = position,
        )

        // The row's context must be an Activity, or the cast below throws ClassCastException.
        val intent = Intent(holder.rootView.context, MediaPreviewActivity::class.java)
        intent.putExtra("previewConfig", previewParam)
        (holder.rootView.context as Activity).startActivity(intent)

    }
}
