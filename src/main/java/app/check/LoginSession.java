/*
 * Tracks the current login session; activating a valid one refills CheckEnvState's shared shortcut
 * list from the cache entry for its key.
 */
package app.check;

import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.List;

@UiThread
public final class LoginSession {
    public static LoginSession current;
    public static final ArrayList history = new ArrayList<>();
    public boolean valid;
    public String key;
    public String token;

    public static void activate(LoginSession session) {
        // Invalid sessions are ignored, and current keeps its earlier value.
        if (session.valid) {
            current = session;
            List shortcuts = (List) CheckEnvState.resultCache.get(session.key);
            // With no cache entry for the key, the existing shortcut list is left unchanged rather
            // than cleared.
            if (shortcuts != null) {
                ArrayList shortcutList = CheckEnvState.shortcutList;
                shortcutList.clear();
                shortcutList.addAll(shortcuts);
            }
        }
    }
}
