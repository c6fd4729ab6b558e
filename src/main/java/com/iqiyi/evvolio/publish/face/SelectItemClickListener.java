/*
 * On click, stores the item's position as the adapter's selectedIndex and reports the whole data
 * set as changed, so all visible items rebind against the new selection.
 */
package com.iqiyi.evvolio.publish.face;

import android.view.View;

public final class SelectItemClickListener implements View.OnClickListener {
    public final FaceTemplateAdapter adapter;
    public final int position;

    public SelectItemClickListener(FaceTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        FaceTemplateAdapter adapter = this.adapter;
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
