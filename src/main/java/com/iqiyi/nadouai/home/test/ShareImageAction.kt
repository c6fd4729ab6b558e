/*
 * Click action that first hides the visible state. Only when the context is an Activity does it
 * open the share panel for a sample image, with a title, description, image URL and every channel
 * in SHARE_PLATFORM_LIST.
 */
package com.iqiyi.nadouai.home.test

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.share3.ShareModule
import org.velreren.share.bean.ShareParams

class ShareImageAction(
    val context: Context,
    val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Cleared before the Activity check, so the state is hidden even when no panel opens.
        visibleState.value = false
        if (context is Activity) {
            val builder = ShareParams.ShareParamsBuilder()
            builder.title = "\u5206\u4eab\u7684\u56fe\u7247"
            builder.description = "\u5206\u4eab\u7684\u56fe\u7247\u5185\u5bb9"
            builder.imgUrl = "http://images.example/image/share-sample.jpg"
            builder.shareType = "image"
            builder.resultCallback = ShareImageCallback()
            builder.addChannels(*SHARE_PLATFORM_LIST.toTypedArray())
            ShareModule.startSharePanel(context, builder.build())
        }
    }
}
