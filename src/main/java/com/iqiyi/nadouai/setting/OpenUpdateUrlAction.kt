/*
 * A no-argument action that closes the dialog and opens the update URL in an external viewer. If
 * starting that activity throws, it opens the same URL in the in-app web container instead. The
 * dialog is always hidden first.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.iqiyi.webcontainer.utils.CommonWebViewHelper
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration

class OpenUpdateUrlAction(
    private val context: Context,
    private val url: String,
    private val dialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
        // An empty URL still dismisses the dialog but opens nothing.
        if (url.isEmpty()) return
        try {
            // NEW_TASK lets a context that is not an Activity start the viewer. Any exception
            // here, not only a missing handler, leads to the fallback below.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url),
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
            )
        } catch (e: Exception) {
            // Fall back to the in-app web view when the URL cannot be opened externally.
            val config = CommonWebViewConfiguration.Builder()
                .setHideShareBtn(true)
                .setUseOldJavaScriptOrScheme(false)
                .setDisableAutoAddParams(true)
                .setTitle("版本更新")
                .setLoadUrl(url)
                .build()
            // The fallback gets the builder configuration above and passes NEW_TASK again for the
            // same context reason.
            CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(
                context,
                config,
                Intent.FLAG_ACTIVITY_NEW_TASK,
            )
        }
    }
}
