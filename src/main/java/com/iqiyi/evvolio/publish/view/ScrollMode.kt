/*
 * Plain enum of two constants, carrying no fields, methods or behavior.
 */
package com.iqiyi.evvolio.publish.view

/**
 * 滚动节奏模式：定速或定时长。
 */
enum class ScrollMode {
    FIXED_SPEED,
    FIXED_DURATION
}
