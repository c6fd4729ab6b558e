package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * The video styles a work can be restyled with.
 */
@Keep
data class StyleResourceResponseEntity(
    var videoStyleList: List<VideoStyle>? = ArrayList()
) {
    /**
     * style is the style key sent back when creating, pic its preview picture; show is set by the
     * page once the item has been reported as seen.
     */
    @Keep
    data class VideoStyle(
        var style: String? = "",
        var name: String? = "",
        var pic: String? = "",
        var show: Boolean = false
    )
}
