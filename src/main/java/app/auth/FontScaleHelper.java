/*
 * Font helpers. The apply methods reach refreshFontConfig only for a non-null TextView and a
 * non-null FontUtils.getFontType(). isFontChanged always returns false, and getScaledFontSize
 * gives FontUtils four candidate sizes.
 */
package app.auth;

import android.widget.TextView;

import org.velreren.context.font.FontUtils;

import debug.DebugLog;
import app.login5.PrefetchSession;
import passport.module.PassportActionHandler;
import app.passport.util.PassportManager;
import player.screen.DanmakuLogger;

public final class FontScaleHelper {

    public static boolean isFontChanged() {
        if (DebugLog.enabled) {
            PrefetchSession.InstanceHolder.instance.getClass();
        }
        DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        return false;
    }

    public static void refreshFontConfig() {
        DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
    }

    public static void applyFontType() {
        if (FontUtils.getFontType() != null) {
            refreshFontConfig();
        }
    }

    public static void applyFontToView(TextView textView) {
        if (textView != null) {
            applyFontType();
        }
    }

    public static void applyFontToTextView(TextView textView) {
        if (textView != null) {
            applyFontType();
        }
    }

    /**
     * Each candidate is 1.1 times the one before: a base of 10 gives 10, 11, 12.1 and 13.31, and
     * FontUtils.getDpFontSizeByValue returns one of them.
     */
    public static float getScaledFontSize(float baseSize) {
        return FontUtils.getDpFontSizeByValue(baseSize,
                1.1F * baseSize,
                1.21F * baseSize,
                1.331F * baseSize);
    }
}
