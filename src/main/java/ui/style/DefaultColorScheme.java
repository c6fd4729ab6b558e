/*
 * Singleton CardTheme whose overrides return fixed packed colour ints, one two-stop gradient and
 * several UIColor values. Each UIColor or UIGradient getter allocates a new object per call, so
 * identity comparisons between calls never match.
 */
package ui.style;

import org.jetbrains.annotations.NotNull;

public final class DefaultColorScheme extends CardTheme {
    @NotNull
    public static final DefaultColorScheme INSTANCE = new DefaultColorScheme();

    @Override
    public final int getGloColorLightGolden50() {
        return -1200038;
    }

    @Override
    public final int getGloColorLightGolden60() {
        return -2256603;
    }

    @Override
    public final int getGloColorLightGolden70() {
        return -4227280;
    }

    @Override
    public final int getGloColorLightGolden80() {
        return -6660596;
    }

    @Override
    @NotNull
    public final UIGradient getAliColorGradientBrand() {
        // Two stops at offsets 0 and 1, with angle argument 90; the second stop's first value is
        // the same int that getGloColorLightGolden50 returns.
        return new UIGradient(new UIColor[]{new UIColor(-72564, Integer.valueOf(-72564)), new UIColor(-1200038, Integer.valueOf(-347561))}, new float[]{0.0f, 1.0f}, 90);
    }

    @Override
    public final int getGloColorDarkGolden10() {
        return -13094366;
    }

    @Override
    @NotNull
    public final UIColor getAliColorIconAnti() {
        return new UIColor(-10078208, Integer.valueOf(-10078208));
    }

    @Override
    @NotNull
    public final UIColor getAliColorTextAnti() {
        return new UIColor(-10078208, Integer.valueOf(-10078208));
    }

    @Override
    @NotNull
    public final UIColor getAliColorBrand1() {
        // Three explicit values here, unlike Brand2 and Brand3, which share one boxed Integer
        // across their last two slots.
        return new UIColor(-198931, (Integer) (-12573952), (Integer) (-15258075));
    }

    @Override
    @NotNull
    public final UIColor getAliColorBrand2() {
        Integer color = -9844;
        // Brand2 and Brand3 build identical colours; the first value matches
        // getGloColorLightGolden70's return.
        return new UIColor(-4227280, color, color);
    }

    @Override
    @NotNull
    public final UIColor getAliColorBrand3() {
        Integer color = -9844;
        return new UIColor(-4227280, color, color);
    }
}
