/*
 * Callback with the same emit-switched shape as the action callback. With 0, it handles a text
 * field edit: it stores the new TextFieldValue and reports the text upward only when it differs
 * from the current keyword. Otherwise, it stores a time selection list in a MaterialLibAdapter and
 * refreshes one time view holder. The fields are cast per branch, so their order and types must
 * match emit.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.iqiyi.sns.publisher.api.data.response.MaterialLibResponseData
import com.iqiyi.sns.publisher.impl.view.materiallib.MaterialLibAdapter

/**
 * 输入框内容变化回调（emit 为 0 时）；其余情况为素材库时间选择回调
 */
class SearchInputCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val emit: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?) {
        when (emit) {
            0 -> {
                val keyword = first as String
                val onSearchKeywordChange = second as Function1<Any?, *>
                val textFieldValue = third as MutableState<TextFieldValue>
                val newValue = arg as TextFieldValue
                // The value is stored unconditionally, so cursor and composition changes reach the
                // field even when the text is unchanged.
                textFieldValue.value = newValue
                // keyword is fixed when the callback is built. For example, with keyword "cat" and
                // new text "cat" after only a cursor move, nothing is reported.
                if (newValue.text != keyword) {
                    onSearchKeywordChange(newValue.text)
                }
            }
            else -> {
                val adapter = first as MaterialLibAdapter
                val holder = second as MaterialLibAdapter.ViewHolderTime
                val item = third as MaterialLibResponseData.ListItem
                val list = arg as List<Nothing>
                // Same sequence as the image branch, but with time selections: store, notify, then
                // redraw the holder.
                adapter.selectedData.setSelectedTimes(list)
                adapter.selectedData.notifySelectionChanged()
                adapter.updateTimeSelection(holder, item, list)
            }
        }
    }
}
