package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * Results of a material search: film clips of the library (materialSearchResult) and the user's
 * own videos (userVideoSearchResult), each paged with hasMore "1" while another page follows.
 */
@Keep
data class MaterialSearchResponseEntity(
    var materialSearchResult: MaterialSearchResult? = null,
    var userVideoSearchResult: UserVideoSearchResult? = null
) {

    @Keep
    data class MaterialSearchResult(
        var hasMore: String? = "",
        var totalCount: String? = "",
        var itemList: List<Item>? = ArrayList()
    ) {
        /** A film clip; duration in seconds; speakerScript its dialogue, as on a listed Material. */
        @Keep
        data class Item(
            var qipuId: String? = "",
            var title: String? = "",
            var cover: String? = "",
            var duration: String? = "",
            var speakerScript: String? = ""
        )
    }

    @Keep
    data class UserVideoSearchResult(
        var hasMore: String? = "",
        var totalCount: String? = "",
        var itemList: List<Item>? = ArrayList()
    ) {
        /** A video of the user; duration in seconds, playMode "1" for portrait. */
        @Keep
        data class Item(
            var tvId: String? = "",
            var title: String? = "",
            var thumbnail: String? = "",
            var duration: String? = "",
            var playMode: String? = ""
        )
    }
}
