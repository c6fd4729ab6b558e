/*
 * Builds a zero-argument callback whose action is fixed by mode at construction. For mode 0 it
 * logs a click, then opens a web page in a new activity from target used as a Context. For any
 * other mode it dispatches ManualVerification(true) to target used as a ViewModeMsgVerifyPage.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import android.content.Intent
import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyPage
import com.iqiyi.webcontainer.utils.CommonWebViewHelper
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration
import app.pingback.PingbackHelper2

// Mode 0 opens the service agreement page; any other mode sends a manual verification intent.
class AgreementClickHandler(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // This cast throws ClassCastException for a null or non-Context target, so mode 0
                // callers must pass a Context.
                val context = target as Context
                PingbackHelper2.sendClick2("privacy_agreement", "privacy_agreement", "service_agreement")
                val webviewconfig = WebViewConfiguration.Builder()
                    .setHaveMoreOperationView(false)
                    .setUseOldJavaScriptOrScheme(false)
                    .setDisableAutoAddParams(true)
                    .setTitle("吃鲸AI服务协议")
                    .setLoadUrl("https://pages.example/m/sk/63x0aryv.html?pr=1")
                    .build()
                val commonWebViewHelper = CommonWebViewHelper.getInstance()
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an
                // Activity, for example an application context.
                commonWebViewHelper.explicitInvokeCommonWebViewNewActivityWithFlags(
                    context,
                    webviewconfig,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }

            else -> {
                // This is a non-null cast, so every nonzero mode needs a ViewModeMsgVerifyPage
                // target, or it throws.
                val viewModel = target as ViewModeMsgVerifyPage
                viewModel.dispatch(ViewModeMsgVerifyPage.UiIntent.ManualVerification(true))
            }
        }
    }
}
