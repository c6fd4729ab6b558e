/*
 * Declares one check of whether two given strings match.
 */
package app.match;

public interface StringPairMatcher {
    boolean matches(String string, String string2);
}
