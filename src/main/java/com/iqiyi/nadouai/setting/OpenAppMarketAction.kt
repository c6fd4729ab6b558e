/*
 * A no-argument action that hides the dialog and then opens this app's details page in a store
 * app. If no activity can handle that link, it sets marketUnavailable to true instead.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import intents.IntentUtils

class OpenAppMarketAction(
    private val context: Context,
    private val dialogVisible: MutableState<Boolean>,
    private val marketUnavailable: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = false
        val packageName = context.packageName
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        // startActivity is reached only when IntentUtils reports a handler for the intent.
        if (IntentUtils.canResolve(context, marketIntent)) {
            context.startActivity(marketIntent)
        } else {
            marketUnavailable.value = true
        }
    }
}
