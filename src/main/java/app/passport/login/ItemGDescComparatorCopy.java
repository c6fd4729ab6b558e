/*
 * Same descending-by-addTime ordering of AccountInfo objects, written with named locals instead of
 * one expression.
 */
package app.passport.login;

import java.util.Comparator;

import app.check.AccountInfo;
import kotlin.comparisons.ComparisonsKt;

// Orders items by addTime, largest (newest) first
public final class ItemGDescComparatorCopy<T> implements Comparator{
    @Override
    public final int compare(Object obj, Object obj2) {
        AccountInfo second = (AccountInfo) obj2;
        AccountInfo first = ((AccountInfo) obj);

        // The second item goes first. For example, addTime 200 in obj and 100 in obj2 gives a
        // negative result, so the 200 item sorts earlier.
        int result = ComparisonsKt.compareValues(second.addTime, first.addTime);
        return result;
    }
}
