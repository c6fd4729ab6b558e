/*
 * Implements a shared no-argument callback where [a] selects the action and [b] is its target. A
 * value of 2 logs a feedback click and opens the feedback page in a web view activity. Any other
 * value tells a sticker shop view's event listener that the worn sticker changed.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context
import android.os.Bundle

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import com.iqiyi.webcontainer.utils.CommonWebViewHelper

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration

import app.pingback.PingbackHelper2

// Shared no-argument callback: [a] selects the body, [b] is the captured receiver.
class t(@JvmField val b: Any?, @JvmField val a: Int) : Function0<Any?> {
  override operator fun invoke(): Any? {
    // Only 2 is matched explicitly. Any other value notifies the sticker view's
    // listener.
    return when(a) {
    2 -> {
        val context = b as android.content.Context
        PingbackHelper2.sendClick2("settings", "feedback", "feedback")
        // Extra operations and automatic URL parameters are turned off, and the title is a fixed
        // string rather than a resource.
        val config = WebViewConfiguration.Builder().setHaveMoreOperationView(false).setUseOldJavaScriptOrScheme(false).setDisableAutoAddParams(true).setTitle("意见反馈").setLoadUrl("https://cserver.example/feedback/mobile/app.html?entrance_id=YOUR_ENTRANCE_ID").build()
        CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(context, config, 268435456)
        Unit
}
    else -> {
        val view = b as com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
        val listener = view.mEventListener
        // With no listener set, nothing is sent. Otherwise the listener gets a Bundle whose action
        // key marks the sticker change.
        if (listener != null) {
            val bundle = Bundle().apply {
                putString("action", "wear_sticker_change")
            }
            listener.onSuccess(bundle)
        }
        Unit
}
    }
  }

}
