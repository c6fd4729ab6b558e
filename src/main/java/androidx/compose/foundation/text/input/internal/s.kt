/*
 * Implements a shared no-argument callback where [a] chooses the action and [b] is the object it
 * uses. A value of 1 asks a profile view model to load the user header. A value of 2 logs a click
 * and opens the information-sharing page in a web view activity. Any other value, 0 included,
 * refreshes a sticker shop view.
 */
package androidx.compose.foundation.text.input.internal

import android.content.Context

import com.iqiyi.nadouai.profile.viewmodel.ProfileAction
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
import com.iqiyi.webcontainer.utils.CommonWebViewHelper

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration

import app.pingback.PingbackHelper2

// Shared no-argument callback: [a] selects the body, [b] is the captured receiver.
class s(@JvmField val b: Any?, @JvmField val a: Int) : Function0<Any?> {
  override operator fun invoke(): Any? {
    // Only 1 and 2 are matched explicitly. Any other value reloads the sticker shop view.
    return when(a) {
    1 -> {
        (b as com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel).sendIntent(ProfileAction.LoadUserHeader())
        Unit
    }
    2 -> {
        val context = b as android.content.Context
        // The click is recorded before anything else, so it is already sent if a later step
        // throws.
        PingbackHelper2.sendClick2("settings", "privacy_settings", "information_share")
        val title = context.getString(com.iqiyi.nadouai.R.string.setting_info_share)
        // The page title comes from string resources, and the builder turns off the
        // extra-operations view and automatic parameters.
        val config = WebViewConfiguration.Builder().setHaveMoreOperationView(false).setUseOldJavaScriptOrScheme(false).setDisableAutoAddParams(true).setTitle(title).setLoadUrl("https://pages.example/m/sk/63x0as4v.html?qyc-pr=1").build()
        CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(context, config, 268435456)
        Unit
}
    else -> {
        (b as com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView).refreshData()
        Unit
    }
    }
  }
}
