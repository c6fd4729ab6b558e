/*
 * Implements a pointer input handler that clears focus and hides the soft keyboard whenever the
 * content is touched.
 */
package com.iqiyi.nadouai.search

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

// Clears focus and hides the keyboard on every pointer event.
class SearchDefaultContentHandler(private val focusManager: FocusManager, private val keyboardController: SoftwareKeyboardController?) : PointerInputEventHandler {
        override suspend fun PointerInputScope.invoke() {
            awaitPointerEventScope {
                while (true) {
                    // Listening in the Initial pass sees each event before the children do and
                    // does not consume it, so the children still get the touch.
                    awaitPointerEvent(PointerEventPass.Initial)
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            }
        }
    }
