/*
 * Configures a request callback holder by kind. Kind 0 wires token saving and failure logging onto
 * a CallbackHolder and returns Unit. Every other kind only casts its argument to
 * DataMessageUiWrapper and returns 1.
 */
package com.iqiyi.evvolio.publish.manager

import app.publish.ui.CallbackHolder
import com.iqiyi.video.cmp.message.shared.DataMessageUiWrapper
import publish.api.UploadTokenResponseData

class RequestConfigurer : (Any?) -> Any? {
    private val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = p1 as CallbackHolder<UploadTokenResponseData>
                // The fetched upload token is kept, as GenerateVideoActivity's token pre-fetch does.
                holder.onValue = { _, response -> UploadTokenManager.saveToken(response) }
                holder.onStatus = TokenFetchFailLogger()
                Unit
            }
            else -> {
                // An argument of the wrong type throws ClassCastException here, as it does at the
                // kind 0 cast.
                p1 as DataMessageUiWrapper
                1
            }
        }
    }
}
