package com.iqiyi.interact.wechat.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A picture of an announcement being saved: its shared url, the local path (or upload token) it
 * came from and its size.
 */
@Keep
data class AnnouncementUpdatePicEntity(
    var url: String? = null,
    var path: String? = null,
    var width: Int = 0,
    var height: Int = 0
) : Serializable
