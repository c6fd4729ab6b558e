package com.iqiyi.video.cmp.ui.controls

/**
 * Two default weights plus four numeric styles; the numbers name styles, not weights.
 */
enum class CMPLabelFont {
    /**
     * Default font regular weight
     */
    DefaultFontRegular,

    /**
     * Default font medium weight
     */
    DefaultFontMedium,

    /**
     * Number font style 1
     */
    Number1,

    /**
     * Number font style 2
     */
    Number2,

    /**
     * Number font style 3
     */
    Number3,

    /**
     * Number font style 4
     */
    Number4
}
