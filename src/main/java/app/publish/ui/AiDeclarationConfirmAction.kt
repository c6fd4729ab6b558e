/*
 * Handles confirmation of the AI declaration dialog. It stores the flag that isFirstInstall
 * checks, closes the dialog, then runs onConfirm or, when none was given, asks the activity to
 * show its limit dialog.
 */
package app.publish.ui

import android.app.Dialog
import app.zaldaza.SharedPrefsHelper

/**
 * AI 声明确认回调 —— (dialog, which) -> Unit
 */
class AiDeclarationConfirmAction(
    private val activity: BasePublishActivity,
    private val onConfirm: (() -> Unit)?
) : (Dialog, Int) -> Unit {

    override fun invoke(dialog: Dialog, which: Int) {
        SharedPrefsHelper.putBooleanAsString(activity, "nd_publish_ai_declaration_dialog", true, false)
        dialog.dismiss()
        if (onConfirm != null) {
            onConfirm.invoke()
        } else {
            activity.showLimitDialogIfNeeded(null)
        }
    }
}
