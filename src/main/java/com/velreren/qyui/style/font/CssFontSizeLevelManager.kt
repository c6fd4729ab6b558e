package com.velreren.qyui.style.font

/** The font size levels that css sizes are scaled and looked up by. */
object CssFontSizeLevelManager {
    /**
     * 字体大小等级。供字体缩放使用。
     */
    enum class FontSizeLevel(val suffixName: String, val lowFontSizeLevel:FontSizeLevel?) {
        /**
         * LEVEL_0 has no suffix and no lower level, so any walk down lowFontSizeLevel ends here.
         */
        LEVEL_0("", null),
        LEVEL_1("_l", LEVEL_0),
        LEVEL_2("_xl", LEVEL_1),
        LEVEL_3("_xxl", LEVEL_2),
        LEVEL_4("_xxxl", LEVEL_2)
    }
}
