/*
 * Maps a text-style index and the app-wide font size level to a pixel size, a text color and a
 * typeface. getFontSize narrows the configured level using the caller's flags, picks a UISize from
 * getFontSpec by index and style, and reads that UISize at the chosen level. Its mode 1 path
 * instead takes the level-0 size and passes it through scaleByLevel, which in turn uses
 * scaleFontSize for modes 1 and above 3. getStyleValue and getFontSpec read tokens from the given
 * StyleTokens or from DefaultTheme.INSTANCE. getTypeface makes sure FontFamilyProviders.instance
 * is set before TypefaceLoader reads a font from assets.
 */
package font

import android.content.Context
import android.graphics.Typeface
import app.common.task.LazyRegistry
import com.velreren.qyui.component.ComponentConfig
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.IFontSizeLevelProvider
import com.velreren.qyui.style.unit.Sizing
import ui.style.DefaultTheme
import ui.style.StyleTokens
import ui.style.UISize

/**
 * Has no fields of its own; every level-dependent method reads ComponentConfig again on each call,
 * so a change to the configured level shows up in the next result without any reset.
 */
object FontSizeUtil {
    /**
     * 按当前字号档位给尺寸加上固定的偏移
     */
    @JvmStatic
    fun adjustSizeByLevel(size: Int): Int {
        // LEVEL_0 returns the input unchanged through the early return. LEVEL_3 and LEVEL_4 add
        // the same 12px offset, so those two levels give identical results here.
        val offset: Float = when (ComponentConfig.Instance.instance.getFontSizeLevel()) {
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> return size
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> Sizing.obtain("4px").size
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> Sizing.obtain("8px").size
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> Sizing.obtain("12px").size
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> Sizing.obtain("12px").size
        }
        // The Float sum is truncated toward zero by toInt. For example, 30 at LEVEL_2 becomes 30
        // plus the Sizing value of 8px, with any fraction dropped.
        return (size + offset).toInt()
    }

    /**
     * index picks the token group in getFontSpec and style picks the Scale01/02/03 variant. scale
     * and level4To2 narrow the configured level. Only mode == 1 takes the scaled path; every other
     * mode value reads the UISize table directly.
     */
    @JvmStatic
    fun getFontSize(
        index: Int,
        style: Int,
        scale: Boolean,
        level4To2: Boolean,
        mode: Int,
        tokens: StyleTokens?,
        isStatic: Boolean
    ): Float {
        var fontSizeLevel = ComponentConfig.Instance.instance.getFontSizeLevel()
        //close font scale
        if (!scale) {
            // With scaling off the lookup uses LEVEL_0, so the caller gets the base size whatever
            // the user has configured.
            fontSizeLevel = IFontSizeLevelProvider.FontSizeLevel.LEVEL_0
        } else if (fontSizeLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 && !level4To2) {
            // This keeps LEVEL_4 only when level4To2 is true, which is the opposite of what the
            // parameter name suggests. Otherwise a LEVEL_4 user gets the LEVEL_2 size.
            fontSizeLevel = IFontSizeLevelProvider.FontSizeLevel.LEVEL_2
        }
        // At LEVEL_3 the style argument is replaced by 0, so the Scale01 token of the group is
        // used whatever style the caller asked for.
        val UISize: UISize =
            getFontSpec(index, if (fontSizeLevel === IFontSizeLevelProvider.FontSizeLevel.LEVEL_3) 0 else style,
                tokens,
                isStatic)

        // Mode 1 ignores the narrowed level and starts from the LEVEL_0 size. scaleByLevel then
        // sees enable5G and level4To2 both true, so its mode stays 1 unless the configured level
        // is LEVEL_3. For example, a base of 14 becomes 16.8 at LEVEL_2 through scaleFontSize. At
        // LEVEL_3 it becomes 15.4, because the mode drops to 0 and the factor 1.1 applies.
        return if (mode == 1) {
            scaleByLevel(
                fontSize = UISize.getSizeForLevel(IFontSizeLevelProvider.FontSizeLevel.LEVEL_0),
                mode = 1,
                level = 1,
                enable5G = true,
                level4To2 = true
            )
        } else {
            UISize.getSizeForLevel(fontSizeLevel)
        }
    }

    /**
     * @param flag：含 0x10 时 mode 按 2 处理
     * @param scale：fontScale：当关闭时，返回原字号，不处理缩放
     * @param level4To2：如果level=4，开启该选项时不变，不开时变 2
     */
    fun getFontSizeSimple(size: Int, style: Int, mode: Int, flag: Int, scale: Boolean, level4To2: Boolean): Float {
        // Setting bit 0x10 in flag turns the mode into 2 (e.g. flag 0x11 gives 2). getFontSize
        // treats 2 like any mode other than 1, so the result comes from the table lookup. This
        // path always uses the default theme and the non-static tokens.
        return getFontSize(size, style, scale, level4To2, if ((flag and 0x10) != 0) 2 else mode, null, false)
    }

