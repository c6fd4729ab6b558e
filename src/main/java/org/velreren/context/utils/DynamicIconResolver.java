package org.velreren.context.utils;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Resolves the app's dynamic icons (icon_n names of card metas and images, share panel badges)
 * from the dynamic-icon config the app keeps cached in its files folder. The config is a JSON
 * object from icon name to icon ({"v": url, "w": dp, "h": dp, "k": key, "svg": {...},
 * "word_icon": {"style", "word"}, "dark": {the same fields for the dark theme}}). No cached
 * config, or no entry for the name, gives no icon (null).
 */
public final class DynamicIconResolver {
    static final String CACHE_FILE = "dynamic_icon_config.json";

    private static JSONObject sConfig;
    private static long sConfigModified = -1;

    private DynamicIconResolver() {
    }

    /** One icon of the config. */
    public static class ICON {
        /** Icon url. */
        public String v;
        /** Width in dp, as text. */
        public String w;
        /** Height in dp, as text. */
        public String h;
        /** Key of an svg/lottie icon. */
        public String k;
        public JSONObject svg;
        /** Word icon: "style" (css class) and "word" (text). */
        public JSONObject word_icon;

        static ICON from(JSONObject json) {
            ICON icon = new ICON();
            icon.v = json.optString("v", null);
            icon.w = json.optString("w", null);
            icon.h = json.optString("h", null);
            icon.k = json.optString("k", null);
            icon.svg = json.optJSONObject("svg");
            icon.word_icon = json.optJSONObject("word_icon");
            return icon;
        }
    }

    /** The day icon cached under name. */
    public static ICON getIconFromCached(Context context, String name) {
        return getIconFromCached(context, name, false, false);
    }

    /**
     * The icon cached under name; with dark, its dark variant. With fallbackToDay, a name that has
     * no dark variant gives its day icon.
     */
    public static ICON getIconFromCached(Context context, String name, boolean fallbackToDay, boolean dark) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        JSONObject config = loadConfig(context);
        JSONObject entry = config == null ? null : config.optJSONObject(name);
        if (entry == null) {
            return null;
        }
        if (dark) {
            JSONObject darkEntry = entry.optJSONObject("dark");
            if (darkEntry != null) {
                return ICON.from(darkEntry);
            }
            if (!fallbackToDay) {
                return null;
            }
        }
        return ICON.from(entry);
    }

    /** The cached config, read again when the cache file has changed since the last read. */
    private static synchronized JSONObject loadConfig(Context context) {
        File file = new File(context.getFilesDir(), CACHE_FILE);
        if (!file.isFile()) {
            sConfig = null;
            sConfigModified = -1;
            return null;
        }
        long modified = file.lastModified();
        if (sConfig != null && modified == sConfigModified) {
            return sConfig;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            sConfig = new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
            sConfigModified = modified;
        } catch (IOException | JSONException e) {
            sConfig = null;
            sConfigModified = -1;
        }
        return sConfig;
    }
}
