/*
 * Plain holder of six string size and spacing fields, all initially null.
 */
package app.model2;

public final class SizeSpec {
    public String titleSize;
    public String bodySize;
    public String captionSize;
    public String iconSize;
    public String spacing;
    public String padding;
}
