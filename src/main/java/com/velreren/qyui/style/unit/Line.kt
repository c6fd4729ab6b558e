package com.velreren.qyui.style.unit

/**
 * 线型; UNKNOWN for a value that names none of the others.
 */
enum class Line {
    SOLID, DASHED, DOTTED, UNKNOWN
}
