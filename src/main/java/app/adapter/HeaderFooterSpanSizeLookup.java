/*
 * Gives header and footer rows of a HeaderFooterAdapter the full width of a grid, and otherwise
 * defers to the lookup the grid had before, or to a span of 1 when it had none.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager gridManager;
    public final GridLayoutManager.SpanSizeLookup originalLookup;
    public final HeaderFooterAdapter owner;

    public HeaderFooterSpanSizeLookup(final HeaderFooterAdapter owner, final GridLayoutManager gridManager, final GridLayoutManager.SpanSizeLookup originalLookup) {
        this.owner = owner;
        this.gridManager = gridManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public final int getSpanSize(final int position) {
        // headers and footers take the whole row
        if (owner.getItemViewType(position) >= 100000) {
            // Any view type from 100000 counts here, whether it came from headerTypes, footerTypes
            // or the wrapped adapter.
            return gridManager.getSpanCount();
        }
        if (originalLookup != null) {
            return originalLookup.getSpanSize(position);
        }
        return 1;
    }
}
