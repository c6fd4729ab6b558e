/*
 * Turns a "k=v&k2=v2" string into a Bundle of string values, keeping only pieces that split into
 * exactly two parts. The key is trimmed and the value is kept as is. Example: "a=1&b&c=x=y&d="
 * yields only a=1, and a null or empty query yields an empty Bundle.
 */
package register;

import android.os.Bundle;
import android.text.TextUtils;

public final class BundleParser {

    /**
     * 解析 Query 结构的 url 参数
     */
    public static Bundle parseQuery(String query) {
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(query)) {
            for (String s : query.split("[&]")) {
                final String[] kv = s.split("=");
                if (kv.length == 2) {
                    String k = kv[0] == null ? "" : kv[0];
                    bundle.putString(k.trim(), kv[1]);
                }
            }
        }

        return bundle;
    }
}
