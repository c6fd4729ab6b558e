package com.iqiyi.video.cmp.ui.controls

/**
 * Runs Xsmall to Xlarge; reordering changes the ordinal and compareTo results.
 */
enum class CMPButtonSize {
    /**
     * Extra small button size
     */
    Xsmall,

    /**
     * Small button size
     */
    Small,

    /**
     * Medium button size
     */
    Medium,

    /**
     * Large button size
     */
    Large,

    /**
     * Extra large button size
     */
    Xlarge
}
