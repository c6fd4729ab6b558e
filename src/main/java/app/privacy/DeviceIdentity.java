package app.privacy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.license.LicenseChecker;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import org.velreren.context.QyContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device and process facts that the rest of the app reads behind the user agreement: consent
 * is the accepted licence, device ids are read only with it, mini mode is the flag the licence page
 * writes to "qy_private_policy". Package infos are cached by package and flags.
 */
public final class DeviceIdentity {

    /** Run once the licence is recorded (LicenseStore.markLicensed); null entries are skipped. */
    public interface Callback {
        void execute();
    }

    public static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    /** Wifi MAC addresses that may be read and reported. */
    public static final List<String> whiteMacList = new CopyOnWriteArrayList<>();

    private static final String MINI_MODE_KEY = "key_app_mini_mode";
    private static final String PRIVACY_SP_NAME = "qy_private_policy";

    private static final Map<String, PackageInfo> packageInfoCache = new ConcurrentHashMap<>();
    private static volatile String androidId;

    private DeviceIdentity() {
    }

    public static boolean isLicensed() {
        return LicenseChecker.isLicensed();
    }

    public static boolean hasPrivacyConsent() {
        return isLicensed();
    }

    public static boolean hasAgreedPrivacy() {
        return isLicensed();
    }

    /** Device ids may not be read while the agreement is not accepted or the app runs in mini mode. */
    public static boolean isPrivacyLimited() {
        return !isLicensed() || isMiniMode(QyContext.getAppContext());
    }

    /** The licence page stores the flag as the text "true" / "false". */
    public static boolean isMiniMode(Context context) {
        if (context == null) {
            return false;
        }
        return "true".equals(SharedPrefsHelper.getStringFrom(context, MINI_MODE_KEY, "false", PRIVACY_SP_NAME));
    }

    /** Split screen is known only for an activity's context; any other context is taken as full screen. */
    public static boolean isSplitScreen(Context context) {
        return context instanceof android.app.Activity && app.display.ScreenUtils2.checkScreen((android.app.Activity) context);
    }

    @Nullable
    public static PackageInfo getPackageInfo(int flags, @NonNull Context context, String pkgName) {
        if (context == null || pkgName == null || pkgName.isEmpty()) {
            return null;
        }
        String key = pkgName + "_" + flags;
        PackageInfo info = packageInfoCache.get(key);
        if (info == null) {
            try {
                info = context.getPackageManager().getPackageInfo(pkgName, flags);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            if (info != null) {
                packageInfoCache.put(key, info);
            }
        }
        return info;
    }

    public static String getAndroidId(Context context) {
        if (context == null || !hasPrivacyConsent()) {
            return "";
        }
        String id = androidId;
        if (id == null || id.isEmpty()) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            if (id == null) {
                return "";
            }
            androidId = id;
        }
        return id;
    }

    public static int getNetworkType(Context context) {
        if (context == null || !hasPrivacyConsent()) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        try {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? tel.getNetworkType() : tel.getDataNetworkType();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    public static int getMobileNetworkType(Context context) {
        return getNetworkType(context);
    }

    /** The connection turned mobile: the cached network type is dropped and read again. */
    public static void refresh(Context context) {
        PhoneInfoHolder.networkType.timeStamp = 0L;
        PrivacyApi.getNetworkType(context);
    }

    public static String getCurrentProcessName(Context context) {
        return QyContext.getCurrentProcessName(context);
    }

    public static String getProcessName(Context context) {
        return getCurrentProcessName(context);
    }
}
