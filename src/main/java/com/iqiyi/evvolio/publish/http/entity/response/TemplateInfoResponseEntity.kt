package com.iqiyi.evvolio.publish.http.entity.response

import androidx.annotation.Keep

/**
 * A creation template: its id, the style it applies (name and picture) and the icon of the
 * portrait photo it asks for.
 */
@Keep
data class TemplateInfoResponseEntity(
    var templateId: String? = "",
    var videoStyleName: String? = "",
    var videoStylePic: String? = "",
    var portraitPhotoIcon: String? = ""
)
