package player.inflate;

import android.util.SparseArray;
import android.view.View;

/**
 * Cached views
 */
public final class ViewCache {
    /** SparseArray of cached views */
    public SparseArray<View> views;
}
