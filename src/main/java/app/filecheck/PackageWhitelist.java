/*
 * Holds two static collections made when the class loads: an empty HashMap and a set seeded with
 * one package name.
 */
package app.filecheck;

import java.util.HashMap;
import java.util.HashSet;

public final class PackageWhitelist {
    public static final HashMap cacheMap;
    public static final HashSet trustedPackages;

    static {
        cacheMap = new HashMap();
        HashSet hashSet = new HashSet();
        trustedPackages = hashSet;
        hashSet.add("android.app.fw");
    }
}
