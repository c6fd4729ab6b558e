@file:JvmName("MusesLog")

package com.iqiyi.muses.utils

import debug.DebugLog

/** The muses modules' log calls, written to the app's debug log. */
fun verbose(tag: String, msg: String) {
    DebugLog.verbose(tag, msg)
}

fun debug(tag: String, msg: String) {
    DebugLog.debug(tag, msg)
}

fun warn(tag: String, msg: String) {
    DebugLog.warn(tag, msg)
}

/** Logs msg with the throwable's stack trace. */
fun warn(tag: String, msg: String, tr: Throwable?) {
    DebugLog.warnFormat(tag, msg, ", ", tr?.let { android.util.Log.getStackTraceString(it) })
}
