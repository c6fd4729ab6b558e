/*
 * Turns one CSS-like property, given as a name and its value text, into a style object by choosing
 * a StyleResolver and calling its resolve method. parseProperty tries four stages in order, and
 * each stage runs only while no resolver has been found: exact flex property names, the
 * ComponentStyle attribute tables that route to QYCAttr.Parser, a chain of name prefixes, and a
 * last list of exact names. The chosen resolver gets the style set, the theme's StyleListener and
 * both strings. The theme also decides whether the style set's attribute cache is switched on
 * before resolving. CssParserInfo records the inputs of a failed parse: it is logged when no
 * resolver matches, and it is attached to a CssParserException when resolving gives nothing valid.
 */
package com.velreren.qyui.style.parser

import android.text.TextUtils
import androidx.annotation.Keep
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.BackgroundColor
import com.velreren.qyui.style.css.BackgroundGradientColor
import com.velreren.qyui.style.css.BackgroundPressedColor
import com.velreren.qyui.style.css.BackgroundPressedRippleColor
import com.velreren.qyui.style.css.BackgroundSelectedColor
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.style.css.BaselineShift
import com.velreren.qyui.style.css.BorderColor
import com.velreren.qyui.style.css.BorderEndColor
import com.velreren.qyui.style.css.BorderGradientAngle
import com.velreren.qyui.style.css.BorderLine
import com.velreren.qyui.style.css.BorderRadius
import com.velreren.qyui.style.css.BorderStartColor
import com.velreren.qyui.style.css.BorderWidth
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.css.EndColor
import com.velreren.qyui.style.css.FlexAlignContentStyle
import com.velreren.qyui.style.css.FlexAlignItemStyle
import com.velreren.qyui.style.css.FlexAlignSelfStyle
import com.velreren.qyui.style.css.FlexAspectRatioStyle
import com.velreren.qyui.style.css.FlexBasisStyle
import com.velreren.qyui.style.css.FlexDirectionStyle
import com.velreren.qyui.style.css.FlexDisplayStyle
import com.velreren.qyui.style.css.FlexGrowStyle
import com.velreren.qyui.style.css.FlexJustifyContentStyle
import com.velreren.qyui.style.css.FlexMaxHeight
import com.velreren.qyui.style.css.FlexMinHeight
import com.velreren.qyui.style.css.FlexOrderStyle
import com.velreren.qyui.style.css.FlexOverFlowStyle
import com.velreren.qyui.style.css.FlexPositionBottom
import com.velreren.qyui.style.css.FlexPositionLeft
import com.velreren.qyui.style.css.FlexPositionRight
import com.velreren.qyui.style.css.FlexPositionTop
import com.velreren.qyui.style.css.FlexPositionTypeStyle
import com.velreren.qyui.style.css.FlexShrinkStyle
import com.velreren.qyui.style.css.FlexWrapStyle
import com.velreren.qyui.style.css.FontColor
import com.velreren.qyui.style.css.FontFamily
import com.velreren.qyui.style.css.FontSize
import com.velreren.qyui.style.css.FontStyle
import com.velreren.qyui.style.css.FontWeight
import com.velreren.qyui.style.css.GradientAngle
import com.velreren.qyui.style.css.GradientCenterX
import com.velreren.qyui.style.css.GradientCenterY
import com.velreren.qyui.style.css.Height
import com.velreren.qyui.style.css.ImageScaleType
import com.velreren.qyui.style.css.IncludeFontPadding
import com.velreren.qyui.style.css.InnerAlign
import com.velreren.qyui.style.css.LineBreak
import com.velreren.qyui.style.css.Margin
import com.velreren.qyui.style.css.MaxWidth
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.Padding
import com.velreren.qyui.style.css.PressAlpha
import com.velreren.qyui.style.css.PressBorderColor
import com.velreren.qyui.style.css.PressBorderRadius
import com.velreren.qyui.style.css.PressBorderWidth
import com.velreren.qyui.style.css.PressedColor
import com.velreren.qyui.style.css.QYCAttr
import com.velreren.qyui.style.css.ScaleLevel
import com.velreren.qyui.style.css.ScaleType
import com.velreren.qyui.style.css.SelectedColor
import com.velreren.qyui.style.css.ShadowPadding
import com.velreren.qyui.style.css.StartColor
import com.velreren.qyui.style.css.TextAlign
import com.velreren.qyui.style.css.TextDecoration
import com.velreren.qyui.style.css.TextGradient
import com.velreren.qyui.style.css.TextLineSpace
import com.velreren.qyui.style.css.TextLines
import com.velreren.qyui.style.css.TextMaxLines
import com.velreren.qyui.style.css.TextShadow
import com.velreren.qyui.style.css.TouchPadding
import com.velreren.qyui.style.css.VideoScaleType
import com.velreren.qyui.style.css.Width
import com.velreren.qyui.style.provider.StyleListener
import com.velreren.qyui.utils.Logger2
import ui.css.ComponentStyle
import style.theme.StyleResolver
import app.lookup.Theme

