/*
 * Singleton entry point that starts ImageSelectActivity from any given context.
 */
package com.iqiyi.sns.photo.selector

import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import com.iqiyi.sns.photo.selector.ui.activity.ImageSelectActivity

@Keep
object PhotoSelector {
    @JvmStatic
    fun open(context: Context) {
        context.startActivity(Intent(context, ImageSelectActivity::class.java))
    }
}
