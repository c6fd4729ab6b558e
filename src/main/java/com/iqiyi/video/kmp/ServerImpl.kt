/*
 * Offers a suspend request whose only returned value is a newly constructed PlayResultSuccess.
 */
package com.iqiyi.video.kmp

import com.iqiyi.video.kmp.platform.input.KmpHttpFailureErrorType
import model.PlayResult

class ServerImpl {
    suspend fun executeRequest(): PlayResult {
        val result = PlayResult.PlayResultSuccess()
        val error = KmpHttpFailureErrorType.Default
        return result
    }
}
