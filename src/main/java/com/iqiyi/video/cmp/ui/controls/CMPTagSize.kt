/*
 * Declares four size constants with ordinals ascending from Small to Xlarge.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagSize {
    Small,
    Medium,
    Large,
    Xlarge
}
