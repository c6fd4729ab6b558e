/*
 * Contract to close, move to an offset, and query open state.
 */
package com.iqiyi.nadouai.home

interface ISwipManager {
    fun close()

    fun swipeTo(offset: Float, snap: Boolean)

    fun isOpened(): Boolean

    enum class OpenSource {
        SWIPE,
        CLICK
    }
}
