/*
 * Singleton cache that hands out one JsItem per URL key, creating it on first request. Three
 * lazily created maps back it: concurrentEntries and plainEntries key by the URL with query and
 * fragment removed and record that key in the item's url, while rawEntries keys by the exact
 * string and leaves url unset. Null or empty input returns null and creates no map.
 */
package url.cache;

import app.zaldaza.ExceptionUtils2;
import app.model2.JsItem;
import com.velreren.baselib.utils.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class UrlEntryCache {
    public static final UrlEntryCache INSTANCE = new UrlEntryCache();
    public ConcurrentHashMap<String, JsItem> concurrentEntries;
    public HashMap<String, JsItem> plainEntries;
    public ConcurrentHashMap<String, JsItem> rawEntries;

    public final JsItem concurrentEntry(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        if (this.concurrentEntries == null) {
            this.concurrentEntries = new ConcurrentHashMap<>();
        }
        String normalizeUrl = normalizeUrl(str);
        if (!this.concurrentEntries.containsKey(normalizeUrl)) {
            JsItem jsItem = new JsItem();
            jsItem.url = normalizeUrl;
            this.concurrentEntries.put(normalizeUrl, jsItem);
        }
        return this.concurrentEntries.get(normalizeUrl);
    }

    public final JsItem rawEntry(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        if (this.rawEntries == null) {
            this.rawEntries = new ConcurrentHashMap<>();
        }
        // No normalization here: keys that differ only in query or fragment get different items.
        if (!this.rawEntries.containsKey(str)) {
            this.rawEntries.put(str, new JsItem());
        }
        return this.rawEntries.get(str);
    }

    public final JsItem plainEntry(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        if (this.plainEntries == null) {
            // Same flow as concurrentEntry, but backed by a plain HashMap.
            this.plainEntries = new HashMap<>();
        }
        String normalizeUrl = normalizeUrl(str);
        if (!this.plainEntries.containsKey(normalizeUrl)) {
            JsItem jsItem = new JsItem();
            jsItem.url = normalizeUrl;
            this.plainEntries.put(normalizeUrl, jsItem);
        }
        return this.plainEntries.get(normalizeUrl);
    }

    // Strips query and fragment, keeping scheme, authority and path.
    public static String normalizeUrl(String str) {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        try {
            URI uri = new URI(str);
            // Passing null for query and fragment drops them; for relative input scheme and
            // authority are null too, so /p?x=1 becomes /p.
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException e) {
            ExceptionUtils2.reportException(e);
            // Unparseable input, such as a string containing a space, is reported and returned
            // unchanged, so it serves as its own key.
            return str;
        }
    }
}
