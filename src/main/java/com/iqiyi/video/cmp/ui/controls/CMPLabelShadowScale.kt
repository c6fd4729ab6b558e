/*
 * Lists three shadow scale constants, with no numeric values attached to them.
 */
package com.iqiyi.video.cmp.ui.controls

enum class CMPLabelShadowScale {
    Scale01,
    Scale02,
    Scale03
}
