package com.iqiyi.video.cmp.ui.controls

/**
 * Three levels; adding one breaks every exhaustive when over this enum.
 */
enum class CMPButtonVariant {
    /**
     * Primary button variant
     */
    Primary,

    /**
     * Secondary button variant
     */
    Secondary,

    /**
     * Tertiary button variant
     */
    Tertiary
}
