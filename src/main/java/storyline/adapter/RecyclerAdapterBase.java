/*
 * Base RecyclerView adapter that holds an item list and a LayoutInflater for subclasses.
 * replaceItems swaps the whole list and refreshes every row.
 */
package storyline.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapterBase<DATA, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Raw list, so subclasses cast each element to their own item type.
     */
    public final ArrayList items = new ArrayList<DATA>();
    public final LayoutInflater inflater;

    public RecyclerAdapterBase(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void replaceItems(List<DATA> list) {
        // A null list leaves the current items untouched rather than clearing them.
        if (list == null) {
            return;
        }
        if (items == null) return;
        items.clear();
        items.addAll(list);
        // Full refresh, so RecyclerView rebinds every visible row and runs no per-item change
        // animations.
        notifyDataSetChanged();
    }

    /*
      计算item数量
   */
    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
