/*
 * Turns a resource key into a local file path using the key-to-paths maps held by ResMapRegistry
 * and SpecialResMapRegistry. resolveUrl reads only the regular map and passes no page URL, so it
 * yields the first path for the key. resolveUrlWithFallback tries the special map first and falls
 * back to the regular one. Both return an empty string rather than null when nothing matches, and
 * pickResource uses the shared entries list to choose among several paths.
 */
package app.offline;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.StringUtils;
import crypto.Md5Utils;

public final class ResMapLookup {
    public static final CopyOnWriteArrayList entries = new CopyOnWriteArrayList();

    public static String resolveUrl(String str) {
        AbstractMap abstractMap = ResMapRegistry.getInstance().resMap;
        // A null map is treated as empty, so the lookup returns an empty string.
        if (abstractMap == null) {
            abstractMap = new HashMap();
        }
        String resolved = pickResource(abstractMap, str, "");
        if (StringUtils.isNotEmpty(resolved)) {
            return resolved;
        }
        return "";
    }

    public static String resolveUrlWithFallback(String str, String str2) {
        AbstractMap abstractMap = SpecialResMapRegistry.getInstance().resMap;
        if (abstractMap == null) {
            abstractMap = new HashMap();
        }
        String special = pickResource(abstractMap, str, str2);
        if (StringUtils.isNotEmpty(special)) {
            return special;
        }
        abstractMap = ResMapRegistry.getInstance().resMap;
        if (abstractMap == null) {
            abstractMap = new HashMap();
        }
        String regular = pickResource(abstractMap, str, str2);
        if (StringUtils.isNotEmpty(regular)) {
            return regular;
        }
        return "";
    }

    // Picks a path for the key: the first one when no page URL is given, otherwise the one
    // matching the URL's hash, or else the first whose parent folder is not a registered entry.
    public static String pickResource(AbstractMap abstractMap, String str, String str2) {
        String str3 = "";
        List list = (List) abstractMap.get(str);
        if (list != null && !list.isEmpty()) {
            if (StringUtils.isEmpty(str2)) {
                return (String) list.get(0);
            }
            // Query and fragment are dropped before hashing, so page URLs that differ only there
            // match the same entry.
            str2 = Md5Utils.md5(normalizeUrl(str2), true);
            boolean contains = entries.contains(str2);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                str = (String) list.get(i);
                if (contains) {
                    if (str.contains(str2)) {
                        return str;
                    }
                } else {
                    if (StringUtils.isEmpty(str)) {
                        str = str3;
                    } else {
                        // This extracts the parent folder name: /c/web/home/app.js is cut to
                        // /c/web/home, then to home. A path like /app.js is not cut first because
                        // its slash is at index 0, so it yields app.js.
                        int lastIndexOf = str.lastIndexOf("/");
                        if (lastIndexOf > 0) {
                            str = str.substring(0, lastIndexOf);
                        }
                        lastIndexOf = str.lastIndexOf("/");
                        if (lastIndexOf >= 0) {
                            str = str.substring(lastIndexOf + 1);
                        } else {
                            str = str3;
                        }
                    }
                    // The first path whose folder name is absent from entries wins; if every
                    // folder is listed, the result is an empty string.
                    if (!entries.contains(str)) {
                        return (String) list.get(i);
                    }
                }
            }
        }
        return "";
    }

    public static String normalizeUrl(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            URI uri = new URI(str);
            // The URI is rebuilt from scheme, authority and path only; on a parse error it is
            // reported and the input is returned unchanged.
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            ExceptionUtils2.reportException(e);
            return str;
        }
    }
}
