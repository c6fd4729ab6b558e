/*
 * Relays change events of the wrapped adapter to its HeaderFooterAdapter owner, adding the owner's
 * header count to each start position so ranges land after the headers. A full change is forwarded
 * only when the owner's notifyOnChange flag is set, and moves are reported as a full data set
 * change.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderFooterDataObserver extends RecyclerView.AdapterDataObserver {
    private final HeaderFooterAdapter owner;

    public HeaderFooterDataObserver(final HeaderFooterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        if (owner.notifyOnChange) {
            owner.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemRangeChanged(final int positionStart, final int itemCount) {
        // With 3 headers, a change of 2 items from wrapped position 0 is reported at adapter
        // positions 3 and 4.
        owner.notifyItemRangeChanged(owner.headerViews.size() + positionStart, itemCount);
    }

    @Override
    public final void onItemRangeInserted(final int positionStart, final int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        owner.notifyItemRangeInserted(owner.headerViews.size() + positionStart, itemCount);
    }

    @Override
    public final void onItemRangeChanged(final int positionStart, final int itemCount, final Object payload) {
        owner.notifyItemRangeChanged(owner.headerViews.size() + positionStart, itemCount, payload);
    }

    @Override
    public final void onItemRangeRemoved(final int positionStart, final int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        owner.notifyItemRangeRemoved(owner.headerViews.size() + positionStart, itemCount);
    }

    @Override
    public final void onItemRangeMoved(final int fromPosition, final int itemCount, final int toPosition) {
        super.onItemRangeMoved(fromPosition, itemCount, toPosition);
        owner.notifyDataSetChanged();
    }
}
