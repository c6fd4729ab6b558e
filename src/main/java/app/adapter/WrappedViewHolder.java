/*
 * Plain holder whose wrappedView HeaderFooterAdapter sets to the same view passed as itemView.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WrappedViewHolder extends RecyclerView.ViewHolder {
    public View wrappedView;
    public WrappedViewHolder(final View itemView) {
        super(itemView);
    }
}
