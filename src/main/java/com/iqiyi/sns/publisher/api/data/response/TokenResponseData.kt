package com.iqiyi.sns.publisher.api.data.response

import androidx.annotation.Keep
import com.iqiyi.evvolio.message.base.BaseResponseData

/**
 * The upload token answer of the publisher's image upload: the access token the uploader uses
 * and the refresh token.
 */
@Keep
class TokenResponseData : BaseResponseData<TokenResponseData.Token>() {

    @Keep
    class Token {
        @JvmField
        var access_token: String? = null
        @JvmField
        var refresh_token: String? = null
    }
}
