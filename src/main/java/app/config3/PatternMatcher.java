/*
 * Contract for objects that can rewrite a string and test a string for a match.
 */
package app.config3;

public interface PatternMatcher {
    String transform(String str);

    public boolean matches(String str);

}
