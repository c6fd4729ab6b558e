/*
 * Records a found pattern by its value and turns its start and end columns on row y into two
 * result points. Equality and hashing use the value alone, so in a set two patterns with the same
 * value count as one.
 */
package scan.pattern;

import com.google.zxing.ResultPoint;

public final class FinderPattern {

    public final int[] startEnd;
    public final ResultPoint[] resultPoints;
    public final int value;

    public FinderPattern(int value, int start, int end, int y, int[] startEnd) {
        this.value = value;
        this.startEnd = startEnd;
        resultPoints = new ResultPoint[]{new ResultPoint(start, y), new ResultPoint(end, y)};
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof FinderPattern)) {
            return false;
        }
        return value == ((FinderPattern)other).value;
    }

    @Override
    public final int hashCode() {
        return value;
    }

}