    /**
     * level is a sub-level: 1 and any unmatched value multiply fontSize, while 2 and 3 add a fixed
     * Sizing pixel offset. mode chooses which per-level table applies, and modes 1 and any value
     * above 3 go to scaleFontSize.
     */
    @JvmStatic
    fun scaleByLevel(
        fontSize: Float,
        mode: Int,
        level: Int,
        enable5G: Boolean,
        level4To2: Boolean
    ): Float {
        val currentLevel = ComponentConfig.Instance.instance.getFontSizeLevel()
        var checkLevel = currentLevel
        // When enable5G is false, checkLevel becomes LEVEL_0. It can then never equal LEVEL_3, so
        // the caller's mode is kept even when the configured level is LEVEL_3.
        if (!enable5G) {
            checkLevel = IFontSizeLevelProvider.FontSizeLevel.LEVEL_0
        } else if (currentLevel == IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 && !level4To2) {
            checkLevel = IFontSizeLevelProvider.FontSizeLevel.LEVEL_2
        }

        // the adjusted level only decides the mode; scaling below uses the configured level
        val mixMode =
            if (checkLevel === IFontSizeLevelProvider.FontSizeLevel.LEVEL_3) 0 else mode
        // The level-specific tables for modes 2 and 3 at LEVEL_3 are reached only when checkLevel
        // differs from currentLevel. Take fontSize 20, currentLevel LEVEL_3, mode 2 and level 1.
        // With enable5G true, mixMode is 0 and the result is 22. With enable5G false, the mode-2
        // LEVEL_3 branch gives 28.
        return when (mixMode) {
            0 -> {
                // In mode 0 every level except LEVEL_0 shares one table: ×1.1, +6px or +4px.
                when (currentLevel) {
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> fontSize
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_1, IFontSizeLevelProvider.FontSizeLevel.LEVEL_2, IFontSizeLevelProvider.FontSizeLevel.LEVEL_3, IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> when (level) {
                        1 -> fontSize * 1.1f
                        2 -> fontSize + Sizing.obtain("6px").size
                        3 -> fontSize + Sizing.obtain("4px").size
                        else -> fontSize * 1.1f
                    }
                }
            }
            1 ->{
                scaleFontSize(fontSize, currentLevel, level)
            }
            2 -> {
                // Mode 2 matches mode 0 for LEVEL_1 and LEVEL_2. It uses larger steps only at
                // LEVEL_3 (×1.4, +18px, +12px) and at LEVEL_4 (×1.3).
                when (currentLevel) {
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> fontSize
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> when (level) {
                        1 -> fontSize * 1.1f
                        2 -> fontSize + Sizing.obtain("6px").size
                        3 -> fontSize + Sizing.obtain("4px").size
                        else -> fontSize * 1.1f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> when (level) {
                        1 -> fontSize * 1.1f
                        2 -> fontSize + Sizing.obtain("6px").size
                        3 -> fontSize + Sizing.obtain("4px").size
                        else -> fontSize * 1.1f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> when (level) {
                        1 -> fontSize * 1.4f
                        2 -> fontSize + Sizing.obtain("18px").size
                        3 -> fontSize + Sizing.obtain("12px").size
                        else -> fontSize * 1.3f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> when (level) {
                        1 -> fontSize * 1.3f
                        2 -> fontSize + Sizing.obtain("18px").size
                        3 -> fontSize + Sizing.obtain("12px").size
                        else -> fontSize * 1.3f
                    }
                }
            }
            3 -> {
                // Mode 3 differs from mode 2 at LEVEL_2 (×1.2, +12px, +4px) and at LEVEL_4
                // sub-level 1 (×1.2 instead of ×1.3).
                when (currentLevel) {
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> fontSize
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> when (level) {
                        1 -> fontSize * 1.1f
                        2 -> fontSize + Sizing.obtain("6px").size
                        3 -> fontSize + Sizing.obtain("4px").size
                        else -> fontSize * 1.1f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> when (level) {
                        1 -> fontSize * 1.2f
                        2 -> fontSize + Sizing.obtain("12px").size
                        3 -> fontSize + Sizing.obtain("4px").size
                        else -> fontSize * 1.1f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> when (level) {
                        1 -> fontSize * 1.3f
                        2 -> fontSize + Sizing.obtain("18px").size
                        3 -> fontSize + Sizing.obtain("12px").size
                        else -> fontSize * 1.3f
                    }
                    IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> when (level) {
                        1 -> fontSize * 1.2f
                        2 -> fontSize + Sizing.obtain("18px").size
                        3 -> fontSize + Sizing.obtain("12px").size
                        else -> fontSize * 1.3f
                    }
                }
            }
            else -> scaleFontSize(fontSize, currentLevel, level)
        }
    }

    /**
     * The level comes from the caller and is not read from ComponentConfig here. For example, 20
     * at LEVEL_4 with scaleLevel 1 gives 26. LEVEL_2 here uses +8px for sub-level 3, whereas the
     * tables in scaleByLevel use +4px.
     */
    fun scaleFontSize(
        fontSize: Float,
        level5G: IFontSizeLevelProvider.FontSizeLevel,
        scaleLevel: Int
    ): Float {
        return when (level5G) {
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> fontSize
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> when (scaleLevel) {
                1 -> fontSize * 1.1f
                2 -> fontSize + Sizing.obtain("6px").size
                3 -> fontSize + Sizing.obtain("4px").size
                else -> fontSize * 1.1f
            }
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> when (scaleLevel) {
                1 -> fontSize * 1.2f
                2 -> fontSize + Sizing.obtain("12px").size
                3 -> fontSize + Sizing.obtain("8px").size
                else -> fontSize * 1.2f
            }
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> when (scaleLevel) {
                1 -> fontSize * 1.4f
                2 -> fontSize + Sizing.obtain("18px").size
                3 -> fontSize + Sizing.obtain("12px").size
                else -> fontSize * 1.3f
            }
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> when (scaleLevel) {
                1 -> fontSize * 1.3f
                2 -> fontSize + Sizing.obtain("18px").size
                3 -> fontSize + Sizing.obtain("12px").size
                else -> fontSize * 1.3f
            }
        }
    }

    /**
     * Returns the argument that matches the configured level. At LEVEL_0 it returns -1f instead of
     * any argument, so callers must handle a negative result.
     */
    fun pickByLevel(
        l1: Float,
        l2: Float,
        l3: Float,
        l4: Float, level4To2: Boolean
    ): Float {
        var level = ComponentConfig.Instance.instance.getFontSizeLevel()
        if (level == IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 && !level4To2) {
            // Unlike getFontSize, this step asks the enum for its lower level instead of
            // hardcoding LEVEL_2. The !! throws if LEVEL_4 has no lowFontSizeLevel.
            level = level.lowFontSizeLevel!!
        }
        return when (level) {
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_0 -> -1f
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> l1
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> l2
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_3 -> l3
            IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> l4
        }
    }

    @JvmStatic
    fun getStyleValue(
        index: Int,
        mode: Int,
        theme: StyleTokens?,
        isStatic: Boolean
    ): Int {
        // A null theme falls back to DefaultTheme.INSTANCE. When isStatic is true the STATIC mode is
        // used and the mode argument is ignored.
        val tokens = theme ?: DefaultTheme.INSTANCE
        val modeCompat = if (isStatic) QYCTextMode.STATIC else QYCTextMode.Companion.fromKey(mode)
        // An index outside 0–12 falls back to the primary text color. Indices 7 and 9 resolve the
        // same token.
        return when (index) {
            0 -> tokens.aliColorTextPrimary.resolveColor(modeCompat)
            1 -> tokens.aliColorTextSecondary.resolveColor(modeCompat)
            2 -> tokens.aliColorTextTertiary.resolveColor(modeCompat)
            3 -> tokens.aliColorTextAnti.resolveColor(modeCompat)
            4 -> tokens.aliColorBrand2.resolveColor(modeCompat)
            5 -> tokens.aliColorError2.resolveColor(modeCompat)
            6 -> tokens.aliColorWarning2.resolveColor(modeCompat)
            7 -> tokens.aliColorOrange2.resolveColor(modeCompat)
            8 -> tokens.aliColorGolden2.resolveColor(modeCompat)
            9 -> tokens.aliColorOrange2.resolveColor(modeCompat)
            10 -> tokens.aliColorYellow2.resolveColor(modeCompat)
            11 -> tokens.aliColorTextWhite01.resolveColor(modeCompat)
            12 -> tokens.aliColorTextQuaternary.resolveColor(modeCompat)
            else -> tokens.aliColorTextPrimary.resolveColor(modeCompat)
        }
    }

    /**
     * index chooses the token group. style 0 selects Scale01, style 2 selects Scale03, and any
     * other style selects Scale02. isStatic switches to the Number variant of the same token.
     */
    fun getFontSpec(index: Int, style: Int, tokens: StyleTokens?, isStatic: Boolean): UISize {
        val theme = tokens ?: DefaultTheme.INSTANCE
        // Each branch ends in !!, so a theme that leaves the chosen token null throws instead of
        // falling back. An index outside 0–13 gets a fixed UISize of 15px at every level.
        return when (index) {
            0 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeCaption1Scale03Number else theme.customFontSizeCaption1Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeCaption1Scale01Number else theme.customFontSizeCaption1Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeCaption1Scale02Number else theme.customFontSizeCaption1Scale02
                }
            }!!

            1 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeCaption2Scale03Number else theme.customFontSizeCaption2Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeCaption2Scale01Number else theme.customFontSizeCaption2Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeCaption2Scale02Number else theme.customFontSizeCaption2Scale02
                }
            }!!

            2 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeBody1Scale03Number else theme.customFontSizeBody1Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeBody1Scale01Number else theme.customFontSizeBody1Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeBody1Scale02Number else theme.customFontSizeBody1Scale02
                }
            }!!

            3 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeBody2Scale03Number else theme.customFontSizeBody2Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeBody2Scale01Number else theme.customFontSizeBody2Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeBody2Scale02Number else theme.customFontSizeBody2Scale02
                }
            }!!

            4 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeBody3Scale03Number else theme.customFontSizeBody3Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeBody3Scale01Number else theme.customFontSizeBody3Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeBody3Scale02Number else theme.customFontSizeBody3Scale02
                }
            }!!

            5 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeH1Scale03Number else theme.customFontSizeH1Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeH1Scale01Number else theme.customFontSizeH1Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeH1Scale02Number else theme.customFontSizeH1Scale02
                }
            }!!

            6 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeH2Scale03Number else theme.customFontSizeH2Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeH2Scale01Number else theme.customFontSizeH2Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeH2Scale02Number else theme.customFontSizeH2Scale02
                }
            }!!

            7 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeH3Scale03Number else theme.customFontSizeH3Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeH3Scale01Number else theme.customFontSizeH3Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeH3Scale02Number else theme.customFontSizeH3Scale02
                }
            }!!

            8 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeH4Scale03Number else theme.customFontSizeH4Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeH4Scale01Number else theme.customFontSizeH4Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeH4Scale02Number else theme.customFontSizeH4Scale02
                }
            }!!

            9 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeButton1Scale03Number else theme.customFontSizeButton1Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeButton1Scale01Number else theme.customFontSizeButton1Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeButton1Scale02Number else theme.customFontSizeButton1Scale02
                }
            }!!

            10 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeButton2Scale03Number else theme.customFontSizeButton2Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeButton2Scale01Number else theme.customFontSizeButton2Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeButton2Scale02Number else theme.customFontSizeButton2Scale02
                }
            }!!

            11 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeButton3Scale03Number else theme.customFontSizeButton3Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeButton3Scale01Number else theme.customFontSizeButton3Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeButton3Scale02Number else theme.customFontSizeButton3Scale02
                }
            }!!

            // Index 12 (footnote) reads LazyRegistry's footnote sizes directly, as AuthTypeUtils does,
            // so the passed tokens and the default theme have no effect on it.
            12 -> when(style) {
                // The cast throws ClassCastException if the registry value is not a UISize.
                2 -> {
                    (if (isStatic) LazyRegistry.footnoteScale03Number.value else LazyRegistry.footnoteScale03.value) as UISize
                }
                0 ->{
                    (if (isStatic) LazyRegistry.footnoteScale01Number.value else LazyRegistry.footnoteScale01.value) as UISize
                }
                else -> {
                    (if (isStatic) LazyRegistry.footnoteScale02Number.value else LazyRegistry.footnoteScale02.value) as UISize
                }
            }!!

            13 -> when(style) {
                2 -> {
                    if (isStatic) theme.customFontSizeH5Scale03Number else theme.customFontSizeH5Scale03
                }
                0 ->{
                    if (isStatic) theme.customFontSizeH5Scale01Number else theme.customFontSizeH5Scale01
                }
                else -> {
                    if (isStatic) theme.customFontSizeH5Scale02Number else theme.customFontSizeH5Scale02
                }
            }!!

            else -> UISize("15px", "15px", "15px", "15px")
        }
    }

    /**
     * Indices 0 and 1 return the default normal and bold typefaces without touching assets.
     * Indices 2–5 load a bundled family by name. Any other index gets the default normal typeface.
     */
    @JvmStatic
    fun getTypeface(index: Int, context: Context): Typeface? {
        if (0 == index) {
            return Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (1 == index) {
            return Typeface.defaultFromStyle(Typeface.BOLD)
        }
        try {
            val family =
                when (index) {
                    2 -> "IQYHT-Regular"
                    3 -> "IQYHT-Medium"
                    4 -> "IQYHT-Bold"
                    5 -> "IQYHT-Black"
                    else -> null
                }
            if (family == null) {
                return Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // The provider is created only when none is set yet, before the first asset load.
            if (FontFamilyProviders.instance == null) {
                FontFamilyProviders.instance = FontFamilyProviders.FontFamilyProvider()
            }
            return TypefaceLoader.loadTypeface(context, family)
        } catch (e: RuntimeException) {
            return null
        }
    }
}
