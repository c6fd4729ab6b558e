/*
 * Writes debug logs under one shared tag, with the caller's tag prefixed.
 */
package app.ugc.util

import android.util.Log

fun log(tag: String, log: String) {
    Log.d("ugc-baseline", "$tag $log")
}
