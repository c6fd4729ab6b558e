/*
 * Groups colour ramps for the theme. Three field initializers each pass 21 converted colours to a
 * GlobalWhiteColorTokenItem as whiteAlpha, blackAlpha and neutral. The constructor body then
 * builds stateColors and a ColorPalette. Literals up to 2147483647 fit in an int and use the Int
 * overload of ColorKt.Color. Larger ones need the L suffix and use the Long overload, which takes
 * the ARGB value from the low 32 bits.
 */
package app.theme.colors;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ThemeColors {
    /**
     * Twenty-one colours passed by position, so their order must match GlobalWhiteColorTokenItem's
     * parameters.
     */
    @NotNull
    public final GlobalWhiteColorTokenItem whiteAlpha = new GlobalWhiteColorTokenItem(ColorKt.Color(234881023),
            ColorKt.Color(452984831), ColorKt.Color(654311423), ColorKt.Color(872415231), ColorKt.Color(1090519039),
            ColorKt.Color(1308622847), ColorKt.Color(1509949439), ColorKt.Color(1728053247), ColorKt.Color(1946157055),
            ColorKt.Color(2046820351), ColorKt.Color(2164260863L), ColorKt.Color(2365587455L),
            ColorKt.Color(2583691263L), ColorKt.Color(2801795071L), ColorKt.Color(3019898879L),
            ColorKt.Color(3221225471L), ColorKt.Color(3439329279L), ColorKt.Color(3657433087L),
            ColorKt.Color(4076863487L), ColorKt.Color(4076863487L), ColorKt.Color(4294967295L));
    /**
     * Same holder type and 21-slot positional layout as whiteAlpha.
     */
    @NotNull
    public final GlobalWhiteColorTokenItem blackAlpha = new GlobalWhiteColorTokenItem(ColorKt.Color(218103808),
            ColorKt.Color(436207616), ColorKt.Color(637534208), ColorKt.Color(855638016), ColorKt.Color(1073741824),
            ColorKt.Color(1291845632), ColorKt.Color(1493172224), ColorKt.Color(1711276032), ColorKt.Color(1929379840),
            ColorKt.Color(126877696), ColorKt.Color(2147483648L), ColorKt.Color(2348810240L),
            ColorKt.Color(2566914048L), ColorKt.Color(2785017856L), ColorKt.Color(3003121664L),
            ColorKt.Color(3204448256L), ColorKt.Color(3422552064L), ColorKt.Color(3640655872L),
            ColorKt.Color(3858759680L), ColorKt.Color(4060086272L), ColorKt.Color(4278190080L));
    /**
     * Same 21-slot layout as the two ramps above.
     */
    @NotNull
    public final GlobalWhiteColorTokenItem neutral = new GlobalWhiteColorTokenItem(ColorKt.Color(219156756),
            ColorKt.Color(437260564), ColorKt.Color(638587156), ColorKt.Color(856690964), ColorKt.Color(1074794772),
            ColorKt.Color(1292898580), ColorKt.Color(1494225172), ColorKt.Color(1712328980), ColorKt.Color(1930432788),
            ColorKt.Color(2031096084), ColorKt.Color(2148536596L), ColorKt.Color(2349863188L),
            ColorKt.Color(2567966996L), ColorKt.Color(2786070804L), ColorKt.Color(3004174612L),
            ColorKt.Color(3205501204L), ColorKt.Color(3423605012L), ColorKt.Color(3641708820L),
            ColorKt.Color(3859812628L), ColorKt.Color(64962433300L), ColorKt.Color(4279243028L));
    /**
     * Final and assigned only in the constructor body, after the three ramps already exist.
     */
    @NotNull
    public final GlobalColorTokens stateColors;
    @NotNull
    public final ColorPalette palette;

    /**
     * Java runs the field initializers above before this body, so whiteAlpha, blackAlpha and
     * neutral are set before stateColors and palette. Every ThemeColors therefore also builds a
     * full ColorPalette.
     */
    public ThemeColors() {
        ColorKt.Color(219156756);
        ColorKt.Color(437260564);
        ColorKt.Color(638587156);
        ColorKt.Color(856690964);
        ColorKt.Color(1074794772);
        ColorKt.Color(1292898580);
        ColorKt.Color(1494225172);
        ColorKt.Color(1712328980);
        ColorKt.Color(1930432788);
        ColorKt.Color(2031096084);
        ColorKt.Color(2148536596L);
        ColorKt.Color(2349863188L);
        ColorKt.Color(2567966996L);
        ColorKt.Color(2786070804L);
        ColorKt.Color(3004174612L);
        ColorKt.Color(3205501204L);
        ColorKt.Color(3423605012L);
        ColorKt.Color(3641708820L);
        ColorKt.Color(3859812628L);
        ColorKt.Color(64962433300L);
        ColorKt.Color(4279243028L);
        stateColors = new GlobalColorTokens();
        palette = new ColorPalette();
    }
}
