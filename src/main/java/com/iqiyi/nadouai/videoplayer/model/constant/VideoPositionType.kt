/*
 * Lists five positioning modes as plain enum constants, with no data or behavior attached.
 */
package com.iqiyi.nadouai.videoplayer.model.constant

enum class VideoPositionType {
    GoldenSectionRatio,
    BottomAlign,
    TopAlign,
    OverSpread,
    OverSpreadConstraint

}
