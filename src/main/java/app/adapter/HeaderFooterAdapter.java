/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. Positions run headers first, then the wrapped items shifted by the header count,
 * then footers. Header and footer rows get view types from headerTypes and footerTypes, expected
 * from 100000 and from 200000, and are built here; every other call is forwarded with a translated
 * position. HeaderFooterDataObserver relays the wrapped adapter's change events back with the same
 * shift, and HeaderFooterSpanSizeLookup widens header and footer rows in grids. All fields are
 * public and must be filled before the adapter is used.
 */
package app.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HeaderFooterDataObserver dataObserver;

    public RecyclerView.Adapter wrappedAdapter;
    public ArrayList<View> headerViews;
    public ArrayList<View> footerViews;

    /**
     * Entry i + 1 holds the view type of header i, and position lookups here never read index 0;
     * footerTypes uses the same layout for footers.
     */
    public ArrayList<Integer> headerTypes;
    public ArrayList<Integer> footerTypes;

    public boolean notifyOnChange;

    /**
     * With 2 headers and 5 wrapped items, positions 0–1 are headers, 2–6 are wrapped items 0–4 and
     * 7 onward are footers.
     */
    public final boolean isHeaderPosition(final int position) {
        return position < headerViews.size();
    }

    public final boolean isFooterPosition(final int position) {
        return position >= headerViews.size() + wrappedAdapter.getItemCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // view types from 100000 belong to headers, from 200000 to footers
        if (viewType >= 100000) {
            if (viewType < 200000) {
                parent.getContext();
                // Reverses the offset used in getItemViewType: header 0 has its type at index 1,
                // so indexOf gives 1 and the view is taken from index 0.
                final View header = headerViews.get(headerTypes.indexOf(viewType) - 1);
                WrappedViewHolder headerViewHolder = new WrappedViewHolder(header);
                headerViewHolder.wrappedView = header;
                SparseArray<Object> dataCache = new SparseArray<Object>();
                return headerViewHolder;
            }
            parent.getContext();
            final View footer = footerViews.get(footerTypes.indexOf(viewType) - 1);
            WrappedViewHolder footerViewHolder = new WrappedViewHolder(footer);
            footerViewHolder.wrappedView = footer;
            SparseArray<Object> dataCache = new SparseArray<Object>();
            return footerViewHolder;
        }
        // Types below 100000 go to the wrapped adapter, so its own view types have to stay under
        // that value.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder) {
        // Header and footer holders are not passed on, so the wrapped adapter only sees holders
        // for its own rows.
        int position = holder.getLayoutPosition();
        if (this.isHeaderPosition(position) || this.isFooterPosition(position)) {
            return;
        }
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        if (this.isHeaderPosition(position) || this.isFooterPosition(position)) {
            // In a staggered grid, a header or footer row spans every column.
            ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
            if (p != null) {
                final ViewGroup.LayoutParams params = p;
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            }
        }
        if (this.isHeaderPosition(position) || this.isFooterPosition(position)) {
            return;
        }
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (this.isHeaderPosition(position) || this.isFooterPosition(position)) {
            return;
        }
        // Wrapped positions exclude headers: with 2 headers, adapter position 4 binds wrapped item
        // 2.
        wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n, @NonNull final List<Object> list) {
        if (this.isHeaderPosition(n) || this.isFooterPosition(n)) {
            return;
        }
        wrappedAdapter.onBindViewHolder(viewHolder, n - headerViews.size(), list);
    }

    @Override
    public final int getItemCount() {
        return headerViews.size() + footerViews.size() + wrappedAdapter.getItemCount();
    }

    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.Adapter adapter = wrappedAdapter;
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
            // The grid's existing lookup is kept inside the new one, which falls back to it for
            // ordinary items.
            layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(this, layoutManager, spanSizeLookup));
            layoutManager.setSpanCount(layoutManager.getSpanCount());
        }
    }

    @Override
    public final int getItemViewType(final int position) {
        try {
            if (this.isHeaderPosition(position)) {
                // A header at position 0 reads headerTypes index 1; a footer at position headers +
                // items + k reads footerTypes index k + 1.
                return headerTypes.get(position + 1);
            }
            if (this.isFooterPosition(position)) {
                return footerTypes.get(1 + (position - headerViews.size() - wrappedAdapter.getItemCount()));
            }
            return wrappedAdapter.getItemViewType(position - headerViews.size());
        } catch (Exception e) {
            // Logs the counts involved in the failed lookup, then rethrows the same exception
            // unchanged.
            Log.e("getItemViewType", "header count = " + headerViews.size() + ", item count = " + wrappedAdapter.getItemCount() + ", footer count = " + footerViews.size() + ", total item count = " + getItemCount() + ", position = " + position + ", adapter = " + wrappedAdapter.getClass().getName());
            throw e;
        }
    }
}
