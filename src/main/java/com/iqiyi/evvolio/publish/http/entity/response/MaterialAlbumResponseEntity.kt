/*
 * Holds a paged list of albums, where the outer hasMore and each album's own hasMore are separate
 * nullable flags that default to false.
 */
package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * IP选择专辑列表
 */
@Keep
data class MaterialAlbumResponseEntity(
    val hasMore: Boolean? = false,
    var albumGroupList: MutableList<Album> = mutableListOf()
) {
    /**
     * The sendShow flag starts false and is mutable, so callers can mark an album after it has
     * been shown.
     */
    @Keep
    data class Album(
        var albumId: String? = "",
        var albumName: String? = "",
        var totalCount: String? = "",
        var hasMore: Boolean? = false,
        var sendShow: Boolean = false // 发送曝光打点一次
    )
}
