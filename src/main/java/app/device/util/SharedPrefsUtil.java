package app.device.util;

import android.content.Context;

public final class SharedPrefsUtil {
    /**
     * Stores the value under the key "tag-key"; a null value is stored as "".
     */
    public static void saveValue(Context context, String tag, String key, String value) {
        try {
            if (value == null) {
                value = "";
            }
            PrefsStore.init(context);
            PrefsStore store = PrefsStore.getInstance();
            // Example: tag "ext_sso" and key "oaid" give "ext_sso-oaid".
            String prefKey = tag + "-" + key;
            // Writers lock the shared store while using its editor; commit writes synchronously.
            synchronized (store) {
                PrefsStore.editor.putString(prefKey, value).commit();
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
