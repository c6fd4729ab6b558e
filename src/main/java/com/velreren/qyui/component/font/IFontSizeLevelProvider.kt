package com.velreren.qyui.component.font

/** Something that gives the font size level the user has chosen; holds the levels. */
interface IFontSizeLevelProvider {
    /**
     * Following lowFontSizeLevel from any level always ends at LEVEL_0, whose null stops the fallback.
     */
    enum class FontSizeLevel(
            /**
             * 尺寸的后缀
             */
            val suffixName: String,

            /**
             * 降级策略
             * 如果找不到合适的字号，可按降级策略找到合适的字号
             *
             * 例：
             * 如果需要获取的是 _xl 字号，但字号推送未推送_xl，降级策略是 _l，用户将得到_l字号
             */
            val lowFontSizeLevel: FontSizeLevel?) {

        /**
         * 普通字号，兜底字号
         */
        LEVEL_0("", null),

        /**
         * 大字号
         */
        LEVEL_1("_l", LEVEL_0),

        /**
         * 超大字号
         */
        LEVEL_2("_xl", LEVEL_1),

        /**
         * 超超大字号
         */
        LEVEL_3("_xxl", LEVEL_2),

        /**
         * 超超超大字号
         */
        LEVEL_4("_xxxl", LEVEL_2);

    }
}
