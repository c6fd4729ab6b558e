/*
 * Holds one shared PreferenceStore instance named "pp_im_pref", created when SingletonHolder is
 * first accessed.
 */
package app.prefs2;

import prefs.PreferenceStore;

public final class ImPreferenceKeys extends PreferenceStore {

    public static final class SingletonHolder {
        public static final ImPreferenceKeys instance;

        static {
            ImPreferenceKeys keys = new ImPreferenceKeys();
            keys.prefsName = "pp_im_pref";
            instance = keys;
        }
    }
}
