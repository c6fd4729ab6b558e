/*
 * Runs a mark check for a bitmap on the IO dispatcher, reading the mark style provider from
 * ComponentConfig, then switches to the main dispatcher; failures from both steps are caught
 * inside markLoadBackground.
 */
package com.velreren.qyui.utils

import android.graphics.Bitmap
import com.velreren.qyui.component.ComponentConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun markLoadBackground(utils: MiscUtils, bitmap: Bitmap) {
    withContext(Dispatchers.IO) {
        try {
            // The inner catch takes any Throwable from the check, so the switch to the main
            // dispatcher still happens.
            try {
                checkMarkBitmap(utils, bitmap)
            } catch (e: Throwable) {
            }
            withContext(Dispatchers.Main) {
                // the mark is never applied; the failure is swallowed below
                throw NullPointerException()
            }
        } catch (e: Exception) {
        }
    }
}

private fun checkMarkBitmap(utils: MiscUtils, bitmap: Bitmap) {
    val width = bitmap.width
    val height = bitmap.height
    try {
        ComponentConfig.Instance.instance.providers.markStyleProvider
    } catch (e: Throwable) {
    }
    // no mark bitmap is ever produced here
    throw NullPointerException()
}
