/*
 * An ExtendedInfo record that adds a key and a text string.
 */
package report.stats;

public final class TextInfo extends ExtendedInfo {
    public String key;
    public String text;
}
