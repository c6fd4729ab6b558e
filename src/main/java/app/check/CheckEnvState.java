/*
 * Holds environment-check state: per-instance fields plus a static shortcut list, result cache and
 * current instance that LoginSession reads and fills.
 */
package app.check;

import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.HashMap;

@UiThread
public final class CheckEnvState {
    public boolean valid;
    public String code, name, token;
    public static final ArrayList shortcutList = new ArrayList<>();
    public static final HashMap resultCache = new HashMap<>();
    public static CheckEnvState instance;

    public static boolean isSpecialCode(String code) {
        // Calling equals on the literals means a null code returns false instead of throwing.
        return "11".equals(code) || "50".equals(code) || "12".equals(code) || "31".equals(code);
    }
}
