/*
 * Tracks activities grouped by the skin name the skin provider resolves for each, storing weak
 * references in the list ActivityTracker.getActivityList returns for that name. register appends
 * an entry and unregister removes it, so both must resolve the same name for a given activity or
 * the entry is never found.
 */
package app.activity;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import app.pageinfo.SkinProviderHolder;
import activity.ActivityTracker;

public final class ActivityRegistry {

    public static void register(final FragmentActivity activity) {
        String key = SkinProviderHolder.getProvider().resolveSkinName(activity);
        // TextUtils.isEmpty also covers null, so activities with no skin name share the single
        // "NULL" list.
        if (TextUtils.isEmpty(key)) {
            key = "NULL";
        }
        final List<WeakReference<Activity>> list = ActivityTracker.getActivityList(key);
        final WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        if (list.isEmpty()) {
            SkinProviderHolder.getProvider();
        }
        list.add(weakReference);
    }

    public static void unregister(final FragmentActivity activity) {
        String key = SkinProviderHolder.getProvider().resolveSkinName(activity);
        if (TextUtils.isEmpty(key)) {
            key = "NULL";
        }
        final List<WeakReference<Activity>> list = ActivityTracker.getActivityList(key);
        final Iterator<WeakReference<Activity>> iterator = list.iterator();
        // drops the given activity and any references that were already cleared
        while (iterator.hasNext()) {
            final WeakReference<Activity> weakReference = iterator.next();
            if (weakReference == null || weakReference.get() == null) {
                iterator.remove();
            } else {
                // The comparison is by identity, and the loop does not stop at the first hit, so
                // an activity registered twice loses both entries.
                if (weakReference.get() == activity) {
                    iterator.remove();
                }
            }
        }
    }
}
