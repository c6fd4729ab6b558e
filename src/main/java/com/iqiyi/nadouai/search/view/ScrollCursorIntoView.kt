/*
 * Keeps the cursor of a horizontally scrolling field visible. It uses the last text layout and the
 * measured field width to find the cursor's x position. If the cursor lies within 20 dp of either
 * visible edge, or beyond it, the function launches an animated, clamped scroll that places the
 * cursor 20 dp inside that edge.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 滚动光标到可见区域
 */
internal fun scrollCursorIntoView(
    scope: CoroutineScope,
    textLayoutResult: MutableState<TextLayoutResult?>,
    scrollState: ScrollState,
    density: Density,
    textFieldWidth: MutableState<Int>,
    textFieldValue: MutableState<TextFieldValue>
) {
    val layout = textLayoutResult.value
    // Nothing happens until a layout exists and the width is measured; with a width of 0, every
    // cursor position would look off-screen.
    if (layout == null || textFieldWidth.value <= 0) return
    
    val selectionStart = textFieldValue.value.selection.start
    // This guards getCursorRect against a selection index that is out of range for the current
    // text.
    if (selectionStart in 0..textFieldValue.value.text.length) {
        val cursorRect = layout.getCursorRect(selectionStart)
        val cursorX = cursorRect.left
        val scrollPos = scrollState.value.toFloat()
        val visibleEnd = scrollPos + textFieldWidth.value

        val padding = with(density) { 20.dp.toPx() }
        val newScrollPos = when {
            // Example: width 300 px, padding 50 px, scroll 0, cursorX 280. Since 280 > 250, the
            // target is 280 - 300 + 50 = 30, leaving the cursor 50 px from the right edge.
            cursorX > visibleEnd - padding -> cursorX - textFieldWidth.value + padding
            // Example: scroll 100, cursorX 120. Since 120 < 150, the target is 70; negative
            // targets are later clamped to 0.
            cursorX < scrollPos + padding -> cursorX - padding
            else -> null
        }

        newScrollPos?.let {
            scope.launch {
                animateScrollToClamped(scrollState, it)
            }
        }
    }
}
