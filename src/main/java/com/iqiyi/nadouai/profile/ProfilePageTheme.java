/*
 * Holds fixed sizes and colors for the profile page as static constants on a singleton. It also
 * holds one mutable, nullable font family shared through a volatile static field.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ProfilePageTheme {
    /**
     * It starts null. Being volatile, a font family assigned on one thread is visible to readers
     * on other threads.
     */
    @Nullable
    public static volatile FontFamily fontFamily;
    @NotNull
    public static final ProfilePageTheme INSTANCE = new ProfilePageTheme();
    /**
     * These are plain float values rather than Dp-wrapped values, so any unit handling falls to
     * their users.
     */
    public static final float cardWidth = (float) (340);
    public static final float avatarSize = (float) (                           (float) 102);
    public static final float tabHeight = (float) (57);
    
    /**
     * Color(red, green, blue, alpha) takes 0–255 ints and returns the packed color as a long. The
     * RGB matches backgroundColor, but alpha is 133 of 255, about 52% opaque.
     */
    public static final long overlayColor = ColorKt.Color(20, 22, 26, 133);
    
    /**
     * Same RGB as overlayColor with alpha 255, which makes it fully opaque.
     */
    public static final long backgroundColor = ColorKt.Color(20, 22, 26, 255);
    public static final float horizontalPadding = (float) (                           (float) 15);
    public static final float verticalPadding = (float) (                           (float) 30);
    public static final float spacing = (float) (                           (float) 15);
}
