/*
 * Generic reply wrapper holding a payload, a code and a message; isSuccess is true only when the
 * code equals "A00000".
 */
package com.iqiyi.evvolio.message.base

import androidx.annotation.Keep

@Keep
open class BaseResponseData<D> {
    var data: D? = null
    var code: String? = null
    var msg: String? = null

    fun isSuccess(): Boolean {
        return "A00000" == code
    }
}
