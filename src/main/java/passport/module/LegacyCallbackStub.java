package passport.module;

import passport2.LegacyCallback;

/**
 * Provides a LegacyCallback instance; holds the host's theme colour for the passport's protocol
 * links (empty unless the host sets one).
 */
@Deprecated
public final class LegacyCallbackStub implements LegacyCallback {
    public String npTheme;

    public String getNpTheme() {
        return npTheme;
    }
}
