/*
 * Dialog callback that only dismisses the dialog and ignores the height.
 */
package app.publish.story

import android.app.Dialog

class DialogDismissAction : Function2<Dialog, Int, Unit> {
    override fun invoke(dialog: Dialog, height: Int) {
        dialog.dismiss()
    }
}
