/*
 * Handles a click on a SelectedMaterialAdapter row by handing that row's item to the adapter's
 * item-click callback.
 */
package com.iqiyi.evvolio.publish.generate;

import android.view.View;


public final class SpeakerItemClickListener implements View.OnClickListener {
    public final SelectedMaterialAdapter adapter;
    public final SelectedMaterialAdapter.SelectedItem item;

    public SpeakerItemClickListener(SelectedMaterialAdapter adapter, SelectedMaterialAdapter.SelectedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1<SelectedMaterialAdapter.SelectedItem, kotlin.Unit> onEmptyAction = adapter.getOnItemClick();
        // The callback is fetched on every click, so the handler set at that moment is used; if it
        // is null, the click is ignored.
        if (onEmptyAction != null) {
            onEmptyAction.invoke(item);
        }
    }
}
