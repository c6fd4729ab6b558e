/*
 * A single callback type whose behaviour is picked by emit. With 0, it dismisses the search page
 * by clearing focus, hiding the keyboard and calling a close action. With any other value, it
 * stores an image selection list in a MaterialLibAdapter and refreshes one image view holder. The
 * three untyped fields are cast to whatever the chosen branch expects, so callers must pass them
 * in that order; a mismatch throws ClassCastException on invoke.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.impl.view.materiallib.MaterialLibAdapter

/**
 * 搜索动作回调（emit 为 0 时）；其余情况为素材库图片选择回调
 */
class SearchActionCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val emit: Int
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // The argument is ignored in branch 0.
        when (emit) {
            0 -> {
                val focusManager = first as FocusManager
                // This cast is nullable, so a missing keyboard controller only skips the hide
                // step.
                val keyboardController = second as SoftwareKeyboardController?
                val onClosePage = third as Function0<*>
                focusManager.clearFocus()
                keyboardController?.hide()
                // The close action runs last, after focus and the keyboard are released.
                onClosePage()
            }
            else -> {
                val adapter = first as MaterialLibAdapter
                val holder = second as MaterialLibAdapter.ViewHolderImg
                val item = third as MaterialLibResponseData.ListItem
                val list = arg as List<Nothing>
                // The selection is stored first and listeners are notified, then the holder is
                // redrawn from the same list.
                adapter.selectedData.setSelectedImgs(list)
                adapter.selectedData.notifySelectionChanged()
                adapter.updateImgSelection(holder, item, list)
            }
        }
    }
}
