package com.iqiyi.nadou.publish.http.entity.response

import androidx.annotation.Keep

/**
 * Reply of the publish-limit request: how many creations the user has left today.
 */
@Keep
data class PublishLimitResponseEntity(
    var userLimitCount: String? = ""
)
