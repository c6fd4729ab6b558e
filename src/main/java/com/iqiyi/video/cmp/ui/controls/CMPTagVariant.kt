/*
 * Declares four variant constants, Weak through Ultrastrong, with ordinals 0 to 3.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagVariant {
    Weak,
    Middle,
    Strong,
    Ultrastrong
}
