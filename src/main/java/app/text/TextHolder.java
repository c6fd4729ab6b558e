/*
 * Mutable holder for a single String in its public text field.
 */
package app.text;

public final class TextHolder {
    public String text;
}