object CssStyleParser {

    /**
     * Returns null without logging when the name or the value is empty. Returns null after logging
     * when no stage finds a resolver. Otherwise it returns whatever the resolver produced, and
     * that result can still be null, or a style whose valid() is false, because the check below
     * only builds a CssParserException and does not stop the return.
     */
    @JvmStatic
    @Throws(CssParserException::class)
    fun parseProperty(
        theme: Theme?, styleSet: StyleSet?,
        propertyName: String, cssValueText: String,
        content: Map<String, *>?
    ): AbsStyle<*>? {
        // Acts as the "found" flag for the stages below: each later stage first tests it for null,
        // so the first stage that matches decides the resolver.
        var styleResolver: StyleResolver<*>? = null
        // TextUtils.isEmpty is true for a zero-length string, so an empty name or an empty value
        // skips resolution and logging entirely and falls through to the final return of null.
        if (!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(cssValueText)) {
            // Stage one matches whole flex property names only. Names here use hyphens, except
            // min_height and max_height, which use underscores. A name that matches none of them,
            // including a near miss such as min-height, leaves the resolver null for the later
            // stages.
            when (propertyName) {
                "display" -> {
                    styleResolver = FlexDisplayStyle.FlexDisplayStyleParser
                }

                "direction" -> {
                    styleResolver = FlexDirectionStyle.FlexDirectionStyleParser
                }

                "wrap" -> {
                    styleResolver = FlexWrapStyle.FlexWrapStyleParser
                }

                "justify-content" -> {
                    styleResolver = FlexJustifyContentStyle.FlexJustifyContentStyleParser
                }

                "align-items" -> {
                    styleResolver = FlexAlignItemStyle.FlexAlignItemStyleParser
                }

                "align-content" -> {
                    styleResolver = FlexAlignContentStyle.FlexAlignContentStyleParser
                }

                "align-self" -> {
                    styleResolver = FlexAlignSelfStyle.FlexAlignSelfStyleParser
                }

                "position-type" -> {
                    styleResolver = FlexPositionTypeStyle.FlexPositionTypeStyleParser
                }

                "grow" -> {
                    styleResolver = FlexGrowStyle.FlexGrowStyleParser
                }

                "shrink" -> {
                    styleResolver = FlexShrinkStyle.FlexShrinkStyleParser
                }

                "basis" -> {
                    styleResolver = FlexBasisStyle.FlexBasisStyleParser
                }

                "over-flow" -> {
                    styleResolver = FlexOverFlowStyle.FlexOverFlowStyleParser
                }

                "min_height" -> {
                    styleResolver = FlexMinHeight.FlexMinHeightParser
                }

                "max_height" -> {
                    styleResolver = FlexMaxHeight.FlexMaxHeightParser
                }

                "position-top" -> {
                    styleResolver = FlexPositionTop.FlexPositionTopParser
                }

                "position-bottom" -> {
                    styleResolver = FlexPositionBottom.FlexPositionBottomParser
                }

                "position-left" -> {
                    styleResolver = FlexPositionLeft.FlexPositionLeftParser
                }

                "position-right" -> {
                    styleResolver = FlexPositionRight.FlexPositionRightParser
                }

                "order" -> {
                    styleResolver = FlexOrderStyle.FlexOrderStyleParser
                }

                "aspect-ratio" -> {
                    styleResolver = FlexAspectRatioStyle.FlexAspectRatioStyleParser
                }

                else -> {}
            }
            // Stage two runs before the prefix chain, so a name found in these tables goes to
            // QYCAttr.Parser even if it would also match a prefix below, such as one starting with
            // "col".
            if (styleResolver == null) {
                // Any non-null entry for the property name is enough here, whatever the value text
                // is.
                if (ComponentStyle.typeAttributes[propertyName] != null) {
                    styleResolver = QYCAttr.Parser
                } else if (ComponentStyle.colorAttributes[propertyName]
                        ?.contains(cssValueText) == true
                ) {
                    // Chosen only when colorAttributes has an entry for the name and that entry
                    // contains this exact value text. If there is no entry, the safe call yields
                    // null, and null == true is false. For example, a name listed with one set of
                    // values but given a different value skips this step and is then tried against
                    // the prefixes.
                    styleResolver = QYCAttr.Parser
                }
            }
            // Stage three tests prefixes in this fixed order, and the first prefix that matches
            // wins, so a longer prefix that shares a start with a shorter one must come first. For
            // example, "line-break" is tested before "li", so line-break gets LineBreakParser,
            // while line-space goes on to "li" and TextLineSpaceParser.
            if (styleResolver == null) {
                if (propertyName.startsWith("wi")) {
                    styleResolver = Width.WidthParser.instance
                } else if (propertyName.startsWith("h")) {
                    // The prefix is a single letter, so every name that starts with h and was not
                    // caught by stage one or two resolves with HeightParser.
                    styleResolver = Height.HeightParser
                } else if (propertyName.startsWith("font-si")) {
                    styleResolver = FontSize.FontSizeParser
                } else if (propertyName.startsWith("mar")) {
                    styleResolver = Margin.MarginParser
                } else if (propertyName.startsWith("col")) {
                    styleResolver = Color.ColorParser
                } else if (propertyName.startsWith("al")) {
                    styleResolver = Align.AlignParser
                } else if (propertyName.startsWith("text-l")) {
                    styleResolver = TextMaxLines.TextMaxLinesParser.instance
                } else if (propertyName.startsWith("text_l")) {
                    styleResolver = TextMaxLines.TextMaxLinesParser.instance
                } else if (propertyName.startsWith("pa")) {
                    styleResolver = Padding.PaddingParser
                } else if (propertyName.startsWith("background-c")) {
                    styleResolver = BackgroundColor.BackgroundColorParser
                } else if (propertyName.startsWith("background-g")) {
                    styleResolver = BackgroundGradientColor.BackgroundGradientColorParser
                } else if (propertyName.startsWith("inn")) {
                    styleResolver = InnerAlign.InnerAlignParser
                } else if (propertyName.startsWith("border-r")) {
                    styleResolver = BorderRadius.BorderRadiusParser
                } else if (propertyName.startsWith("font-w")) {
                    styleResolver = FontWeight.FontWeightParser
                } else if (propertyName.startsWith("border-w")) {
                    styleResolver = BorderWidth.BorderWidthParser
                } else if (propertyName.startsWith("border-c")) {
                    styleResolver = BorderColor.BorderColorParser
                } else if (propertyName.startsWith("inc")) {
                    styleResolver = IncludeFontPadding.IncludeFontPaddingParser
                } else if (propertyName.startsWith("border-sty")) {
                    styleResolver = BorderLine.BorderLineParser
                } else if (propertyName.startsWith("line-break")) {
                    styleResolver = LineBreak.LineBreakParser
                } else if (propertyName.startsWith("li")) {
                    styleResolver = TextLineSpace.TextLineSpaceParser
                } else if (propertyName.startsWith("se")) {
                    styleResolver = SelectedColor.Parser
                } else if (propertyName.startsWith("text-a")) {
                    styleResolver = TextAlign.TextAlignParser
                } else if (propertyName.startsWith("font-c")) {
                    styleResolver = FontColor.FontColorParser
                } else if (propertyName.startsWith("touch-p")) {
                    styleResolver = TouchPadding.TouchPaddingParser.instance
                } else if (propertyName.startsWith("font-f")) {
                    styleResolver = FontFamily.FontFamilyParser
                } else if (propertyName.startsWith("mi")) {
                    styleResolver = MinWidth.MinWidthParser
                } else if (propertyName.startsWith("press-c")) {
                    styleResolver = PressedColor.Parser
                } else if (propertyName.startsWith("text-d")) {
                    styleResolver = TextDecoration.TextDecorationParser
                } else if (propertyName.startsWith("background-press-c")) {
                    styleResolver = BackgroundPressedColor.BackgroundPressedColorParser
                } else if (propertyName.startsWith("background-press-r")) {
                    styleResolver = BackgroundPressedRippleColor.BackgroundPressedRippleColorParser
                } else if (propertyName.startsWith("font-st")) {
                    styleResolver = FontStyle.FontStyleParser
                } else if (propertyName.startsWith("fi")) {
                    styleResolver = TextLines.TextLinesParser
                } else if (propertyName.startsWith("background-s")) {
                    styleResolver = BackgroundSelectedColor.BackgroundSelectedColorParser
                } else if (propertyName.startsWith("max-w")) {
                    styleResolver = MaxWidth.MaxWidthParser
                } else if (propertyName.startsWith("imgm")) {
                    styleResolver = ImageScaleType.ImageScaleTypeParser
                } else if (propertyName.startsWith("press-border-w")) {
                    styleResolver = PressBorderWidth.Parser
                } else if (propertyName.startsWith("press-border-c")) {
                    styleResolver = PressBorderColor.PressBorderColorParser
                } else if (propertyName.startsWith("press-border-r")) {
                    styleResolver = PressBorderRadius.Parser
                } else if (propertyName.startsWith("press-a")) {
                    styleResolver = PressAlpha.PressAlphaParser
                } else if (propertyName.startsWith("text-sh")) {
                    styleResolver = TextShadow.TextShadowParser.instance
                } else if (propertyName.startsWith("shadow-p")) {
                    styleResolver = ShadowPadding.Parser
                } else if (propertyName == "shadow") {
                    styleResolver = BackgroundShadow.BackgroundShadowParser
                } else if (propertyName.startsWith("start-co")) {
                    styleResolver = StartColor.StartColorParser
                } else if (propertyName.startsWith("end-co")) {
                    styleResolver = EndColor.EndColorParser
                } else if (propertyName.startsWith("center-x")) {
                    styleResolver = GradientCenterX.GradientCenterXParser
                } else if (propertyName.startsWith("center-y")) {
                    styleResolver = GradientCenterY.GradientCenterYParser
                } else if (propertyName.startsWith("gradient-a")) {
                    styleResolver = GradientAngle.GradientAngleParser
                } else if (propertyName.startsWith("border-start")) {
                    styleResolver = BorderStartColor.BorderStartColorParser
                } else if (propertyName.startsWith("border-end")) {
                    styleResolver = BorderEndColor.BorderEndColorParser
                } else if (propertyName.startsWith("border-gradi")) {
                    styleResolver = BorderGradientAngle.BorderGradientAngleParser
                } else if (propertyName.startsWith("text-gradi")) {
                    styleResolver = TextGradient.TextGradientParser
                }
            }
            // Stage four is reached only when no prefix matched. Names such as scale-level,
            // scale-type, video-scale-type, imgmode-free variants and baseline-offset match none
            // of the prefixes above, so they get their resolvers only here.
            if (styleResolver == null) {
                when (propertyName) {
                    "width" -> styleResolver = Width.WidthParser.instance
                    "max-width" -> styleResolver = MaxWidth.MaxWidthParser
                    "min-width" -> styleResolver = MinWidth.MinWidthParser
                    "height" -> styleResolver = Height.HeightParser
                    "padding" -> styleResolver = Padding.PaddingParser
                    "margin" -> styleResolver = Margin.MarginParser
                    "font-size" -> styleResolver =
                        FontSize.FontSizeParser

                    "font-color", "text-color" -> styleResolver = FontColor.FontColorParser
                    "scale-level" -> styleResolver = ScaleLevel.Parser
                    "scale-type" -> styleResolver = ScaleType.Parser
                    "inner-align" -> styleResolver =
                        InnerAlign.InnerAlignParser

                    "shadow-padding" -> styleResolver =
                        ShadowPadding.Parser

                    "color" -> styleResolver = Color.ColorParser
                    "align" -> styleResolver = Align.AlignParser
                    "font-weight" -> styleResolver =
                        FontWeight.FontWeightParser

                    "font-style" -> styleResolver = FontStyle.FontStyleParser
                    "font-family" -> styleResolver =
                        FontFamily.FontFamilyParser

                    "background-color" -> styleResolver =
                        BackgroundColor.BackgroundColorParser

                    "background-gradient-color" -> styleResolver =
                        BackgroundGradientColor.BackgroundGradientColorParser

                    "selected-color" -> styleResolver = SelectedColor.Parser
                    "press-color" -> styleResolver = PressedColor.Parser
                    "end-color" -> styleResolver = EndColor.EndColorParser
                    "start-color" -> styleResolver = StartColor.StartColorParser
                    "center-x" -> styleResolver =
                        GradientCenterX.GradientCenterXParser

                    "center-y" -> styleResolver =
                        GradientCenterY.GradientCenterYParser

                    "gradient-angle" -> styleResolver =
                        GradientAngle.GradientAngleParser

                    "border-start-color" -> styleResolver =
                        BorderStartColor.BorderStartColorParser

                    "border-end-color" -> styleResolver =
                        BorderEndColor.BorderEndColorParser

                    "border-gradient-angle" -> styleResolver =
                        BorderGradientAngle.BorderGradientAngleParser

                    "background-selected-color" -> styleResolver =
                        BackgroundSelectedColor.BackgroundSelectedColorParser

                    "background-press-color" -> styleResolver =
                        BackgroundPressedColor.BackgroundPressedColorParser

                    "background-press-ripple-color" -> styleResolver =
                        BackgroundPressedRippleColor.BackgroundPressedRippleColorParser

                    "border-width" -> styleResolver =
                        BorderWidth.BorderWidthParser

                    "border-radius" -> styleResolver =
                        BorderRadius.BorderRadiusParser

                    "border-color" -> styleResolver =
                        BorderColor.BorderColorParser

                    "border-style" -> styleResolver = BorderLine.BorderLineParser
                    "text-align" -> styleResolver =
                        TextAlign.TextAlignParser

                    "line-space" -> styleResolver =
                        TextLineSpace.TextLineSpaceParser

                    "text-lines" -> styleResolver =
                        TextMaxLines.TextMaxLinesParser.instance

                    "text_lines" -> styleResolver =
                        TextMaxLines.TextMaxLinesParser.instance

                    "fixed-lines" -> styleResolver =
                        TextLines.TextLinesParser

                    "text-decoration" -> styleResolver =
                        TextDecoration.TextDecorationParser

                    "include-font-padding" -> styleResolver =
                        IncludeFontPadding.IncludeFontPaddingParser

                    "touch-padding" -> styleResolver =
                        TouchPadding.TouchPaddingParser.instance

                    "shadow" -> styleResolver =
                        BackgroundShadow.BackgroundShadowParser

                    "text-shadow" -> styleResolver =
                        TextShadow.TextShadowParser.instance

                    "press-alpha" -> styleResolver = PressAlpha.PressAlphaParser
                    "press-border-color" -> styleResolver =
                        PressBorderColor.PressBorderColorParser

                    "press-border-width" -> styleResolver =
                        PressBorderWidth.Parser

                    "press-border-radius" -> styleResolver =
                        PressBorderRadius.Parser

                    "text-gradient" -> styleResolver =
                        TextGradient.TextGradientParser

                    "video-scale-type" -> styleResolver =
                        VideoScaleType.VideoScaleTypeParser.instance

                    "imgmode" -> styleResolver =
                        ImageScaleType.ImageScaleTypeParser

                    "baseline-offset" -> styleResolver =
                        BaselineShift.BaselineShiftParser

                    else -> run {}
                }
            }
            // style and ex start as null, so the validity check below can tell "resolve returned
            // nothing" apart from "resolve threw", using ex for the second case.
            var style: AbsStyle<*>? = null
            var ex: Exception? = null
            // With no theme, the resolver receives a null StyleListener.
            val provider: StyleListener? = if (theme != null) theme.provider else null
            if (styleResolver != null) {
                try {
                    // Without a style set there is no cache flag to set, and resolve is still
                    // called with a null styleSet.
                    if (styleSet != null) {
                        // The cache is switched on when there is no theme, and otherwise it
                        // follows theme.isEnabled. This flag is set on every call, so it
                        // overwrites any value an earlier call left on the same style set.
                        val enable: Boolean = theme == null || theme.isEnabled
                        styleSet.isOpenAttributeCache = enable
                    }
                    // Any Exception from the resolver is caught just below and kept as the cause.
                    // Errors that are not Exceptions still propagate to the caller.
                    style = styleResolver.resolve(styleSet, provider, propertyName, cssValueText)
                } catch (e: Exception) {
                    // Once caught, the exception is only kept in ex. style stays null, so the
                    // validity check below handles this case as a failed parse.
                    ex = e
                }
                // Covers both a null result and a style that reports itself invalid. In either
                // case the method still returns style below.
                if (style == null || !style.valid()) {
                    // Captures the style set, theme, property name and caller-supplied content, so
                    // the failure can be traced back to its inputs.
                    val info: CssParserInfo =
                        CssParserInfo(styleSet, theme, propertyName, content)
                    // The exception only carries the parse details; it is built but not thrown.
                    CssParserException(
                        "$info${style ?: " attribute:null"}", ex
                    ).also { it.cssParserInfo = info }
                }
                // The return happens inside the resolver branch, so the "unknown css" log lines
                // below are written only when no resolver was found.
                return style
            }
            // Reached only when a non-empty name matched no stage at all.
            val info: CssParserInfo = CssParserInfo(styleSet, theme, propertyName, content)
            // Logs the CssParserInfo through its own toString, and then logs a second line that
            // carries the raw property name and value.
            Logger2.error("Res_CssStyleParser", info)
            Logger2.error(
                "Res_CssStyleParser", "Worning: unknow css ",
                propertyName, "  value:", cssValueText
            )
        }
        // Only the empty-input case and the unknown-name case reach this line.
        return null
    }

    @Keep
    data class CssParserInfo(
        val styleSet: StyleSet?,
        val theme: Theme?,
        val key: String,
        val content: Map<String, *>?
    ) {
        /**
         * Read from theme on every access. Null when there is no theme, or when the theme itself
         * returns null.
         */
        val themeName: String?
            get() = theme?.name

        /**
         * Like themeName, this is not stored but read from theme each time it is used, so it
         * follows whatever the theme reports.
         */
        val themeVersion: String?
            get() = theme?.version

        /**
         * Replaces the toString that a data class would generate. It lists styleSet, key, content
         * and then theme, and it ends with a space, which keeps it apart from the style text or "
         * attribute:null" that parseProperty appends to it in the exception message.
         */
        override fun toString(): String {
            return "CssParserInfo(styleSet=" + styleSet + ", key='" + key + '\'' + ", content=" + content + ", theme=" + theme + ") "
        }
    }

    @Keep
    class CssParserException(
        s: String,
        cause: Throwable? = null
    ) : RuntimeException(s, cause) {
        /**
         * Not a constructor parameter, so it stays null unless set after construction.
         * parseProperty sets it through also right after building the exception.
         */
        var cssParserInfo: CssParserInfo? = null
    }
}
