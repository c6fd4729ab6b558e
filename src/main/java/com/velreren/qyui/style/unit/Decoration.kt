/*
 * Text decoration line; TextViewStyle sets UNDERLINE and THROUGHLINE, while NONE and OVERLINE
 * leave neither line set.
 */
package com.velreren.qyui.style.unit

/**
 * 文字装饰线
 */
enum class Decoration {
    NONE, UNDERLINE, OVERLINE, THROUGHLINE
}
