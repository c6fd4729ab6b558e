/*
 * Declares three display strategy constants, with no data or methods attached.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPControlDisplayStrategy {
    Auto,
    AlwaysShow,
    AlwaysHidden
}
