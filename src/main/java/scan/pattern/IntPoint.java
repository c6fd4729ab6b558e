/*
 * Integer point compared by both coordinates. Its hash is x XOR y, so (1,2) and (2,1) share hash 3
 * yet stay unequal; toString renders (3,4) as "3(4)".
 */
package scan.pattern;

public class IntPoint {
    public final int x;
    public final int y;

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPoint)) {
            return false;
        }
        IntPoint point = (IntPoint)other;
        return x == point.x && y == point.y;
    }

    @Override
    public final int hashCode() {
        return x ^ y;
    }

    @Override
    public final String toString() {
        return x + "(" + y + ")";
    }

}
