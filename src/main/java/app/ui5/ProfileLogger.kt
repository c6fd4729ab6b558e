/*
 * Sends profile debug messages to DebugLog under one fixed tag.
 */
package app.ui5

import debug.DebugLog

object ProfileLogger {
    private const val TAG = "ProfileViewModel"
    fun log(content: String) {
        DebugLog.debug(TAG, content)
    }
}
