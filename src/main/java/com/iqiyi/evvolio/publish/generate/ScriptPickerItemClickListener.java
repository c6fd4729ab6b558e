/*
 * Handles a click on one item row of MaterialListDialog's adapter by handing that row's
 * SelectedItem to the adapter's onItemClick callback.
 */
package com.iqiyi.evvolio.publish.generate;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScriptPickerItemClickListener implements View.OnClickListener {
    public final MaterialListDialog.MaterialAdapter source;
    public final SelectedMaterialAdapter.SelectedItem item;

    public ScriptPickerItemClickListener(MaterialListDialog.MaterialAdapter source, SelectedMaterialAdapter.SelectedItem item) {
        this.source = source;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Function1<SelectedMaterialAdapter.SelectedItem, Unit> itemClickListener = source.onItemClick;
        // onItemClick is read when the click happens, not when the listener is made, so a handler
        // set later still gets clicks; if none is set, the click does nothing.
        if (itemClickListener != null) {
            itemClickListener.invoke(item);
        }
    }
}
