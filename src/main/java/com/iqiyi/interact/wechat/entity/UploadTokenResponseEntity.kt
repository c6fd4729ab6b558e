package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The access token that uploads of chat pictures are signed with.
 */
@Keep
data class UploadTokenResponseEntity(
    var accessToken: String? = null
) : Serializable
