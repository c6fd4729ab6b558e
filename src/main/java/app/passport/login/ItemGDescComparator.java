package app.passport.login;

import java.util.Comparator;

import app.check.AccountInfo;
import kotlin.comparisons.ComparisonsKt;

// Orders items by sortKey, largest first
public final class ItemGDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((AccountInfo) obj2).sortKey, ((AccountInfo) obj).sortKey);
    }
}
