/*
 * Handles the remove button on a SelectedMaterialAdapter row. It deletes that row's item from the
 * adapter's list and refreshes the whole list, then tells the data-changed listener and finally
 * the item-removed listener, which gets the deleted item.
 */
package com.iqiyi.evvolio.publish.generate;

import android.view.View;

public final class SpeakerItemRemoveListener implements View.OnClickListener {
    public final SelectedMaterialAdapter.SelectedMaterialViewHolder holder;
    public final SelectedMaterialAdapter adapter;

    public SpeakerItemRemoveListener(SelectedMaterialAdapter.SelectedMaterialViewHolder holder, SelectedMaterialAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is looked up when the click happens, not at bind time, so it stays correct
        // after earlier removals; -1 means the holder is no longer bound, and the click is
        // dropped.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != -1) {
            SelectedMaterialAdapter adapter = this.adapter;
            SelectedMaterialAdapter.SelectedItem removed = adapter.items.remove(adapterPosition);
            // A full refresh rebinds every row, so the holders below the removed item get their
            // new positions.
            adapter.notifyDataSetChanged();
            kotlin.jvm.functions.Function0<kotlin.Unit> onItemsChanged = adapter.getOnDataChangedListener();
            if (onItemsChanged != null) {
                onItemsChanged.invoke();
            }
            kotlin.jvm.functions.Function1<SelectedMaterialAdapter.SelectedItem, kotlin.Unit> onItemRemoved = adapter.getOnItemRemoved();
            if (onItemRemoved != null) {
                onItemRemoved.invoke(removed);
            }
        }
    }
}
