/*
 * Single-argument function whose mode picks its job. Mode 0 writes the input string into a
 * MutableState target. Any other mode wraps the target function in a ResponseDataCallback and
 * installs it on the input holder.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.runtime.MutableState
import app.chat.CallbackHolder
import app.chat.GroupInfoResponse
import app.chat.request.ResponseDataCallback

class ResultHandler(
    val target: Any?,
    val mode: Int
) : (Any?) -> Any? {
    /**
     * The casts only check raw types against the mode; a mismatched target or input throws
     * ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        when (mode) {
            // Stores the received info text in the state
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<String>
                state.value = input as String
            }
            // Sets the response block on the request holder
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as (Any?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val holder = input as CallbackHolder<GroupInfoResponse>
                holder.resultCallback = ResponseDataCallback(function)
            }
        }
        return Unit
    }
}
