/*
 * Builds a fixed description string: priority 0 with the AD_PRIORITY_WHOLE_CORNER label, and the
 * coordinate, coordinate map and listener each printed as null.
 */
package app.ad;

public final class AdPriority {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("adPriority: 0(");

        sb.append("AD_PRIORITY_WHOLE_CORNER");
        sb.append("), adCoordinate: ");
        sb.append((Object) null);
        sb.append(", multiCoordinateMap: ");
        sb.append((Object) null);
        sb.append(", cooperateListener: ");
        sb.append((Object) null);

        return sb.toString();
    }
}
