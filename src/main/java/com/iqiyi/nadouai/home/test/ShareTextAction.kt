/*
 * Click action that first sets the visible flag to false. Then, for an Activity context only, it
 * builds text share params with a title and ShareTextCallback and opens the share panel over
 * SHARE_PLATFORM_LIST's channels.
 */
package com.iqiyi.nadouai.home.test

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.share3.ShareModule
import org.velreren.share.bean.ShareParams

class ShareTextAction(
    val context: Context,
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
        if (context is Activity) {
            val builder = ShareParams.ShareParamsBuilder()
            builder.title = "\u5206\u4eab\u7684\u6587\u672c"
            builder.shareType = "text"
            builder.resultCallback = ShareTextCallback()
            builder.addChannels(*SHARE_PLATFORM_LIST.toTypedArray())
            ShareModule.startSharePanel(context, builder.build())
        }
    }
}
