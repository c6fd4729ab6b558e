package com.iqiyi.evvolio.message.like

import androidx.annotation.Keep

@Keep
data class LikeEntity(
    var code: String?,
    var msg: String?,
    var data: Data?
) {
    /**
     * remaining is 1 while another page follows.
     */
    @Keep
    data class Data(
        var num: String?,
        var remaining: Int?,
        var lastReadMsgId: String?,
        var events: List<Event>?
    ) {
        /**
         * One liked item with the users who liked it (the first ones, totalLikes in all). showType
         * 1 shows the item's picture. clientDisplayUserName and sendPmSuccess are set by the page,
         * not by the server.
         */
        @Keep
        data class Event(
            var msgId: String?,
            var timestamp: String?,
            var dt: String?,
            var text: String?,
            var users: List<User>?,
            var totalLikes: Int?,
            var showType: Int?,
            var entityId: Long?,
            var entityContent: String?,
            var entityPicUrl: String?,
            var entityBizParam: String?,
            var forbidId: String?,
            var forbidden: Int?,
            var clientDisplayUserName: String? = null,
            var sendPmSuccess: Boolean = false
        ) {
            /**
             * gender "1" is male, "0" female.
             */
            @Keep
            data class User(
                var uid: String?,
                var name: String?,
                var icon: String?,
                var gender: String?
            )
        }
    }
}
