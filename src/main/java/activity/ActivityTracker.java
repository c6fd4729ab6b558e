/*
 * Groups activities by resolved skin name in a shared static map. Looking up a group creates an
 * empty one if none exists, and an activity counts as unique only when it alone fills its group.
 */
package activity;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.pageinfo.SkinProviderHolder;

/**
 * Keeps track of activities, grouped by the skin name resolved for each activity.
 */
public final class ActivityTracker {

    /**
     * Values hold weak references, so being listed here does not keep an activity alive.
     */
    public static final ConcurrentHashMap<String, List<WeakReference<Activity>>> activityGroups =
            new ConcurrentHashMap<>();

    public static List<WeakReference<Activity>> getActivityList(String activitySkinName) {

        List<WeakReference<Activity>> list = null;

        // Returns the stored list itself, not a copy, so a caller's additions change the shared
        // group.
        if ((list = (List<WeakReference<Activity>>)(activityGroups.get(activitySkinName))) == null) {
            list = new LinkedList<>();
            activityGroups.put(activitySkinName, list);
        }

        return list;
    }

    public static boolean isUniqueActivity(FragmentActivity activity) {
        String skinName = ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).resolveSkinName(activity);

        // Null or empty skin names share the "NULL" key, because ConcurrentHashMap rejects null
        // keys.
        List<WeakReference<Activity>> activityList = getActivityList(TextUtils.isEmpty(skinName) ? "NULL" : skinName);
        // Cleared references still count toward the size. The check passes only when the single
        // entry still points to this exact instance, compared by identity.
        if (activityList.size() == 1) {
            WeakReference<Activity> reference = activityList.get(0);
            if (reference != null && reference.get() == activity) {
                return true;
            }
        }
        return false;
    }

}
