/*
 * Assembles the app's color tables in one immutable object: a light and a dark translucent overlay
 * scale of twenty colors each, a GlobalColorPalettes of alpha colors, and the six BasePalettes.
 * ColorTokenProvider reads its roles from the palettes and both overlay scales through an
 * inherited themeColors reference. Construction is eager, so one constructor call creates every
 * color table at once.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ThemeColors {

    @NotNull
    public final GlobalColorPalettes alphaColors;

    @NotNull
    public final BasePalettes palettes;

    @NotNull
    public final GlobalWhiteColorTokenItem darkOverlays;

    @NotNull
    public final GlobalWhiteColorTokenItem lightOverlays;

    public ThemeColors() {
        // Literals up to Integer.MAX_VALUE are plain int literals and select the int overload of
        // ColorKt.Color, while larger ones need an L suffix and select the long overload;
        // GlobalWhiteColorTokenItem receives all twenty by position.
        this.lightOverlays = new GlobalWhiteColorTokenItem(
                ColorKt.Color(234881023),
                ColorKt.Color(452984831),
                ColorKt.Color(654311423),
                ColorKt.Color(872415231),
                ColorKt.Color(1090519039),
                ColorKt.Color(1308622847),
                ColorKt.Color(1509949439),
                ColorKt.Color(1728053247),
                ColorKt.Color(1946157055),
                ColorKt.Color(2164260863L),
                ColorKt.Color(2365587455L),
                ColorKt.Color(2583691263L),
                ColorKt.Color(2801795071L),
                ColorKt.Color(3019898879L),
                ColorKt.Color(3221225471L),
                ColorKt.Color(3439329279L),
                ColorKt.Color(3657433087L),
                ColorKt.Color(4076863487L),
                ColorKt.Color(4076863487L),
                ColorKt.Color(4294967295L));
        // Built the same way as lightOverlays; ColorTokenProvider.accentColor reads its tone100.
        this.darkOverlays = new GlobalWhiteColorTokenItem(
                ColorKt.Color(218103808),
                ColorKt.Color(436207616),
                ColorKt.Color(637534208),
                ColorKt.Color(855638016),
                ColorKt.Color(1073741824),
                ColorKt.Color(1291845632),
                ColorKt.Color(1493172224),
                ColorKt.Color(1711276032),
                ColorKt.Color(1929379840),
                ColorKt.Color(2147483648L),
                ColorKt.Color(2348810240L),
                ColorKt.Color(2566914048L),
                ColorKt.Color(2785017856L),
                ColorKt.Color(3003121664L),
                ColorKt.Color(3204448256L),
                ColorKt.Color(3422552064L),
                ColorKt.Color(3640655872L),
                ColorKt.Color(3858759680L),
                ColorKt.Color(4060086272L),
                ColorKt.Color(4278190080L));
        this.alphaColors = new GlobalColorPalettes();
        this.palettes = new BasePalettes();
    }
}
