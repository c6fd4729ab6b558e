/*
 * Provides a lazily created singleton and a cached flag for the navigation theme.
 * isNavThemeEnabled reads "new_nav_theme_status" from the LorleLio reader only on its first call
 * and keeps the result in a static int. Later calls return the cached answer without reading
 * again.
 */
package app.theme3;

import android.text.TextUtils;

import java.util.HashMap;

import app.lorlelio.LorleLio;

public final class ThemeConfig {

    public static volatile ThemeConfig instance;

    public ThemeConfig() {
        new HashMap<>(8);
    }

    public static ThemeConfig getInstance() {
        // Double-checked creation. The volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (ThemeConfig.class) {
                if (instance == null) {
                    instance = new ThemeConfig();
                }
            }
        }
        return instance;
    }

    // -1: not read yet, 1: enabled, -2: disabled
    public static int navThemeStatus = -1;
    public static boolean isNavThemeEnabled() {
        if (navThemeStatus == -1) {
            // Only the exact value "-1" disables the theme. Any other value, including null, sets
            // the status to 1 (enabled).
            navThemeStatus = !TextUtils.equals("-1", LorleLio.getReader().getValue("new_nav_theme_status"))
                ? 1 : -2;
        }
        return navThemeStatus == 1;
    }
}
