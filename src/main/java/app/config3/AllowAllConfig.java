/*
 * A BaseConfig pattern matcher that accepts every input, while its transform returns null for any
 * string.
 */
package app.config3;

import app.config.BaseConfig;

public final class AllowAllConfig
        extends BaseConfig
        implements PatternMatcher {
    public String pattern = "*";

    public String transform(String url) {
        return null;
    }

    public boolean matches(String url) {
        return true;
    }
}
