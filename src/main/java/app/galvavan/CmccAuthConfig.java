package app.galvavan;

import androidx.core.util.Pair;

/**
 * The China Mobile one-tap login's app id and key (first, second), kept for the process once
 * PassportUtil.getAppIdAndKey() gave them; reloaded while either part is missing.
 */
public final class CmccAuthConfig {
    public static Pair<String, String> cachedPair;
}
