package app.theme.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour scheme of one app theme (light or dark), as EvvoLioTheme.colorToken hands it to the
 * screens. Every colour is taken from the token ramps of [ThemeColors] and [GlobalColorTokens].
 */
@Immutable
open class ColorSchemeBase(
    @JvmField val palette: Palette,
    @JvmField val colors: Colors,
) {

    /** The same base colours as [colors].base. */
    val base: BaseColors
        get() = colors.base

    /** Default text colour of the scheme. */
    fun textColor(): Color = colors.base.textPrimary

    /** Colour of hint text, such as an empty page's message: the scheme's secondary text. */
    fun hintText(): Color = palette.text.normal

    /** Accented text, such as an empty page's call-to-action: the scheme's primary colour. */
    fun accentColor(): Color = palette.primary

    /** Fill of a pill button, such as an empty page's refresh button. */
    fun buttonBackground(): Color = palette.neutral.placeholder

    /** Fill of a pill button while it is pressed: one step stronger than [buttonBackground]. */
    fun buttonBackgroundPressed(): Color = palette.neutral.pressed

    /** Text of a pressed button: the scheme's secondary text, dimmer than [textColor]. */
    fun textPressed(): Color = palette.text.normal

    @Immutable
    class Palette(
        val surface: Color,
        val primary: Color,
        val placeholder: Color,
        @JvmField val overlay: Overlay,
        @JvmField val neutral: Neutral,
        @JvmField val text: TextColors,
    )

    @Immutable
    class Overlay(val coverMask: Color)

    @Immutable
    class Neutral(val placeholder: Color, val pressed: Color)

    @Immutable
    class TextColors(val selected: Color, val normal: Color)

    @Immutable
    class Colors(@JvmField val base: BaseColors)

    @Immutable
    class BaseColors(
        val surface: Color,
        val textPrimary: Color,
        val textDisabled: Color,
        @JvmField val line: Line,
    )

    @Immutable
    class Line(val border: Color)

    companion object {
        private val themeColors = ThemeColors()
        private val tones = themeColors.stateColors.colorTokens

        private fun color(packed: Long): Color = Color(packed.toULong())

        @JvmField
        val light: ColorSchemeBase = run {
            val surface = color(themeColors.whiteAlpha.c100)
            val textPrimary = color(tones.tone100)
            ColorSchemeBase(
                palette = Palette(
                    surface = surface,
                    primary = color(tones.tone30),
                    placeholder = color(tones.tone10),
                    overlay = Overlay(coverMask = color(themeColors.blackAlpha.c30)),
                    neutral = Neutral(placeholder = color(themeColors.neutral.c10), pressed = color(themeColors.neutral.c20)),
                    text = TextColors(selected = textPrimary, normal = color(tones.tone60)),
                ),
                colors = Colors(
                    BaseColors(
                        surface = surface,
                        textPrimary = textPrimary,
                        textDisabled = color(tones.tone50),
                        line = Line(border = color(themeColors.blackAlpha.c10)),
                    )
                ),
            )
        }

        @JvmField
        val dark: ColorSchemeBase = run {
            val surface = color(tones.tone100)
            val textPrimary = color(themeColors.whiteAlpha.c100)
            ColorSchemeBase(
                palette = Palette(
                    surface = surface,
                    primary = color(themeColors.palette.brandPalette.c100),
                    placeholder = color(themeColors.palette.brandPalette.c40),
                    overlay = Overlay(coverMask = color(themeColors.blackAlpha.c30)),
                    neutral = Neutral(placeholder = color(themeColors.whiteAlpha.c10), pressed = color(themeColors.whiteAlpha.c20)),
                    text = TextColors(selected = textPrimary, normal = color(themeColors.whiteAlpha.c60)),
                ),
                colors = Colors(
                    BaseColors(
                        surface = surface,
                        textPrimary = textPrimary,
                        textDisabled = color(themeColors.whiteAlpha.c30),
                        line = Line(border = color(themeColors.whiteAlpha.c10)),
                    )
                ),
            )
        }
    }
}
