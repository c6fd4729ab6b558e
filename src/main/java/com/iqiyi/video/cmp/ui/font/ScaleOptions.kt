/*
 * Selects which per-level curve FontLevel uses when scaling sizes and ratios.
 */
package com.iqiyi.video.cmp.ui.font

enum class ScaleOptions {
    Scale01,
    Scale02,
    Scale03,
}
