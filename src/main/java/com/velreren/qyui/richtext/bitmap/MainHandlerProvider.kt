/*
 * Function object that creates a new Handler on the main looper each time it is called.
 */
package com.velreren.qyui.richtext.bitmap

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {

    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
