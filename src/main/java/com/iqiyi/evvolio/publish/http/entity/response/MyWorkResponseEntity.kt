/*
 * Models a paged response whose hasMore is an Int and whose items each wrap optional ItemData that
 * may hold a ShortVideo. An Item satisfies ISelectMaterialItem by taking that video's thumbnail as
 * its cover.
 */
package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.publish.generate.ISelectMaterialItem

@Keep
data class MyWorkResponseEntity(
    val hasMore: Int? = 0,
    val items: List<Item>? = ArrayList(),
) {
    @Keep
    data class Item(
        val itemType: Int? = 0,
        val itemData: ItemData? = null,
        var show: Boolean = false,
    ) : ISelectMaterialItem {
        /**
         * Null whenever itemData, its shortVideo, or the thumbnail is null, so items without a
         * short video have no cover.
         */
        override val coverPath: String?
            get() = itemData?.shortVideo?.thumbnail
    }

    @Keep
    data class ItemData(
        val itemType: Int? = 0,
        val shortVideo: ShortVideo? = null
    )

    @Keep
    data class ShortVideo(
        val albumId: String? = "",
        val tvId: String? = "",
        val title: String? = "",
        val thumbnail: String? = "",
        val playMode: Int? = 1,
        val duration: Int? = 0,
        val resolution: String? = "",
        val size: Long? = 0
    )
}
