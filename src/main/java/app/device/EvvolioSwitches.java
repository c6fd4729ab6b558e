/*
 * Reads typed values from the "qy_evvolio" switch through DeviceInfoProvider.getSwitcherString.
 * Each method logs the raw value and falls back to the caller's default when the value is missing
 * or unusable.
 */
package app.device;

import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
    parameters = 1
)
public final class EvvolioSwitches {

    @JvmStatic
    public static final boolean getEvvolioBoolean(@Nullable String key, boolean defaultValue) {
        // "-1" is the missing-value sentinel, because getSwitcherString returns it when the
        // trimmed value is empty; a literally stored "-1" is also treated as missing. Any other
        // value except "0" counts as true, so "1" or "yes" gives true and "0" gives false.
        String switcherValue = DeviceInfoProvider.getSwitcherString("qy_evvolio", key, "-1");
        if (switcherValue.equals("-1")) {
            DebugLog.infoFormat("SwitcherUtils", "qy_evvolio.".concat(key), switcherValue);
            return defaultValue;
        }
        DebugLog.infoFormat("SwitcherUtils", "qy_evvolio.".concat(key), switcherValue);
        return !switcherValue.equals("0");
    }

    @JvmStatic
    public static final int getEvvolioInt(int defaultValue, @Nullable String key) {
        String switcherValue = DeviceInfoProvider.getSwitcherString("qy_evvolio", key, "");
        DebugLog.infoFormat("SwitcherUtils", "qy_evvolio.".concat(key), switcherValue);
        // An empty value reaches NumberUtils.toInt unchanged, with defaultValue passed first as
        // the fallback.
        return NumberUtils.toInt(defaultValue, switcherValue);
    }

    @JvmStatic
    public static final long getEvvolioLong(long defaultValue, @Nullable String key) {
        String switcherValue = DeviceInfoProvider.getSwitcherString("qy_evvolio", key, "");
        DebugLog.infoFormat("SwitcherUtils", "qy_evvolio.".concat(key), switcherValue);
        // An empty value, or one Long.parseLong rejects such as "12a", returns defaultValue. For a
        // rejected value the parse error's stack trace is printed first.
        if (!TextUtils.isEmpty(switcherValue)) {
            try {
                return Long.parseLong(switcherValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
