/*
 * Loads the saved switch-account records, sorts them, drops entries without a name and returns at
 * most the first three; removeEntry deletes a record by key after rejecting invalid keys.
 */
package app.auth;

import java.util.Iterator;
import java.util.List;

import app.check.AccountInfo;
import app.passport.login.ItemGDescComparatorCopy;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import com.velreren.baselib.utils.CollectionUtils;
import com.velreren.baselib.utils.StringUtils;

import kotlin.collections.CollectionsKt;

/**
 * Helper for querying and deleting switch account records
 * */
public final class ChannelHelper {

    /**
     * @return at most three sorted records of {@link SwitchLoginHelper.SwitchAccountRecords#loadRecords()}
     * that have a non-empty name
     * */
    public static List<AccountInfo> getTopEntries() {
        List<AccountInfo> records = SwitchLoginHelper.SwitchAccountRecords.loadRecords();
        List<AccountInfo> originalCollection = records;
        // Sorting is skipped for zero or one record; sortWith sorts the loaded list in place, and
        // originalCollection is the same list.
        if (records.size() > 1) {
            CollectionsKt.sortWith(originalCollection,
                    new ItemGDescComparatorCopy<AccountInfo>());
        }
        // Removing through the iterator lets nameless records be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<AccountInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            AccountInfo next = iterator.next();
            if (StringUtils.isEmpty(next.name)) {
                iterator.remove();
            }
        }
        // With five named records this returns subList(0, 3), a view backed by the loaded list;
        // with three or fewer, the whole list is returned.
        return !CollectionUtils.isEmpty(originalCollection) && records.size() > 3
                ? records.subList(0, 3) : originalCollection;
    }

    public static void removeEntry(String str) {
        // Invalid keys return without touching the stored records.
        if (PassportUtils.isInvalidString(str)) {
            return;
        }
        SwitchLoginHelper.SwitchAccountRecords.removeRecord(str);
    }
}
