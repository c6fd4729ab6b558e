package com.iqiyi.sns.publisher.api.data.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The users an @-mention search (or the recommended list, without a keyword) returns.
 */
@Keep
class SearchAtUserResponseData : BaseResponseData<List<SearchAtUserResponseData.AtUserResponseList>>() {

    /** One user of the list. */
    @Keep
    class AtUserResponseList {
        @JvmField
        var uid: String? = null
        @JvmField
        var nickname: String? = null
        @JvmField
        var icon: String? = null
        /** "1" for a VIP user. */
        @JvmField
        var isVip: String? = null
    }
}
