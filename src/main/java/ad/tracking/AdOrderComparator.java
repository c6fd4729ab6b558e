/*
 * Sorts tracking entries in ascending order of their order field by subtracting one order value
 * from the other.
 */
package ad.tracking;

import java.util.Comparator;

public final class AdOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return (((AdTrackingInfo) obj).order - ((AdTrackingInfo) obj2).order);
    }
}
