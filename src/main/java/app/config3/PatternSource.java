/*
 * Adds a getter for a pattern string to the PatternMatcher contract.
 */
package app.config3;

public interface PatternSource
        extends PatternMatcher {
    String getPattern();

}
