/*
 * Loads the device's package names once from a protected key-value source and keeps them in a
 * static list that later calls return directly.
 */
package app.chat.util;

import android.content.Context;
import android.text.TextUtils;

import app.fingerprint4.CloudManager;

import app.zaldaza.ExceptionUtils2;
import com.velreren.Protect;

import java.util.ArrayList;

public final class PackageListLoader {
    /**
     * Filled on the first non-empty load and never cleared, so once it is non-empty, no further
     * loading happens.
     */
    public static final ArrayList cachedPackages = new ArrayList();

    public static ArrayList loadPackageList(Context context, boolean isCollectionSwitch) {
        ArrayList arrayList = cachedPackages;
        try {
            if (arrayList.size() != 0) {
                return arrayList;
            }
            // Excluded apps get the empty list unless the caller passes true for the collection
            // switch.
            if (CloudManager.isExcludedPackage(context) && !isCollectionSwitch) {
                return arrayList;
            }
            String strBuilderString;
            try {
                strBuilderString = Protect.getValueByKey("packageList");
            } catch (Throwable e) {
                strBuilderString = "";
            }
            String [] arrayStr = strBuilderString.split("\n");
            for (String str : arrayStr) {
                if (!TextUtils.isEmpty(str) && str.contains("package:")) {
                    // Drops the first eight characters, the length of "package:", so the line
                    // "package:com.example" yields "com.example".
                    String pkgName = str.substring(8);
                    if (!TextUtils.isEmpty(pkgName)) {
                        arrayList.add(pkgName);
                    }
                }
            }

        } catch (Exception e) {
            ExceptionUtils2.printStackTrace(e);
        }
        return arrayList;
    }

}
