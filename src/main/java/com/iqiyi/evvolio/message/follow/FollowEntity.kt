/*
 * Gson model of a follow-message response: an envelope of code, msg and a Data payload, which
 * holds a list of Event entries plus paging and reader fields. Every field is a nullable String or
 * list, so numeric-looking values such as num, remaining and timestamp arrive as text, and callers
 * must null-check and parse them. @Keep stops shrinking from renaming or removing the classes, and
 * @SerializedName pins each JSON key regardless of the property name.
 */
package com.iqiyi.evvolio.message.follow

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FollowEntity(
    @SerializedName("code")
    var code: String?,
    @SerializedName("data")
    var data: Data?,
    @SerializedName("msg")
    var msg: String?
) {
    @Keep
    data class Data(
        @SerializedName("events")
        var events: List<Event?>?,
        @SerializedName("lastReadMsgId")
        var lastReadMsgId: String?,
        @SerializedName("num")
        var num: String?,
        @SerializedName("remaining")
        var remaining: String?,
        @SerializedName("uid")
        var uid: String?
    ) {
        @Keep
        data class Event(
            @SerializedName("commentBizParam")
            var commentBizParam: String?,
            @SerializedName("dt")
            var dt: String?,
            @SerializedName("followContent")
            var followContent: String?,
            @SerializedName("followStatus")
            var followStatus: String?,
            @SerializedName("icon")
            var icon: String?,
            @SerializedName("isFollowed")
            var isFollowed: String?,
            @SerializedName("isIQiYiUser")
            var isIQiYiUser: String?,
            @SerializedName("msgId")
            var msgId: String?,
            @SerializedName("msgType")
            var msgType: String?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("timestamp")
            var timestamp: String?,
            @SerializedName("uid")
            var uid: String?,
            @SerializedName("userBizParam")
            var userBizParam: String?,
            @SerializedName("gender")
            var gender: String?
        )
    }
}
