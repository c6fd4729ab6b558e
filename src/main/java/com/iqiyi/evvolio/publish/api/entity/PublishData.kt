/*
 * Holds the mutable state of one publish item, including its identifiers, title, cover, status,
 * upload progress and local video path; every field has a default, so the item can be built empty.
 */
package com.iqiyi.evvolio.publish.api.entity

import androidx.annotation.Keep

@Keep
data class PublishData(
    var id: String? = null,
    var qipuId:String? = null,
    var title: String? = null,
    var cover: String? = null,
    var status: String? = null,
    var publishType: Int? = null,
    var playMode: Int? = null,
    var uploadProgress: Int = -1,
    var publishId: String? = "",
    var duration: Long = -1, //时长
    var localVideoPath: String? = "", // 视频本地路径
    /**
     * 是否ai作品投稿
     */
    var isAiWorkPublish: Boolean = false,
    var from: String? = null
)
