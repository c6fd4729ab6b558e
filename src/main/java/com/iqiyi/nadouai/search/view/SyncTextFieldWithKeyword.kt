/*
 * Pushes an externally supplied keyword into the field state when the texts differ, and places the
 * cursor at the end.
 */
package com.iqiyi.nadouai.search.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * 同步外部关键词到输入框
 */
internal fun syncTextFieldWithKeyword(keyword: String, textFieldValue: MutableState<TextFieldValue>) {
    // Equal text is left alone, which keeps the user's cursor and selection; keyword "abc" would
    // otherwise give selection 3..3.
    if (textFieldValue.value.text != keyword) {
        textFieldValue.value = TextFieldValue(
            text = keyword,
            selection = TextRange(keyword.length)
        )
    }
}
