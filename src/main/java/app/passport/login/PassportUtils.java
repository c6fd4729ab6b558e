/*
 * Static helpers for the passport login screens: validating and formatting strings, phones and
 * URLs, reading Intent and Bundle values without throwing, probing the device and SIM, checking
 * the theme, and gates that combine the PrefetchSession singleton's cookie and session values with
 * login state and stored config. Most helpers build on isInvalidString, which treats null, empty
 * and the literal text "null" the same. Hidden platform calls go through reflection, and failures
 * there are reported through ExceptionUtils2 and answered with false or an empty default.
 * mainHandler is the only shared static state.
 */
package app.passport.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.device.DeviceUtil;

import app.dialog.LogoutPopManager;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import crypto.Md5Utils;
import app.license.LicenseChecker;
import app.login5.PrefetchSession;
import app.passport.util.PassportManager;
import app.theme2.AppCredentials;
import app.theme2.ColorSchemeHolder;
import app.theme2.DarkColorScheme;
import app.display.OrientationCompat;
import zalvofen.signcheck.SignChecker;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;

public class PassportUtils {
    /**
     * Bound to the main looper at class load, so posted work runs on the UI thread whichever
     * thread calls postToMainThread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null context falls back to the app context. The main package (qiyiVideoPackage) uses the
     * app's own theme setting. Any other package reads the night bits of the current
     * configuration.
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }
        if (PackageUtils.isQiyiVideo(context)) {
            return ThemeUtils.isAppNightMode(context);
        }
        // The mask keeps only the night bits, so UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED give
        // false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The match is case-insensitive, so "NULL" and "Null" are invalid too. Whitespace-only strings
     * still count as valid.
     */
    public static boolean isInvalidString(String str) {
        return str == null || str.isEmpty() || "null".equalsIgnoreCase(str);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /**
     * Reads the ro.build.version.emui property through SystemProperties.get by reflection. Any
     * value other than empty or "null" gives true. A reflection failure is reported and gives
     * false.
     */
    public static boolean isEmui() {
        boolean result = false;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method declaredMethod = systemProperties.getDeclaredMethod("get", String.class);
            declaredMethod.setAccessible(true);
            String ro = (String) declaredMethod.invoke(null, "ro.build.version.emui");
            result = !isInvalidString(ro);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        return result;
    }

    /**
     * Calls ConnectivityManager's getMobileDataEnabled by reflection. If the method is missing or
     * throws, the failure is reported and the result is false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean result = false;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method declaredMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            declaredMethod.setAccessible(true);
            boolean mobileDataEnabled = (boolean) declaredMethod.invoke(connectivityManager);
            result = mobileDataEnabled;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        return result;
    }

    /**
     * True only when the authorized caller stored under the session's packageName has a valid
     * apkName that appears in the comma-separated list saved under KEY_HAS_REQUEST_PAKAGE. A
     * missing caller, a bad apkName or an empty stored list all give false.
     */
    public static boolean hasPendingRequest() {
        CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthorizedList().get(PrefetchSession.InstanceHolder.instance.packageName);
        String str = ScrollBridgeUtil.getStringConfig("KEY_HAS_REQUEST_PAKAGE", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (callerInfo == null || isInvalidString(callerInfo.apkName) || !isInCommaSeparatedList(str, callerInfo.apkName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Also true for null, empty or "null", because isNumeric rejects those.
     */
    public static boolean isNotNumeric(String str) {
        return !isNumeric(str);
    }

    /**
     * With matches(), every character must be an ASCII digit, so "12a", "-5" and " 7" all fail.
     * The empty string would match the pattern, which is why invalid strings are rejected first.
     */
    public static boolean isNumeric(String str) {
        if (isInvalidString(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * The phone must be all digits. Area code 86 needs exactly 11 digits and 886 exactly 10, so
     * ("886", "0912345678") passes and ("86", "1381234567") fails. Any other area code accepts any
     * all-digit number.
     */
    public static boolean isValidPhoneNumber(String areaCode, String phone) {
        boolean bool = false;
        if (isInvalidString(areaCode) || isInvalidString(phone)) {
            return false;
        }
        if (!isNumeric(phone)) {
            return false;
        }
        if ("86".equals(areaCode)) {
            if (phone.length() == 11) {
                bool = true;
            } else {
                bool = false;
            }
        } else if ("886".equals(areaCode)) {
            if (phone.length() == 10) {
                bool = true;
            } else {
                bool = false;
            }
        } else if (!phone.isEmpty()) {
            bool = true;
        }
        return bool;
    }

    /**
     * Passes LicenseChecker.isLicensed through unchanged and logs only when it is false.
     */
    public static boolean isProtocolAgreed() {
        boolean result = LicenseChecker.isLicensed();
        if (!result) {
            Logger2.log("PBUtils", "isProtocolAgreed result is false");
        }
        return result;
    }

    /**
     * For area code 86 the length must be exactly 11. Digits alone are then enough in debug
     * builds, when the strict switch is off, or for numbers starting with "111". Otherwise the
     * whole number must match a regex from config, or the built-in one when none is stored. Any
     * other or missing area code only needs digits.
     */
    public static boolean isValidPhoneWithArea(String areaCode, String phone) {
        if (!isInvalidString(areaCode) && "86".equals(areaCode)) {
            if (isInvalidString(phone)) {
                return false;
            }
            if (phone.length() != 11) {
                return false;
            }
            if (Logger2.isDebug()) {
                return isNumeric(phone);
            }
            boolean openStrict = ScrollBridgeUtil.getBooleanConfig("psdk_open_strict_phone_check", "default_sharePreference", false);
            if (!openStrict) {
                return isNumeric(phone);
            }
            String TEST_PHONE_PREFIX = "111";
            boolean isTEST_PHONE_PREFIX = phone.startsWith(TEST_PHONE_PREFIX);
            if (isTEST_PHONE_PREFIX) {
                return isNumeric(phone);
            }
            String pattern = ScrollBridgeUtil.getStringConfig("psdk_phone_regular_expression", "", "default_sharePreference");
            if (isInvalidString(pattern)) {
                // The built-in pattern is a 1, two more prefix digits from the listed sets, then
                // exactly 8 digits. For example, 13812345678 matches and 12012345678 does not.
                pattern = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[1,3,5,8,9])\\d{8}$";
            }
            // A malformed stored pattern makes compile throw PatternSyntaxException, which nothing
            // here catches.
            Pattern pattern1 = Pattern.compile(pattern);
            Matcher matcher = pattern1.matcher(phone);
            return matcher.matches();
        } else {
            return isNumeric(phone);
        }
    }

    /**
     * True while the shared ColorSchemeHolder holds a DarkColorScheme. setImageResourceByMode uses
     * this to choose the dark resource.
     */
    public static boolean isMockClient() {
        return ColorSchemeHolder.instance.colorScheme instanceof DarkColorScheme;
    }

    /**
     * True when the logout config's marketing head came with scene 1 (close_login_module 1), whose
     * dialogs and pingbacks use the diy_scene_1 ids.
     */
    public static boolean isLogoutScene1() {
        return "1".equals(LogoutPopManager.marketingInfo.scene);
    }

    /**
     * Both session values must be valid and the user must be logged out. After that, only the
     * cookie values "kaiping_new" and "kaiping_old" allow cancelling. Any other value is logged
     * and refused.
     */
    public static boolean canCancelAccount() {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2 = prefetchSession.getCookieValue();
        String s3 = prefetchSession.getSessionKey();
        Logger2.log("PBUtils", "Cancel s2 is " + s2 + " and s3 is " + s3);
        if (isInvalidString(s2) || isInvalidString(s3)) {
            return false;
        }
        if (PassportManager.isLoggedIn()) {
            Logger2.log("PBUtils", "Cancel user is login");
            return false;
        }
        if (!"kaiping_new".equals(s2) && !"kaiping_old".equals(s2)) {
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            boolean isUnderTake = false;
            Logger2.log("PBUtils", "Cancel client under take is " + isUnderTake);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only logs. When either session value is invalid it returns before reading the config.
     */
    public static void logCancelStatus() {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String s2 = prefetchSession.getCookieValue();
        String s3 = prefetchSession.getSessionKey();
        Logger2.log("PBUtils", "s2 is " + s2 + " and s3 is " + s3);

        if (isInvalidString(s2) || isInvalidString(s3)) {
            return;
        }

        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        boolean isUnderTake = false;
        Logger2.log("PBUtils", "client under take is " + isUnderTake);
    }

    /**
     * The main package always gets the new page. Other packages need the page flag
     * "passport_user_info_edit_new_page" to be exactly "1". Any exception from reading the config
     * or the flag is swallowed and gives false.
     */
    public static boolean isEditInfoNewPage() {
        if (PackageUtils.isQiyiVideo(QyContext.getAppContext())) {
            return true;
        }
        try {
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            String pageFlag = pingbackTracker.getPageFlag("passport_user_info_edit_new_page");
            return "1".equals(pageFlag);
        } catch (Exception e) {
        }
        boolean newPageABTest = false;
        return newPageABTest;
    }

    /**
     * Null, empty or "null" skip parsing. A string that Color.parseColor rejects, such as "#12",
     * is reported and returns the default. "#RRGGBB", "#AARRGGBB" and named colours such as "red"
     * parse.
     */
    public static int parseColorOrDefault(int defaultColor, String colorStr) {
        try {
            if (!isInvalidString(colorStr)) {
                int color = Color.parseColor(colorStr);
                return color;
            }
        } catch (IllegalArgumentException e) {
            ExceptionUtils2.reportException(e);
        }
        return defaultColor;
    }

    public static void postToMainThread(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Stores the MD5 hex of id, current millis and a random int into
     * PrefetchSession.lastErrorMessage. If anything throws, the old value stays.
     */
    public static void generateRandomHash() {
        try {
            Random random = new Random(1000L);
            String qiyiId = getQiyiId();
            long time = System.currentTimeMillis();
            int rand = random.nextInt();
            String hexStr = Md5Utils.md5(qiyiId + time + rand, true);
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            prefetchSession.lastErrorMessage = hexStr;
        } catch (Exception e) {
        }
    }

    /**
     * A null view is ignored. The dark resource is used only when isMockClient reports the dark
     * scheme.
     */
    public static void setImageResourceByMode(ImageView imageView, int darkModeResId, int lightModeResId) {
        if (imageView == null) {
            return;
        }
        boolean isMockClient = isMockClient();
        if (isMockClient) {
            imageView.setImageResource(darkModeResId);
        } else {
            imageView.setImageResource(lightModeResId);
        }
    }

    public static void showPrivacyPage(FragmentActivity fragmentActivity) {
        int step = 6;
        OrientationCompat.setRequestedOrientationCompat(step, fragmentActivity);
    }

    /**
     * A chain of checks, each of which can exit with false: main package, SDK above 28, enough
     * RAM, cookie value "kaiping_new", then a valid id whose last character is one of the listed
     * ones. An id ending in 'e' passes and one ending in 'a' fails.
     */
    public static boolean isHighEndDevice() {
        boolean isQiyiVideo = PackageUtils.isQiyiVideo(QyContext.getAppContext());
        if (!isQiyiVideo) {
            return false;
        }
        if (Build.VERSION.SDK_INT <= 28) {
            return false;
        }
        long totalMemSize = 0;
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            Object systemService = QyContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager activityManager = (ActivityManager) systemService;
            activityManager.getMemoryInfo(memoryInfo);
            // If reading memory info throws, totalMemSize stays 0 and the RAM check below returns
            // false.
            totalMemSize = memoryInfo.totalMem;
            Logger2.log("PBUtils", "getTotalMemorySize: " + totalMemSize);
        } catch (Exception e) {
        }
        // More than 4 GB of RAM is required
        if (totalMemSize <= 4294967296L) {
            return false;
        }
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        boolean canTry = "kaiping_new".equals(prefetchSession.getCookieValue());
        if (!canTry) {
            return false;
        }
        String qiyiId = getQiyiId();
        if (isInvalidString(qiyiId)) {
            return false;
        }
        char lastLetter = qiyiId.charAt(qiyiId.length() - 1);
        // Only lowercase letters are listed, so an id ending in 'E' or 'F' fails.
        if (lastLetter == '5' || lastLetter == '6' || lastLetter == '7' || lastLetter == '8' || lastLetter == '9' || lastLetter == 'd' || lastLetter == 'e' || lastLetter == 'f') {
            return true;
        }
        return false;
    }

    public static boolean isExternalUrl(String url) {
        Context appCxt = QyContext.getAppContext();
        String key = "close_remove_qdsc_switch_passport_interface";
        String closeRemoveInterface = SharedPrefsHelper.getStringFrom(appCxt, key, "", "com.iqiyi.passportsdk.SharedPreferences");
        boolean useOldHost;
        if ("1".equals(closeRemoveInterface)) {
            useOldHost = true;
            return useOldHost;
        }
        if (isInvalidString(url)) {
            useOldHost = true;
            return useOldHost;
        }
        boolean isPassportHost;
        String PASSPORT_DOMAIN = "https://account.example/";
        isPassportHost = url.startsWith(PASSPORT_DOMAIN);
        if (!isPassportHost) {
            String CMONITOR_DOMAIN = "https://metrics.example/";
            isPassportHost = url.startsWith(CMONITOR_DOMAIN);
        }
        if (!isPassportHost) {
            String VERIFY_DOMAIN = "https://captcha.example/";
            isPassportHost = url.startsWith(VERIFY_DOMAIN);
        }
        if (isPassportHost) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * No separator is added when baseUrl already ends in "?" or "&". "&" is added when it contains
     * "?" elsewhere, and "?" when it has none. So "a?x=1" plus "y=2" gives "a?x=1&y=2", and "a"
     * gives "a?y=2". paramsStr is not encoded, and a null baseUrl throws.
     */
    public static String appendQuery(String baseUrl, String paramsStr) {
        String LINE = baseUrl;
        String qStr = baseUrl.contains("?") ? LINE.endsWith("?") || LINE.endsWith("&") ? baseUrl + paramsStr : baseUrl + "&" + paramsStr : baseUrl + "?" + paramsStr;
        return qStr;
    }

    /**
     * Uses the app context's density, or the system density when there is no app context. Adding
     * 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5, which is 28.
     */
    public static int dpToPx(float dpValue) {
        float density = 0;
        Context ctx = PassportManager.getAppContext();
        if (ctx != null) {
            density = ctx.getResources().getDisplayMetrics().density;
        } else {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Same rounding with the given context's density. A null context defers to dpToPx.
     */
    public static int dpToPxWithContext(@Nullable Context ctx, float dpValue) {
        float density = 0;
        if (ctx == null) {
            return dpToPx(dpValue);
        } else {
            density = ctx.getResources().getDisplayMetrics().density;
            return (int) (dpValue * density + 0.5f);
        }
    }

    /**
     * Invalid input returns "" without encoding. URLEncoder uses form encoding, so a space becomes
     * "+" and "@" becomes "%40".
     */
    public static String urlEncode(String str) {
        if (isInvalidString(str)) {
            return "";
        }
        String result = "";
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils2.reportException(e);
        }
        return result;
    }

    /**
     * A null intent, an absent key or a RuntimeException while reading the extras all give def.
     * Only the exception is reported.
     */
    public static boolean getSafeBooleanExtra(Intent data, String key, boolean def) {
        if (data == null) {
            return def;
        }

        try {
            boolean ret = data.getBooleanExtra(key, def);
            return ret;
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        return def;
    }

    /**
     * Bundle.getBoolean already returns false for a missing key. A RuntimeException is swallowed
     * without reporting.
     */
    public static boolean getSafeBoolean(Bundle bundle, String key) {
        if (bundle == null) {
            return false;
        }
        try {
            boolean ret = bundle.getBoolean(key);
            return ret;
        } catch (RuntimeException e) {
        }
        return false;
    }

    /**
     * Returns null for a null intent, an absent key or a failed read. Callers must handle null.
     */
    public static Bundle getSafeBundleExtra(Intent data, String key) {
        if (data == null) {
            return null;
        }
        try {
            Bundle ret = data.getBundleExtra(key);
            return ret;
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        return null;
    }

    /**
     * providerType 1 selects appKeyNumeric and 2 selects appSecretHex. Any other value returns the
     * literal "YOUR_APP_ID".
     */
    public static String getPlatformAppId(AppCredentials credentials) {
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        int platformId = prefetchSession.providerType;
        String appId = "";
        if (platformId == 1) {
            appId = credentials.appKeyNumeric;
        } else if (platformId == 2) {
            appId = credentials.appSecretHex;
        } else {
            appId = "YOUR_APP_ID";
        }
        return appId;
    }

    /**
     * Returns the input only if it is all digits, otherwise "". For example, "0123" is kept and
     * "12-3" becomes "".
     */
    public static String filterNumeric(String numericStr) {
        if (isInvalidString(numericStr)) {
            return "";
        }
        boolean isNumeric = isNumeric(numericStr);
        return isNumeric ? numericStr : "";
    }

    /**
     * A null or "null" id from DeviceUtil becomes "", so callers never get null.
     */
    public static String getDeviceId() {
        String deviceId = DeviceUtil.getDeviceId();
        boolean invalid = isInvalidString(deviceId);
        return invalid ? "" : deviceId;
    }

    /**
     * With no id this yields "", since urlEncode maps invalid input to "".
     */
    public static String getEncodedDeviceId() {
        String deviceId = getDeviceId();
        String encodedId = urlEncode(deviceId);
        return encodedId;
    }

    /**
     * Adds "+code " when areaCode is valid, and appends phones shorter than 6 characters unmasked.
     * Otherwise the 4 middle characters are replaced, and the prefix is half the rest rounded
     * down. For ("86", "13812345678", "****"): visibleLen 7, prefixLen 3, suffixStart 7, giving
     * "+86 138****5678".
     */
    public static String formatPhoneMasked(String areaCode, String phone, String placeholder) {
        if (isInvalidString(phone)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!isInvalidString(areaCode)) {
            sb.append("+").append(areaCode).append(" ");
        }
        int len = phone.length();
        if (len < 6) {
            sb.append(phone);
            return sb.toString();
        }

        // Replace the middle four digits with the placeholder
        int visibleLen = len - 4;
        int prefixLen = visibleLen / 2;
        int suffixStart = prefixLen + 4;

        String prefix = phone.substring(0, prefixLen);
        String suffix = phone.substring(suffixStart, len);

        sb.append(prefix);
        sb.append(placeholder);
        sb.append(suffix);

        return sb.toString();
    }

    /**
     * Keeps the first 3 and the last 2 characters with len - 5 stars between, so the length stays
     * the same: "13812345678" becomes "138******78". Phones shorter than 6 characters come back
     * unmasked.
     */
    public static String maskPhone(String phone) {
        if (isInvalidString(phone)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len = phone.length();
        if (len < 6) {
            sb.append(phone);
            return sb.toString();
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(len - 2, len);
        
        sb.append(prefix);
        for (int i = 0; i < len - 5; i++) {
            sb.append("*");
        }
        sb.append(suffix);

        return sb.toString();
    }

    /**
     * The parameter order differs from the other getters: default first, intent last.
     */
    public static int getSafeIntExtra(int defValue, String key, Intent intent) {
        if (intent == null) {
            return defValue;
        }

        try {
            int ret = intent.getIntExtra(key, defValue);
            return ret;
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        return defValue;
    }

    /**
     * The successive divisions by 1000, 60, 60 and 24 treat both stored values as milliseconds and
     * truncate to whole days. For example, 172,800,000 ms gives 2 and 47 hours gives 1. Either
     * value missing or not positive gives 0, and CURRENT before LAST gives zero or a negative
     * count.
     */
    public static int getDaysSinceStartup() {
        Context ctx = QyContext.getAppContext();
        String startKey = "LAST_START_UP_TIME";
        long startTime = SharedPrefsHelper.getLongFrom(ctx, startKey, 0L, "com.iqiyi.passportsdk.SharedPreferences");
        if (startTime <= 0) {
            return 0;
        }

        String endKey = "CURRENT_START_UP_TIME";
        long endTime = SharedPrefsHelper.getLongFrom(ctx, endKey, 0L, "com.iqiyi.passportsdk.SharedPreferences");
        if (endTime <= 0) {
            return 0;
        }

        long diff = endTime - startTime;
        diff = diff / 1000;
        diff = diff / 60;
        diff = diff / 60;
        diff = diff / 24;
        int days = (int) diff;
        Logger2.log("PBUtils", "start up between days is " + days);
        return days;
    }

    /**
     * Returns the fully qualified runtime class name, or "" for null or any failure.
     */
    public static String getClassName(Object obj) {
        if (obj == null) {
            return "";
        }

        try {
            Class cls = obj.getClass();
            String name = cls.getName();
            return name;
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Both id getters read through QyContext with PassportManager's app context.
     */
    public static String getQiyiId() {
        String id = QyContext.getQiyiId(PassportManager.getAppContext());
        return id;
    }

    public static String getQiyiIdV2() {
        String id = QyContext.getQiyiIdV2(PassportManager.getAppContext());
        return id;
    }

    /**
     * Returns 1, 2 or 3 for the three operator groups and -1 otherwise. The MCC/MNC code from
     * getSimOperator is tried first, then the SIM operator name, compared case-insensitively. An
     * empty code skips both and gives -1. A null context or any exception is logged and gives -1.
     */
    public static int getCarrierType(Context context) {
        String simOperator = "";
        int CARRIER_UNKNOWN = -1;
        int CARRIER_CMCC = 1;
        int CARRIER_UNICOM = 2;
        int CARRIER_TELECOM = 3;
        try {
            Object telMgr = context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) telMgr;
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
            }
            Logger2.log("PBUtils", "getSimOperator is : " + simOperator);
            if (!isInvalidString(simOperator)) {
                switch (simOperator) {
                    case "46000":
                    case "46002":
                    case "46004":
                    case "46007":
                    case "46008":
                        return CARRIER_CMCC;
                    case "46009":
                    case "46001":
                    case "46006":
                    case "46020":
                        return CARRIER_UNICOM;
                    case "46003":
                    case "46005":
                    case "46011":
                        return CARRIER_TELECOM;
                    default:
                        // Unknown MCC/MNC, fall back to the operator name
                        String NAME_CMCC = "中国移动";
                        String NAME_UNICOM = "中国联通";
                        String NAME_TELECOM = "中国电信";
                        String simOperatorName = "";
                        if (telephonyManager != null) {
                            simOperatorName = telephonyManager.getSimOperatorName();
                        }
                        if (NAME_CMCC.equalsIgnoreCase(simOperatorName)) {
                            return CARRIER_CMCC;
                        } else if (NAME_UNICOM.equalsIgnoreCase(simOperatorName)) {
                            return CARRIER_UNICOM;
                        } else if (NAME_TELECOM.equalsIgnoreCase(simOperatorName)) {
                            return CARRIER_TELECOM;
                        }
                }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.log("PBUtils", msg);
        }
        return CARRIER_UNKNOWN;
    }

    /**
     * Returns null for a null intent, an absent key or a failed read. The failure is reported.
     */
    public static String getSafeStringExtra(Intent data, String key) {
        if (data == null) {
            return null;
        }
        try {
            String result = data.getStringExtra(key);
            return result;
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
        }
        return null;
    }

    /**
     * Like getSafeString for Intent, but exceptions are swallowed without reporting.
     */
    public static String getSafeString(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }

        try {
            String ret = bundle.getString(key);
            return ret;
        } catch (RuntimeException e) {
        }
        return null;
    }

    /**
     * Invalid strings come back as given, so null stays null and "null" stays "null". Other
     * strings lose leading and trailing whitespace, and "   " becomes "".
     */
    public static String trimSafe(String str) {
        String result = str;
        boolean invalid = isInvalidString(str);
        if (!invalid) {
            String trimmed = str.trim();
            result = trimmed;
        }
        return result;
    }

    /**
     * Calls SystemProperties.get(key, "") by reflection. An unset property gives "", and a
     * reflection failure is reported and also gives "".
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            String className = "android.os.SystemProperties";
            Class c = Class.forName(className);
            String methodName = "get";
            Class[] paramTypes = new Class[]{String.class, String.class};
            Method get = c.getMethod(methodName, paramTypes);
            Object[] params = new Object[]{key, ""};
            value = (String) get.invoke(c, params);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        return value;
    }

    /**
     * True only for SIM states other than UNKNOWN and ABSENT, for example READY or PIN_REQUIRED. A
     * missing service or any exception gives false.
     */
    public static boolean hasSimCard(Context ctx) {
        if (ctx == null) {
            return false;
        }
        try {
            Object telephonyService = ctx.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyManager tm = (TelephonyManager) telephonyService;
            if (tm == null) {
                return false;
            }
            int simState = tm.getSimState();
            boolean noSimCard = false;
            int TelephonyManager_SIM_STATE_UNKNOWN = 0;
            int TelephonyManager_SIM_STATE_ABSENT = 1;
            if (simState != TelephonyManager_SIM_STATE_ABSENT) {
                if (simState == TelephonyManager_SIM_STATE_UNKNOWN) {
                    noSimCard = true;
                }
            } else {
                noSimCard = true;
            }
            return !noSimCard;
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.log("PBUtils", msg);
        }
        boolean defResult = false;
        return defResult;
    }

    /**
     * Alive means non-null, not finishing and not destroyed.
     */
    public static boolean isActivityAlive(Activity act) {
        boolean running = false;
        if (act != null) {
            boolean isFinished = act.isFinishing();
            boolean beDestroyed = act.isDestroyed();
            if (!isFinished && !beDestroyed) {
                running = true;
            }
        }
        return running;
    }

    /**
     * Each comma-split piece must match exactly and case-sensitively, with no trimming, so "a, b"
     * does not contain "b". hasPendingRequest passes an apkName as the second argument.
     */
    public static boolean isInCommaSeparatedList(String str, String phone) {
        if (isInvalidString(str) || isInvalidString(phone)) {
            return false;
        }

        String DELIMITER = ",";
        String[] arr = str.split(DELIMITER);
        for (String s : arr) {
            if (phone.equals(s)) {
                return true;
            }
        }

        return false;
    }
}
