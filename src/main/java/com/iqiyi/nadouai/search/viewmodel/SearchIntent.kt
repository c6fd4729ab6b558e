/*
 * Defines every user action the search screen can send to its view model, each handled as one
 * intent.
 */
package com.iqiyi.nadouai.search.viewmodel

sealed class SearchIntent {
    object Refresh : SearchIntent()
    data class OnInputChanged(val keyword: String) : SearchIntent()
    data class OnFocusChanged(val focus: Boolean) : SearchIntent()
    object ClearInput : SearchIntent()
    data class DoSearch(val keyword: String, val videoId: String?) : SearchIntent()
    object NavigateBack : SearchIntent()
}
