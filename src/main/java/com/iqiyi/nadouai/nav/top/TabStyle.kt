/*
 * Describes the ways a navigation tab can look, as a sealed hierarchy of variants. The variants
 * carry text, icon vectors, text styles or a composable slot. Every variant exposes selected and
 * unselected colours, an indicator flag and a numeric styleType. LazyRowContent casts its list
 * items to this type and hands them to StyledTab. StyleText maps any variant to a label with an
 * exhaustive when, so adding a subclass means adding a branch there.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 定义Tab的不同样式及其配置
 */
sealed class TabStyle {
    /**
     * Each instance holds its own mutable value. It is not part of equals or hashCode in the data
     * subclasses, and copy() resets it to TabItemConfig.DEFAULT.
     */
    var defaults = TabItemConfig.DEFAULT
    /**
     * 纯文本样式
     */
    data class TextOnlyStyle(
        val text: String,
        val fontFamily: FontFamily? = null,
        val selectedTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        val unselectedTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        override val selectedColor: Color = Color.White,
        override val unselectedColor: Color = Color.Gray,
        override val showIndicator: Boolean = false,
        val customContent: @Composable ((isSelected: Boolean, animationProgress: Float) -> Unit)? = null
    ) : TabStyle() {
        /**
         * This is declared in the body rather than the constructor, so it stays out of equals,
         * hashCode and the copy() parameters.
         */
        override val styleType: Int = 1
    }

    /**
     * 纯图标样式
     */
    class IconStyle(
        val selectedIcon: ImageVector,
        val unselectedIcon: ImageVector,
    ) : TabStyle() {
        /**
         * The icon, dot and badge variants fix transparent colours and a hidden indicator in
         * getters, so no instance can configure them.
         */
        override val selectedColor: Color get() = Color.Transparent
        override val unselectedColor: Color get() = Color.Transparent
        override val showIndicator: Boolean get() = false
    }

    /**
     * 圆点样式
     */
    class DotStyle(
        val text: String,
        val textStyle: TextStyle,
        val selectedIcon: ImageVector,
        val unselectedIcon: ImageVector,
    ) : TabStyle() {
        override val selectedColor: Color get() = Color.Transparent
        override val unselectedColor: Color get() = Color.Transparent
        override val showIndicator: Boolean get() = false
    }

    /**
     * 角标样式
     */
    class BadgeStyle(
        val text: String,
        val textStyle: TextStyle,
        val selectedIcon: ImageVector,
        val unselectedIcon: ImageVector,
    ) : TabStyle() {
        override val selectedColor: Color get() = Color.Transparent
        override val unselectedColor: Color get() = Color.Transparent
        override val showIndicator: Boolean get() = false
    }

    /**
     * This is a text tab with an optional icon string and optional secondary text, each with its
     * own pair of selected and unselected text styles. The default text styles are 16sp and take
     * fontFamily or subFontFamily. Supplying a font family therefore changes the defaults unless
     * the styles are also passed.
     */
    data class TextWithIconStyle(
        val key:String = "",
        val tabType: Int = 0,
        val isSelect: Boolean = false,
        val text: String,
        val icon: String? = "",
        val subTxt: String? = null,
        val fontFamily: FontFamily? = null,
        val subFontFamily: FontFamily? = null,
        val selectedTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        val unselectedTextStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        val selectedTextStyleSub: TextStyle = TextStyle(color = Color(0xF2FFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = subFontFamily),
        val unselectedTextStyleSub: TextStyle = TextStyle(color = Color(0x99FFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = subFontFamily),
        override val selectedColor: Color = Color(0xF2FFFFFF),
        override val unselectedColor: Color = Color(0x99FFFFFF),
        override val showIndicator: Boolean = true,
        val iconSize: Dp = 16.dp,
        val spacing: Dp = 2.dp,
        val customContent: @Composable ((isSelected: Boolean, animationProgress: Float) -> Unit)? = null
    ) : TabStyle() {
        /**
         * The tag is fixed at 2 rather than taken as a parameter, so every instance and every copy
         * reports it.
         */
        override val styleType: Int = 2
    }

    object StyleText {
        /**
         * Returns the label for the two text-bearing styles and a fixed placeholder for
         * CustomStyle. Returns null for the icon, dot and badge styles; the text field of DotStyle
         * and BadgeStyle is not read here. The when is an expression over a sealed class, so the
         * compiler demands a branch for each subclass.
         */
        fun getText(style: TabStyle): String? = when (style) {
            is TextOnlyStyle -> style.text
            is IconStyle -> null
            is DotStyle -> null
            is BadgeStyle -> null
            is TextWithIconStyle -> style.text
            is CustomStyle -> "自定义"
        }
    }

    /**
     * All drawing is delegated to the content lambda, which receives a selected flag and a colour.
     * The style's own colours are transparent and its indicator is off.
     */
    class CustomStyle(
        val content: @Composable (selected: Boolean, color: Color) -> Unit,
    ) : TabStyle() {
        override val selectedColor: Color get() = Color.Transparent
        override val unselectedColor: Color get() = Color.Transparent
        override val showIndicator: Boolean get() = false
    }

    /**
     * Every subclass must supply these colours. The two data classes take them from constructor
     * parameters, and the other variants fix them in getters.
     */
    abstract val selectedColor: Color

    abstract val unselectedColor: Color

    /**
     * Only TextOnlyStyle (1) and TextWithIconStyle (2) override this. Every other style reports 0.
     */
    open val styleType: Int
        get() = 0

    abstract val showIndicator: Boolean
}
