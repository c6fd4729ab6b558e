/*
 * A BaseConfig matcher that exposes its public pattern field through getPattern, returns every
 * string unchanged from transform, and matches everything.
 */
package app.config3;

import app.config.BaseConfig;

public final class FilterConfig
        extends BaseConfig
        implements PatternMatcher, PatternSource {
    public String pattern;

    @Override
    public final String getPattern() {
        // The field has no initializer, so this returns null until a caller assigns pattern.
        return this.pattern;
    }

    public String transform(String str) {
        return str;
    }

    public boolean matches(String str) {

        return true;

    }
}
