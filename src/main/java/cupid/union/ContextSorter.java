/*
 * Static helpers for player code: picking a usable Context, and sorting a list by a comparator,
 * including CopyOnWriteArrayList instances.
 */
package cupid.union;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teldetix.video.mode.PlayerGlobalStatus;

import player.params.PlayerParams;

public final class ContextSorter {
    public static long lastSeenTime;

    public static Context resolveContext(final Context context) {
        // A null context falls back to the global player context; any other context is replaced by
        // what PlayerParams.getOriginalContext returns for it.
        return (context != null) ? PlayerParams.getOriginalContext(context) : PlayerGlobalStatus.playerGlobalContext;
    }

    public static void sortList(List list, Comparator comparator) {
        if (list instanceof CopyOnWriteArrayList) {
            // a CopyOnWriteArrayList cannot be sorted in place, so sort a copy and write it back
            ArrayList temp = new ArrayList(list);
            Collections.sort(temp, comparator);
            // Between clear and addAll, readers on other threads can briefly see the list empty or
            // partly filled.
            list.clear();
            list.addAll(temp);
            return;
        }

        Collections.sort(list, comparator);
    }
}
