/*
 * Opens the media preview for a tapped user video. Taps on items outside the allowed duration
 * range do nothing. Otherwise every in-range adapter item becomes a video MediaEntity, and that
 * list is set on MediaPreviewActivity's companion field. The preview then opens at the tapped
 * item's index within the filtered list. The holder's context must be an Activity for the launch
 * cast.
 */
package com.iqiyi.evvolio.publish.material.search

import android.app.Activity
import android.content.Intent
import android.view.View
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.gallery.preview.MediaPreviewActivity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity

class UserVideoPreviewClickListener(
    private val adapter: MyWorkAdapter,
    private val item: MaterialSearchResponseEntity.UserVideoSearchResult.Item,
    private val viewHolder: MyWorkAdapter.MyWorkViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val isInRange = MyWorkAdapter.isInDurationRange(item)

        if (!isInRange) {
            return
        }

        // Filtering uses the same duration rule as the adapter, so only undimmed items appear in
        // the preview.
        val mediaList: List<MediaEntity> = buildList {
            adapter.items.forEach { item ->
                val inRange = MyWorkAdapter.isInDurationRange(item)
                if (inRange) {
                    add(
                        MediaEntity(
                            isVideo = true,
                            tvId = item.tvId
                        )
                    )
                }
            }
        }

        // The list travels through this field, not the intent; only the config goes in the extras.
        MediaPreviewActivity.mediaList = mediaList
        // The index counts in-range items only: if the first of three items is too short and the
        // third is tapped, initPosition is 1. The first tvId match wins, and it stays -1 if none
        // match.
        var initPosition = -1
        run {
            mediaList.forEachIndexed { i, v ->
                if (v.tvId == item.tvId) {
                    initPosition = i
                    return@run
                }
            }
        }

        // sourcePage carries the hash code of the launching context.
        val previewConfig = GalleryConfig.PreviewConfig(
            sourcePage = "${viewHolder.thumbnail.context.hashCode()}",
            bottomBtnText = "使用视频",
            initIndex = initPosition
        )

        val intent = Intent(viewHolder.thumbnail.context, MediaPreviewActivity::class.java)
        intent.putExtra("previewConfig", previewConfig)
        (viewHolder.thumbnail.context as Activity).startActivity(intent)
    }
}
