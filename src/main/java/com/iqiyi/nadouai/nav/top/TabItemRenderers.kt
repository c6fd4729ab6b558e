/*
 * Draws the content of one top-navigation tab according to its TabStyle variant. renderTabContent
 * picks a renderer from the style's runtime type. The text and icon renderers pick their selected
 * or unselected text style or icon from the selected flag, tint or color with the given color, and
 * grow sizes through scaledDp and scaleTextStyle using the size factor. Custom styles receive only
 * selected and color and size themselves.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.nav.top.TabStyle.BadgeStyle
import com.iqiyi.nadouai.nav.top.TabStyle.CustomStyle
import com.iqiyi.nadouai.nav.top.TabStyle.DotStyle
import com.iqiyi.nadouai.nav.top.TabStyle.IconStyle
import com.iqiyi.nadouai.nav.top.TabStyle.TextOnlyStyle
import com.iqiyi.nadouai.nav.top.TabStyle.TextWithIconStyle
import app.compose.CMPImage

/**
 * 各类型 Tab 渲染
 */
@Composable
fun renderTextOnlyTab(style: TextOnlyStyle, selected:Boolean, color: Color, size: Float) {
    // The color argument overrides any color in the chosen style, so selection changes only font
    // attributes here.
    val textStyle = if (selected) style.selectedTextStyle else style.unselectedTextStyle

    Text(
        text = style.text,
        color = color,
        style = scaleTextStyle(textStyle, size)
    )
}

@Composable
fun renderTextWithIconTab(style: TextWithIconStyle, selected:Boolean, color: Color, size: Float) {
    // The single spacing value is added before the sub text and before the icon, so a gap appears
    // only ahead of an item that is actually shown.
    val iconSize = style.iconSize
    val spacing = style.spacing
    val icon = style.icon
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        val textStyle = if (selected) style.selectedTextStyle else style.unselectedTextStyle
        Text(
            text = style.text,
            color = color,
            style = scaleTextStyle(textStyle, size)
        )

        // Sub text gets no color argument, so its color comes from the chosen sub text style
        // rather than from color.
        if (!style.subTxt.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(spacing))
            val subTextStyle =
                if (selected) style.selectedTextStyleSub else style.unselectedTextStyleSub
            Text(
                text = style.subTxt,
                style = scaleTextStyle(subTextStyle, size)
            )
        }

        if (!icon.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(spacing))
            // Strings starting with "http" load as remote images; any other string goes through
            // toInt, which throws NumberFormatException if it is not numeric.
            if (icon.startsWith("http")) {
                CMPImage.Image(
                    icon,
                    modifier = Modifier.size(scaledDp(iconSize.value, size)),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // a non-URL icon is a resource id
                CMPImage.AnimatedImage(
                    LocalContext.current,
                    icon.toInt(),
                    modifier = Modifier.size(scaledDp(iconSize.value, size)),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

@Composable
fun renderIconOnlyTab(style: IconStyle, selected:Boolean, color: Color, size: Float) {
    // The icon vector switches with selection and is tinted with color.
    val icon = if (selected) style.selectedIcon else style.unselectedIcon

    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = color,
        modifier = Modifier.size(scaledDp(0f, size))
    )
}

@Composable
fun renderIconTextTab(style: DotStyle, selected:Boolean, color: Color, size: Float) {
    // For DotStyle the icon follows selection, but the text uses the same textStyle in both
    // states; the icon is placed before the text.
    val icon = if (selected) style.selectedIcon else style.unselectedIcon

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(scaledDp(0f, size))
        )
        Spacer(modifier = Modifier.width(0.dp))
        Text(
            text = style.text,
            color = color,
            style = scaleTextStyle(style.textStyle, size)
        )
    }
}

@Composable
fun renderTextIconTab(style: BadgeStyle, selected:Boolean, color: Color, size: Float) {
    // BadgeStyle mirrors the DotStyle layout with the text before the icon; only the icon changes
    // with selection.
    val icon = if (selected) style.selectedIcon else style.unselectedIcon

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = style.text,
            color = color,
            style = scaleTextStyle(style.textStyle, size)
        )
        Spacer(modifier = Modifier.width(0.dp))
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(scaledDp(0f, size))
        )
    }
}

@Composable
fun renderCustomTab(style: CustomStyle, selected:Boolean, color: Color, size: Float) {
    // size is not passed on, so custom content does not follow the scaling used by the other
    // renderers.
    style.content(selected, color)
}

/**
 * Tab 渲染分发
 */
@Composable
fun renderTabContent(style: TabStyle, selected:Boolean, color: Color, size: Float) {
    // DotStyle goes to the icon-then-text renderer and BadgeStyle to the text-then-icon renderer.
    when (style) {
        is TextOnlyStyle -> renderTextOnlyTab(style, selected, color, size)
        is IconStyle -> renderIconOnlyTab(style, selected, color, size)
        is DotStyle -> renderIconTextTab(style, selected, color, size)
        is BadgeStyle -> renderTextIconTab(style, selected, color, size)
        is TextWithIconStyle -> renderTextWithIconTab(style, selected, color, size)
        is CustomStyle -> renderCustomTab(style, selected, color, size)
    }
}

/**
 * The factor is 0.9 + 0.1 × scale, so scale 1 keeps the base size and scale 2 turns 24 into 26.4
 * dp. A scale of zero or below returns the base unchanged rather than shrinking it to 0.9×.
 */
fun scaledDp(baseDp: Float, scale: Float): Dp {
    return if (scale > 0f) (baseDp * (0.9f + 0.1f * scale)).dp else baseDp.dp
}

/**
 * Same factor as scaledDp: 16.sp at scale 3 becomes 19.2.sp. The factor is computed first but used
 * only when scale is positive; otherwise the style is returned as given.
 */
fun scaleTextStyle(baseStyle: TextStyle, scale: Float): TextStyle {
    val factor = 0.9f + 0.1f * scale
    return if (scale > 0f) baseStyle.copy(fontSize = baseStyle.fontSize * factor) else baseStyle
}
