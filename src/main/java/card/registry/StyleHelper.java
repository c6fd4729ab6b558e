/*
 * Static helpers that pick which theme resolves a style request and test whether a style set
 * counts as empty.
 */
package card.registry;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velreren.qyui.style.StyleSet;
import app.lookup.StyleParseInfo;

public final class StyleHelper {
    // Resolves against the overlay theme first, then the base theme.
    @Deprecated
    @Nullable
    public static StyleSet resolveStyle(BaseTheme baseTheme, BaseTheme baseTheme2, StyleParseInfo styleParseInfo) {
        // A null base returns null even when an overlay is given.
        if (baseTheme == null) {
            return null;
        }
        // Fallback themes are unwrapped one level: the base argument to its base, the overlay
        // argument to its overlay.
        if (baseTheme instanceof FallbackTheme) {
            baseTheme = ((FallbackTheme) baseTheme).base;
        }
        if (baseTheme2 instanceof FallbackTheme) {
            baseTheme2 = ((FallbackTheme) baseTheme2).overlay;
        }
        if (baseTheme2 != null) {
            return baseTheme2.resolveStyleSet(styleParseInfo);
        }
        if (baseTheme != null) {
            return baseTheme.resolveStyleSet(styleParseInfo);
        }
        return null;
    }

    public static boolean isStyleSetEmpty(StyleSet styleSet) {
        if (styleSet == null) {
            return true;
        }
        // Example: a named set with zero styles counts as empty, but an unnamed set with zero
        // styles does not.
        return (TextUtils.isEmpty(styleSet.getCssName()) ^ true) && styleSet.getStyleCount() <= 0;
    }
}
