/*
 * Dialog callback that reports the input's current height, or null, through the fragment's
 * callback, then dismisses the dialog.
 */
package app.publish.story

import android.app.Dialog

class DismissHeightAction(
    private val fragment: StoryPublishFragment,
) : Function2<Dialog, Int, Unit> {
    override fun invoke(dialog: Dialog, height: Int) {
        fragment.callback.onInputHeightChanged(fragment.editText?.height)
        dialog.dismiss()
    }
}
