/*
 * Point that carries its finder pattern and module size; equality ignores both.
 */
package scan.pattern;

public final class SizedIntPoint extends IntPoint {
    public final FinderPattern pattern;
    public int moduleSize;

    public SizedIntPoint(int x, int y, FinderPattern p) {
        super(x, y);
        pattern = p;
    }

}
