/*
 * Defines a fixed list of package names and a three-value environment type that is parsed
 * leniently.
 */
package com.iqiyi.hcim.http;

public final class EnvironmentHelper {
    public static final String[] KNOWN_PACKAGES = {"com.iqiyi.imapp", "com.iqiyi.pushdemo", "com.stzs.im", "com.iqiyi.kepler"};

    public enum Type {
        PRODUCTION,
        QUALITY_ASSURANCE,
        DEVELOPMENT;

        public static Type parse(String value) {
            try {
                // A null or unmatched name, including one in the wrong case, makes valueOf throw;
                // the catch turns all such input into PRODUCTION.
                return valueOf(value);
            } catch (Exception ignored) {}
            return PRODUCTION;
        }
    }
}
