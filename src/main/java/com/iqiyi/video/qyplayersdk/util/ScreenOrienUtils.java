/*
 * Decides whether the player counts as landscape. Pads read a saved half-screen flag, while phones
 * check the activity's requested orientation or, without an activity, the global player context's
 * configuration.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.app.Activity;
import android.content.Context;

import app.zaldaza.SharedPrefsHelper;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public class ScreenOrienUtils
{
    /**
     * Requested orientation 4 (sensor) defers to the current configuration being landscape (2).
     * Orientations 0, 6, 8 and 11, the landscape variants, count as full screen; any other does
     * not.
     */
    public static boolean isFullScreenForPhone(Activity activity) {
        if (activity != null) {
            int requestedOrientation = activity.getRequestedOrientation();
            if (requestedOrientation == 4) {
                return 2 == activity.getResources().getConfiguration().orientation;
            }
            if (requestedOrientation != 0 && requestedOrientation != 6 && requestedOrientation != 8 && requestedOrientation != 11) {
                return false;
            }
            return true;
        }
        Context playerGlobalContext = PlayerGlobalStatus.playerGlobalContext;
        return playerGlobalContext != null && 2 == playerGlobalContext.getResources().getConfiguration().orientation;
    }
    public static boolean isLandscape(Activity activity) {
        if (!PlatformUtil.isGpadPlatform()) {
            return isFullScreenForPhone(activity);
        }
        return isLandscapeForPad();
    }
    public static boolean isLandscapeForPad() {
        return !SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "isHalfScreen", false);
    }
}
