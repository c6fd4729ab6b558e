/*
 * Mutable box for a single string, null until assigned.
 */
package app.parse;

public final class TextHolder {
    public String text;
}
