/*
 * Handles one input by index: indices 0 to 2 forward it to helpers, with 1 and 2 treating it as a
 * semantics receiver, and any other index logs it as a Throwable under fixed tag, screen and
 * method names.
 */
package androidx.compose.foundation.gestures

import androidx.compose.material.c
import androidx.compose.material3.j
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import logging.ErrorReporter

internal class ErrorLogFunction1(val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> AnchoredDraggableState.b(input)
            1 -> c(input as SemanticsPropertyReceiver)
            2 -> j(input as SemanticsPropertyReceiver)
            else -> {
                val e = input as Throwable
                ErrorReporter.logError(
                    "DISCOVERY",
                    "ChangeFaceActivity",
                    "onImageSelectInner",
                    e,
                )
                Unit
            }
        }
    }
}
