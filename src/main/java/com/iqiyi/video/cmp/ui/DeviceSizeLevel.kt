/*
 * Declares three size levels with ordinals ascending from NormalSize to ExtraBigSize.
 */
package com.iqiyi.video.cmp.ui

enum class DeviceSizeLevel {
    NormalSize,
    BigSize,
    ExtraBigSize
}
