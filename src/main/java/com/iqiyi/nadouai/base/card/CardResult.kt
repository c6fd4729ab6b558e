/*
 * A card outcome: Success holds data, Failure an error code.
 */
package com.iqiyi.nadouai.base.card

sealed class CardResult {
    data class Success(val data: Any?, val message: String?) : CardResult()
    data class Failure(val errorCode: Int = 0, val message: String? = null) : CardResult()
}
