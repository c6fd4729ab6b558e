/*
 * Writes a value into a MutableState, casting it by kind: kind 0 expects a Boolean and any other
 * kind a String, and a mismatched type throws ClassCastException.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.runtime.MutableState

internal class StateSetter(state: MutableState<Any>, kind: Int) : (Any) -> Unit {
    private val kind: Int
    private val state: MutableState<Any>
    init {
        this.kind = kind
        this.state = state
    }

    override fun invoke(value: Any) {
        when (kind) {
            0 -> state.value = ((value as Boolean))
            else -> state.value = ((value as String).toString())
        }
    }
}
