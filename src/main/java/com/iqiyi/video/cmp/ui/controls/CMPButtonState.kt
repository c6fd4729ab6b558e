package com.iqiyi.video.cmp.ui.controls

/**
 * A button holds exactly one state; Completed cannot combine with Disabled.
 */
enum class CMPButtonState {
    /**
     * Normal state
     */
    Normal,

    /**
     * Disabled state
     */
    Disabled,

    /**
     * Completed state
     */
    Completed
}
