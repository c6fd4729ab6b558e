package ui.style;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

import app.common.task.LazyRegistry;

/**
 * Singleton CardTheme with fixed values. Each style getter builds a new UIColor or UIGradient on
 * every call, so results must be compared by value, not identity.
 */
public final class DefaultColorScheme extends CardTheme {
    @NotNull
    public static final DefaultColorScheme INSTANCE = new DefaultColorScheme();

    @Override
    public final int getColorU6() {
        return -1200038;
    }

    @Override
    public final int getColorV6() {
        return -2256603;
    }

    @Override
    public final int getColorW6() {
        return -4227280;
    }

    @Override
    public final int getColorX6() {
        return -6660596;
    }

    @Override
    @NotNull
    public final UIGradient getStyleZ() {
        // reading the field initialises the registry
        Lazy lazy = LazyRegistry.defaultToken;
        // Two stops. The second stop's first colour is the same value as getColorU6.
        return new UIGradient(new UIColor[]{new UIColor(-72564, Integer.valueOf(-72564), 4), new UIColor(-1200038, Integer.valueOf(-347561), 4)}, new float[]{0.0f, 1.0f}, 90);
    }

    @Override
    public final int getColorz4() {
        return -13094366;
    }

    @Override
    @NotNull
    public final UIColor getStylea0() {
        // Same arguments as getStylej0, so both styles always match.
        Lazy lazy = LazyRegistry.defaultToken;
        return new UIColor(-10078208, Integer.valueOf(-10078208), 4);
    }

    @Override
    @NotNull
    public final UIColor getStylej0() {
        Lazy lazy = LazyRegistry.defaultToken;
        return new UIColor(-10078208, Integer.valueOf(-10078208), 4);
    }

    @Override
    @NotNull
    public final UIColor getStyleP() {
        return new UIColor(-198931, (Integer) (-12573952), (Integer) (-15258075));
    }

    @Override
    @NotNull
    public final UIColor getStyleQ() {
        Lazy lazy = LazyRegistry.defaultToken;
        // The first argument equals getColorW6, and the other two share one boxed value. getStyleR
        // returns the same colours.
        Integer color = -9844;
        return new UIColor(-4227280, color, color);
    }

    @Override
    @NotNull
    public final UIColor getStyleR() {
        Lazy lazy = LazyRegistry.defaultToken;
        Integer color = -9844;
        return new UIColor(-4227280, color, color);
    }
}
