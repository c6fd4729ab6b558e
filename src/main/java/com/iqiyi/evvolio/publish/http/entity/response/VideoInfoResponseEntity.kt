package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * An uploaded video as the publish page shows it: title, cover and the cover's size in pixels.
 */
@Keep
data class VideoInfoResponseEntity(
    var title: String? = "",
    var cover: String? = "",
    var coverWidth: String? = "",
    var coverHeight: String? = ""
)
