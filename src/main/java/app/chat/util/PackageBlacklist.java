/*
 * Builds a comma-separated list of descriptions for blacklisted apps found on the device, plus a
 * list of their priorities, and caches both in static collections and in expiring preferences.
 * refreshBlacklist returns the in-memory set when it is non-empty. Otherwise it returns the cached
 * preference value, unless a random draw against the cloud switch forces a rescan. A rescan
 * matches packages either from PackageListLoader or, when that list is empty, from a batch of the
 * blacklist itself. recordMatchedPackage confirms each hit by comparing the installed app's label
 * with the blacklist entries. The method is synchronized, so concurrent callers never fill the
 * shared static collections at the same time.
 */
package app.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.fingerprint3.FingerprintUtils;
import app.fingerprint4.CloudManager;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.utils.SensitiveApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import security.dfp.BlackAppEntry;
import security.dfp.BlackAppListLoader;

public final class PackageBlacklist {
    /**
     * Holds descriptions of matched entries. As a HashSet, its joined order is not fixed and
     * duplicates collapse.
     */
    public static HashSet blockedPackages = new HashSet();
    /**
     * Holds priorities of matched entries and allows duplicates. recordMatchedPackage adds to it
     * only while it holds fewer than ten items.
     */
    public static ArrayList blockedIndexes = new ArrayList();

    public static synchronized String refreshBlacklist(Context context) {
        String list;
        if (blockedPackages.size() > 0) {
            list = FingerprintUtils.join(blockedPackages, ",");
        } else {

            // The "-1" default distinguishes a missing value from a stored empty list.
            list = FileLogUtils.getValidString(context, "SP_KEY_BLACK_LIST", "-1");

            if (!list.equals("-1")) {
                // The cached result is returned unless the cloud switch selects this call for a rescan
                if (CloudManager.dfpConfig == null || CloudManager.dfpConfig.getPackage_collision_switch() < new Random().nextInt(100)) {
                    return list;
                }
                // The rescan starts from the cached values, so earlier matches are kept and new
                // ones are added to them.
                blockedPackages = new HashSet(Arrays.asList(list.split(",")));
                String str = FileLogUtils.getValidString(context, "SP_KEY_BLACK_INDEX", "");
                blockedIndexes = new ArrayList(Arrays.asList(str.split(",")));
            }
            ArrayList localArrayList = PackageListLoader.loadPackageList(context, false);
            if (localArrayList.size() > 0) {
                // Loads the blacklist with a skip of 0 and a count of 10000, the same
                // skip-and-count order used in the batch branch below, so each listed package can
                // be looked up in blackAppMap.
                BlackAppListLoader.loadBlackApps(context, 0, 10000);
                for (Iterator localIterator = localArrayList.iterator(); localIterator.hasNext(); ) {
                    String str = (String) localIterator.next();
                    if (BlackAppListLoader.blackAppMap.containsKey(str)) {
                        recordMatchedPackage(context, str);
                    }
                }
            } else if (CloudManager.dfpConfig != null && CloudManager.dfpConfig.getPackage_collision_switch() >= new Random().nextInt(100)) {
                // The stored skip count lets successive calls walk through the blacklist batch by
                // batch.
                int skipcount = Integer.parseInt(FileLogUtils.getString(context, "SP_KEY_BLACK_SKIP_COUNT", "0"));
                int ret = BlackAppListLoader.loadBlackApps(context, skipcount, CloudManager.dfpConfig == null ? 0 :CloudManager.dfpConfig.getPackage_collision_count());
                skipcount += CloudManager.dfpConfig == null ? 0 :CloudManager.dfpConfig.getPackage_collision_count();
                int count = 0;
                // With a batch size of 50 and a stored skip of 100, the new skip is 150. It is
                // kept while it does not exceed the loader's return value and is reset to 0 once
                // it does, so the walk restarts from the beginning. A non-positive return value
                // also keeps the advanced skip.
                if (ret <= 0 || skipcount <= ret) {
                    count = skipcount;
                }
                FileLogUtils.putString(context, "SP_KEY_BLACK_SKIP_COUNT", ""+ count);
                Iterator iterator = BlackAppListLoader.blackAppMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Every loaded entry key is passed on, so recordMatchedPackage must confirm
                    // that the package is installed and that its label matches.
                    recordMatchedPackage(context, (String) entry.getKey());
                }
            }
            list = FingerprintUtils.join(blockedPackages, ",");
            String index = FingerprintUtils.join(blockedIndexes, ",");
            // Both values are stored with the same expiry, the cloud-configured number of days
            // from now.
            int listCacheDays = CloudManager.getCacheDays();
            Calendar listDeadline = Calendar.getInstance();
            listDeadline.add(Calendar.DAY_OF_MONTH, listCacheDays);
            FileLogUtils.putStringWithExpiry(context, "SP_KEY_BLACK_LIST", listDeadline.getTimeInMillis(), list);
            int indexCacheDays = CloudManager.getCacheDays();
            Calendar indexDeadline = Calendar.getInstance();
            indexDeadline.add(Calendar.DAY_OF_MONTH, indexCacheDays);
            FileLogUtils.putStringWithExpiry(context, "SP_KEY_BLACK_INDEX", indexDeadline.getTimeInMillis(), index);
        }
        return list;
    }


    /**
     * Adds entries only when the package is installed and its label equals an entry's name,
     * ignoring case. A package with several matching entries can add several descriptions.
     */
    public static void recordMatchedPackage(Context context, String appPackage) {
        PackageInfo packageInfo = SensitiveApi.getPhPkgInfo(context, appPackage);
        if (packageInfo != null) {
            String appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            List<BlackAppEntry> blackApps = (List<BlackAppEntry>) BlackAppListLoader.blackAppMap.get(appPackage);
            for (BlackAppEntry entry : blackApps) {
                if (appName.equalsIgnoreCase(entry.name)) {
                    blockedPackages.add(entry.description);
                    if (blockedIndexes.size() < 10) {
                        blockedIndexes.add(String.valueOf(entry.priority));
                    }
                }
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String appPackage) {
        PackageInfo packageInfo = SensitiveApi.getPhPkgInfo(context, appPackage);
        return packageInfo != null;
    }

}
