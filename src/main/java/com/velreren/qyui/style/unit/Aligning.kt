/*
 * Text alignment of a style; TextViewStyle maps LEFT and RIGHT to vertically centered gravity.
 */
package com.velreren.qyui.style.unit

/**
 * 对齐方式
 */
enum class Aligning {
    CENTER, LEFT, RIGHT, TOP, BOTTOM
}
