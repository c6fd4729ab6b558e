/*
 * Builds a zero-argument callback whose action is fixed by mode at construction. For mode 0 it
 * logs a click, then opens a web page in a new activity from target used as a Context. For any
 * other mode it calls refresh on target as a Refreshable, or does nothing when target is null.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import android.content.Intent
import com.iqiyi.webcontainer.utils.CommonWebViewHelper
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration
import app.pingback.PingbackHelper2
import app.refresh.Refreshable

// Mode 0 opens the privacy policy page; any other mode refreshes the target if present.
class PrivacyPolicyClickHandler(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A null or non-Context target throws here, so mode 0 requires a Context.
                val context = target as Context
                PingbackHelper2.sendClick2("privacy_agreement", "privacy_agreement", "privacy_agreement")
                val webviewconfig = WebViewConfiguration.Builder()
                    .setHaveMoreOperationView(false)
                    .setUseOldJavaScriptOrScheme(false)
                    .setDisableAutoAddParams(true)
                    .setTitle("吃鲸AI隐私政策")
                    .setLoadUrl("https://pages.example/m/sk/63x0aryz.html?pr=1")
                    .build()
                val commonWebViewHelper = CommonWebViewHelper.getInstance()
                // FLAG_ACTIVITY_NEW_TASK allows the launch from a non-Activity context.
                commonWebViewHelper.explicitInvokeCommonWebViewNewActivityWithFlags(
                    context,
                    webviewconfig,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

            else -> {
                // This nullable cast lets a null target skip refresh quietly, but a non-null
                // target of another type still throws ClassCastException.
                val refreshable = target as Refreshable?
                refreshable?.refresh()
            }
        }
    }
}
