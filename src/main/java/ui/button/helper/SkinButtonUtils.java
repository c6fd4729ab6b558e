/*
 * Static helpers that take an ISkinButton for setting icons, text, colors, Lottie animations and
 * drawables. Every method body is empty, so none of them reads its arguments or changes the
 * button. getState always returns 0. The deprecated helpers can still be called and behave exactly
 * like the others.
 */
package ui.button.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import org.velreren.basecore.widget.nav.ISkinButton;

public final class SkinButtonUtils {

    /**
     * The icon and text are not applied; the call has no effect.
     */
    public static void setIconText(ISkinButton skinButton, int icon, String text) {
    }

    public static void setTextColor(ISkinButton skinButton, ColorStateList colorStateList) {
    }

    public static void setDuration(ISkinButton skinButton, long duration) {
    }

    @Deprecated
    public static void setFlag(ISkinButton skinButton, boolean flag) {
    }

    public static void setColorIndex(ISkinButton skinButton, int index) {
    }

    @Deprecated
    public static void setLottieDrawable(ISkinButton skinButton, LottieDrawable lottieDrawable, boolean flag) {
    }

    public static void reset(ISkinButton skinButton) {
    }

    /**
     * None of the drawables, the value or the flag reaches the button.
     */
    public static void applyLottieStates(ISkinButton skinButton, LottieDrawable lottieDrawable, LottieDrawable secondLottieDrawable, Drawable drawable, int value, boolean flag) {
    }
    @Deprecated
    public static void resetDrawable(ISkinButton skinButton) {
    }

    @Deprecated
    public static void setDrawable(ISkinButton skinButton, Drawable drawable) {
    }

    /**
     * Returns 0 for any button, including null, because the argument is never read.
     */
    public static int getState(ISkinButton iSkinButton) {
        return 0;
    }

    @Deprecated
    public static void applyDrawables(ISkinButton skinButton, LottieDrawable start, Drawable drawable, boolean flag) {
    }

    /**
     * The layout flags and the Lottie and icon sizes are accepted but not used.
     */
    public static void applyDrawablesWithFlags(ISkinButton skinButton, LottieDrawable lottieDrawable, Drawable drawable, boolean flagLeftRight, boolean isSkin, int lottieSize, int iconSize) {
    }

    @Deprecated
    public static void setTextPair(ISkinButton skinButton, String start, String end) {
    }

    @Deprecated
    public static void setDrawableState(ISkinButton skinButton, Drawable drawable, boolean flag) {
    }

    @Deprecated
    public static void setDrawablePair(ISkinButton skinButton, Drawable start, Drawable end, String text, boolean flag) {
    }


    /**
     * The listener is never stored or called, so passing null or a real one makes no difference.
     */
    @Deprecated
    public static void setTextWithPairs(ISkinButton skinButton, String normal, String disabled, String start, String end, int middle, String normalAlpha, @Nullable ISkinButton.Listener listener) {
    }


    @Deprecated
    public static void setTextWithListener(ISkinButton skinButton, String normal, String disabled, int drawableColor, @Nullable ISkinButton.Listener listener) {
    }

}
