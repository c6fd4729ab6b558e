/*
 * Holds one mutable string, which is null until set.
 */
package playstate;

public final class TextHolder {
    public String text;
}
