/*
 * Finds the first and last visible item positions of a RecyclerView: linear managers
 * (GridLayoutManager too, as a subclass) answer directly, staggered grids report one position per
 * span that is reduced to the smallest or largest, and other managers get 0 or item count minus
 * one.
 */
package ui.scroll2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class RecyclerPositions {
    public static int firstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // One slot per span; the manager fills each with that span's first visible position.
            int[] first = new int[sgm.getSpanCount()];
            sgm.findFirstVisibleItemPositions(first);
            // Starting at MAX_VALUE lets the first span win at once; spans [5, 3, 4] give 3.
            int firstPosition = Integer.MAX_VALUE;
            for (int p : first) {
                // A span with nothing visible reports RecyclerView.NO_POSITION (-1), which the
                // minimum then returns.
                firstPosition = Math.min(firstPosition, p);
            }
            return firstPosition;
        }
        // Other layout managers get position 0 without anything being measured.
        return 0;
    }

    public static int lastVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] last = new int[sgm.getSpanCount()];
            sgm.findLastVisibleItemPositions(last);
            // MIN_VALUE lets any span beat the start; spans [9, 11, 10] give 11.
            int lastPosition = Integer.MIN_VALUE;
            for (int p : last) {
                lastPosition = Math.max(lastPosition, p);
            }
            return lastPosition;
        }
        // Other managers report the final index, so 20 items give 19 and an empty adapter gives
        // -1.
        return recyclerView.getLayoutManager().getItemCount() - 1;
    }

    /** Adapter position of the first completely visible item (smallest across spans); other layout managers give 0. */
    public static int firstCompletelyVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] first = new int[sgm.getSpanCount()];
            // Same minimum reduction as firstVisiblePosition, counting only items shown in full.
            sgm.findFirstCompletelyVisibleItemPositions(first);
            int firstPosition = Integer.MAX_VALUE;
            for (int p : first) {
                firstPosition = Math.min(firstPosition, p);
            }
            return firstPosition;
        }
        return 0;
    }

    /** Adapter position of the last completely visible item (largest across spans); other layout managers give the final item. */
    public static int lastCompletelyVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] last = new int[sgm.getSpanCount()];
            // Largest across spans, counting only items shown in full; a span with none reports -1
            // and wins only if every span does.
            sgm.findLastCompletelyVisibleItemPositions(last);
            int lastPosition = Integer.MIN_VALUE;
            for (int p : last) {
                lastPosition = Math.max(lastPosition, p);
            }
            return lastPosition;
        }
        // Same fallback as lastVisiblePosition: item count minus one.
        return recyclerView.getLayoutManager().getItemCount() - 1;
    }
}
