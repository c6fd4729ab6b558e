/*
 * Declares two icon placement constants, Left and Right, with no data.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagIconPosition {
    Left,
    Right
}
