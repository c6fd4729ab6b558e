/*
 * Static helpers that close streams, URL-decode a string until it stops changing, turn dotted
 * version strings and numeric text into numbers without throwing, and add a newly installed
 * package to the ScanConfigManager singleton's package table. The parse helpers return 0 for empty
 * or malformed input, and parseVersionCode builds on parseIntSafe.
 */
package app.util;

import android.text.TextUtils;

import app.debug.EvvolioLog;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.ScanConfigManager;
import com.norvabex.ads.internal.common.ScanConfigSaver;

import ad.delivery.InstalledAppInfo;
import adsbase.AdsContextHolder;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CommonUtils {

    /**
     * Each non-null argument is closed in order. An IOException from one is printed and the loop
     * goes on, so the later closeables are still closed.
     */
    public static void closeAll(Closeable... closeableArr) {
        for (Closeable closeable : closeableArr) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes as UTF-8 and recurses until a pass changes nothing. Input containing '/' is returned
     * as is, which also ends the recursion once a decode produces a slash. Example: "%252F" gives
     * "%2F", then "/", which comes back unchanged. URLDecoder also turns '+' into a space.
     */
    public static String decodeUrlRepeatedly(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("/")) {
            return str;
        }
        String decode = str;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Escape lone '%' signs so the decoder does not reject them
                decode = URLDecoder.decode(str.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decode = str;
            }
        }
        return decode.equals(str) ? decode : decodeUrlRepeatedly(decode);
    }

    /**
     * Packs up to three dot-separated parts into base-100 digit pairs. Missing or non-numeric
     * parts count as 0, and a third part from 80 to 99 is treated as 0. Example: "10.3.85" gives
     * 10, then 1003, then 100300; "9.12" gives 91200.
     */
    public static int parseVersionCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String[] split = str.split("\\.");
        int result = 0;
        for (int index = 0; index < 3; index++) {
            int part = 0;
            if (index < split.length) {
                int parseIntSafe = parseIntSafe(split[index]);
                if (index == 2 && parseIntSafe > 79 && parseIntSafe < 100) {
                    parseIntSafe = 0;
                }
                part = parseIntSafe;
            }
            result = (result * 100) + part;
        }
        return result;
    }

    /**
     * Returns 0 for null, empty or unparsable text, such as "12 " or a value beyond int range. The
     * failure is logged at debug level.
     */
    public static int parseIntSafe(String num) {
        int value = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                value = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                EvvolioLog.debugVarargs("IMNumberUtils", "NumberFormatException e = ", e.toString());
                return 0;
            }
        }
        return value;
    }

    /**
     * Follows the same rules as parseIntSafe, over the long range.
     */
    public static long parseLongSafe(String num) {
        long value = 0;
        if (!TextUtils.isEmpty(num)) {
            try {
                value = Long.parseLong(num);
            } catch (NumberFormatException e) {
                EvvolioLog.debugVarargs("IMNumberUtils", "NumberFormatException e = ", e.toString());
                return 0L;
            }
        }
        return value;
    }

    /**
     * Acts only while the manager is started and its state is non-zero, and only for packages not
     * already in its table. When app info can be read, the entry is put under the manager's write
     * lock and a ScanConfigSaver is queued on the manager's executor.
     */
    public static void onPackageInstalled2(String packageName) {
        Logger.logLongDebug("Pack installed : " + packageName);
        ScanConfigManager scanConfigManager = ScanConfigManager.getInstance();
        Logger.logLongDebug("onPackageInstalled():" + packageName);
        if (scanConfigManager.isStarted.get() && scanConfigManager.state != 0) {
            if (!((HashMap) scanConfigManager.getPackageInfos()).keySet().contains(packageName)) {
                InstalledAppInfo appInfo = CupidUtils2.getAppInfo(AdsContextHolder.context, packageName);
                if (appInfo != null) {
                    ReentrantReadWriteLock lock = scanConfigManager.lock;
                    if (!TextUtils.isEmpty(packageName)) {
                        lock.writeLock().lock();
                        scanConfigManager.packageInfos.put(packageName, appInfo);
                        lock.writeLock().unlock();
                    }
                    scanConfigManager.getExecutor().execute(new ScanConfigSaver(scanConfigManager));
                }
            }
        } else {
            Logger.logLongDebug("is not Running");
        }
    }
}
