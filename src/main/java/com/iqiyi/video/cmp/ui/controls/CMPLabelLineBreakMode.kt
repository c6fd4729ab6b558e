package com.iqiyi.video.cmp.ui.controls

/**
 * Tail adds an ellipsis; Clip cuts without one, and ClipByWord cuts by word.
 */
enum class CMPLabelLineBreakMode {
    /**
     * Truncate with ellipsis at the end
     */
    Tail,

    /**
     * Clip at the end without ellipsis
     */
    Clip,

    /**
     * Clip by word
     */
    ClipByWord
}
