/*
 * Nested data classes model a response of code, message and data, where data holds counters, a
 * last-read message id and events, each optionally carrying one replied comment. Every property is
 * a nullable var without a default, so all must be passed on construction and null-checked on
 * reading.
 */
package com.iqiyi.evvolio.message.atandreply

import androidx.annotation.Keep

/**
 * Keep shields each annotated class from shrinking and renaming; nested classes repeat it because
 * the shrinker handles them as separate classes.
 */
@Keep
data class AtAndReplyEntity(
    var code: String?,
    var msg: String?,
    var data: Data?
) {
    /**
     * num is a String while remaining is an Int, so arithmetic on num needs parsing first.
     */
    @Keep
    data class Data(
        var num: String?,
        var remaining: Int?,
        var lastReadMsgId: String?,
        var events: List<Event>?
    ) {
        /**
         * Mutating a var changes hashCode, so an Event already stored in a hash set or map may
         * become unfindable.
         */
        @Keep
        data class Event(
            var msgId: String?,
            var timestamp: String?,
            var dt: String?,
            var uid: Long?,
            var icon: String?,
            var name: String?,
            var gender: String?,
            var isIQiYiUser: Int?,
            var userBizParam: String?,
            var entityType: Int?,
            var entityId: Long?,
            var entityStatus: Int?,
            var entitySource: Int?,
            var entityContent: String?,
            var entityPicUrl: String?,
            var entityBizParam: String?,
            var commentId: Long?,
            var commentIdStr: String?,
            var isCrossLevel: Int?,
            var commentStatus: Int?,
            var commentType: Int?,
            var commentPicUrl: String?,
            var commentBizParam: String?,
            var repliedCommentType: Int?,
            var repliedComment: RepliedComment?,
            var tip: String?,
            var content: String?,
            var hasLiked: Int?,
            var likeBiz: String?,
            var commentBiz: Int?,
            var forbidId: String?,
            var forbidden: Int?
        ) {
            /**
             * timestamp is a Long here but a String in Event, so comparing the two needs a
             * conversion.
             */
            @Keep
            data class RepliedComment(
                var uid: Long?,
                var commentId: Long?,
                var name: String?,
                var timestamp: Long?,
                var commentStatus: Int?,
                var commentType: Int?,
                var commentPicUrl: String?,
                var topCommentId: String?,
                var content: String?
            )
        }
    }
}
