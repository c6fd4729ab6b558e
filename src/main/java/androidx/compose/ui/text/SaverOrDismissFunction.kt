/*
 * Picks a two-argument action by kind. Kind 0 casts its arguments to a saver scope and an
 * annotated string and passes them to a package helper. Other kinds dismiss the given dialog and
 * return Unit.
 */
package androidx.compose.ui.text

import android.app.Dialog
import androidx.compose.runtime.saveable.SaverScope

class SaverOrDismissFunction(val kind: Int): (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as SaverScope
                val listOfSpans = p2 as AnnotatedString
                l(scope, listOfSpans)
            }
            else -> {
                val dialog = p1 as Dialog
                dialog.dismiss()
                Unit
            }
        }
    }
}
