/*
 * Declares a single constant, Text, so an exhaustive when over it has one branch.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPTagType {
    Text
}
