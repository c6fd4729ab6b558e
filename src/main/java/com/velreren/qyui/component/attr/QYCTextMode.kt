/*
 * Turns a stored integer key or an enum value into the mode used for text; fromKey and resolve
 * never return BOTH, because they fold it into DARK or LIGHT by reading the global text mode from
 * ComponentConfig each time they are called.
 */
package com.velreren.qyui.component.attr

import com.velreren.qyui.component.ComponentConfig

/**
 * text 支持更多模式
 */
enum class QYCTextMode(val key: Int, val token: String) {
    LIGHT(0, "light"),
    DARK(1, "dark"),
    BOTH(2, "both"),
    STATIC(3, "static");

    companion object {
        /**
         * Any key outside 0 to 3 falls back to LIGHT, so key 7 gives LIGHT.
         */
        fun fromKey(key: Int): QYCTextMode {
            return when (key) {
                0 -> LIGHT
                1 -> DARK
                2 ->
                    // both 时我们通过全局模式处理
                    if (ComponentConfig.Instance.instance.getTextMode() == DARK) DARK else LIGHT
                3 -> STATIC
                else -> LIGHT
            }
        }

        /**
         * STATIC is not kept here: it reaches the else branch and becomes LIGHT.
         */
        fun resolve(mode: QYCTextMode): QYCTextMode {
            return when (mode) {
                LIGHT -> LIGHT
                DARK -> DARK
                BOTH -> if (ComponentConfig.Instance.instance.getTextMode() == DARK) DARK else LIGHT
                else -> LIGHT
            }
        }
    }
}
