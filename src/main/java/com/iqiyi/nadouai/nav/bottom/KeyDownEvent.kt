/*
 * Holds a key-down event's code, the KeyEvent itself and a timestamp.
 */
package com.iqiyi.nadouai.nav.bottom

import android.view.KeyEvent

data class KeyDownEvent(
    val keyCode: Int,
    val event: KeyEvent,
    val timestamp: Long
)
