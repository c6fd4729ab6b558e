/*
 * Logs a failed upload-token fetch with its code and message; the first flag is ignored.
 */
package com.iqiyi.evvolio.publish.manager

import logging.ErrorReporter

class TokenFetchFailLogger : (Boolean, String, String) -> Unit {
    override fun invoke(p1: Boolean, code: String, msg: String) {
        ErrorReporter.d("DISCOVERY", "UploadTokenManager", "fetchToken fail: code=$code, msg=$msg")
    }
}
