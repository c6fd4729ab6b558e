/*
 * Opens one of two web pages from a click, chosen by kind. A kind of 0 routes to the webview page
 * with a fixed title and URL. Every other value sends a click pingback and opens the
 * info-collection page in the common web container.
 */
package com.iqiyi.nadouai.home.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.pingback.PingbackHelper2
import com.iqiyi.nadouai.R
import com.iqiyi.webcontainer.utils.CommonWebViewHelper
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration
import org.velreren.video.router.router.ActivityRouter

class PageNavigationAction(
    private val kind: Int,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // For example, kind 0 takes this route, while kind 1 or -1 both fall to the else
            // branch.
            0 -> ActivityRouter.getInstance().start(
                context,
                "iqiyi://router/webview",
                Bundle().apply {
                    putString("title", "演示应用-测试页面")
                    putString("url", "http://pic.media.example/lequ/20220422/b90d9e0b-1974-43a3-ab1d-1061d924d134.jpeg")
                },
            )
            else -> {
                // The pingback is sent before the page opens, so it is counted even if the launch
                // then fails.
                PingbackHelper2.sendClick2(
                    "settings",
                    "privacy_settings",
                    "information_gathering",
                )
                val title = context.getString(R.string.setting_info_collect)
                // The configuration hides the extra-operation view and turns off automatic URL
                // parameters. It takes its title from the string resource read above.
                val configuration = WebViewConfiguration.Builder()
                    .setHaveMoreOperationView(false)
                    .setUseOldJavaScriptOrScheme(false)
                    .setDisableAutoAddParams(true)
                    .setTitle(title)
                    .setLoadUrl("https://app.example/PrivacyCollectionPage?qyc-theme-mode=2&qyc-hide-share=1")
                    .build()
                // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity, a
                // case Android otherwise rejects.
                CommonWebViewHelper.getInstance()
                    .explicitInvokeCommonWebViewNewActivityWithFlags(
                        context,
                        configuration,
                        Intent.FLAG_ACTIVITY_NEW_TASK,
                    )
            }
        }
    }
}
