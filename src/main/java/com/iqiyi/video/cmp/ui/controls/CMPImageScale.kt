/*
 * Declares three image scaling modes as plain constants with no values.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPImageScale {
    ScaleToFill,

    AspectFit,

    AspectFill
}
