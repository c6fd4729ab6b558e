/*
 * Comparator for AccountInfo objects that sorts by addTime in descending order.
 */
package app.passport.login;

import java.util.Comparator;

import app.check.AccountInfo;
import kotlin.comparisons.ComparisonsKt;

// Orders items by addTime, largest (newest) first
public final class ItemGDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped, which reverses compareValues. Any element that is not an
        // AccountInfo throws ClassCastException.
        return ComparisonsKt.compareValues(((AccountInfo) obj2).addTime, ((AccountInfo) obj).addTime);
    }
}
