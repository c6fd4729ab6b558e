package com.iqiyi.im.follow

import androidx.annotation.Keep

/**
 * Users recommended to follow on the message center (moreRecommend), parsed with Gson from the
 * recommendation reply.
 */
@Keep
data class IMRecFollowEntity(
    var code: String? = null,
    var data: Data? = null
) {
    @Keep
    data class Data(
        var moreRecommend: List<User> = ArrayList()
    ) {
        /**
         * isFollow 1 when the viewer follows the user, 0 otherwise; the page flips it after a
         * follow or unfollow.
         */
        @Keep
        data class User(
            var uid: String? = null,
            var nickname: String? = null,
            var icon: String? = null,
            var desc: String? = null,
            var isFollow: Int = 0
        )
    }
}
