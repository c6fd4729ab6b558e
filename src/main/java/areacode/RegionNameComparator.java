/*
 * Orders regions by their district strings using String's case-sensitive natural order; a null
 * district throws.
 */
package areacode;

import com.iqiyi.passportsdk.bean.Region;

import java.util.Comparator;

public final class RegionNameComparator implements Comparator<Region> {
    @Override
    public int compare(Region lhs, Region rhs) {
        return lhs.district.compareTo(rhs.district);
    }
}
