/*
 * Static device helpers for the player: dp-to-pixel conversion, the status bar height and the
 * bitrate string resource passed on to other utilities, and queries of the auto-rotate setting,
 * audio outputs and the SIM operator. The methods share no state. Those without a Context
 * parameter take the application context from QyContext and return false or "" when it is null.
 */
package org.teldetix.video.tools;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;

import org.velreren.context.QyContext;

import statusbar.StatusBarUtils;

/** Small device helpers of the player. */
public final class PlayerTools {
    /**
     * Private constructor so the class is never instantiated; every member is static.
     */
    private PlayerTools() {
    }

    /** dp to px with the screen's density (no context needed). */
    public static int dpTopx(int dp) {
        // The float from applyDimension is truncated toward zero by the cast, e.g. 10 dp at
        // density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** String resource of a bitrate's name. */
    public static int getRateResId(int rate) {
        return PlayerRateUtils.getRateResId(rate);
    }

    /** Whether the system auto-rotate switch is on. */
    public static boolean isOpenAutoRotationSwitch(Context context) {
        if (context == null) {
            return false;
        }
        // The setting defaults to 0 when absent, so a missing value reads as off; only exactly 1
        // counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Whether wired headphones (or a headset) are plugged in. */
    public static boolean isWiredHeadsetOn() {
        Context context = QyContext.getAppContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // Only output devices are scanned, and only the two wired types match; any other output
        // device, such as a Bluetooth headset, leaves the result false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /** The SIM's operator code (MCC+MNC), "" when unknown. */
    public static String getOperator() {
        Context context = QyContext.getAppContext();
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null operator both end as the empty string, so callers
        // never receive null.
        String operator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        return operator != null ? operator : "";
    }
}
