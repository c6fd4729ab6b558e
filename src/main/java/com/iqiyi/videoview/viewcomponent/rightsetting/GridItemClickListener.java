/*
 * Click listener for one grid cell: on click it passes its item to onItemClick on the adapter's
 * component, reading that field at click time.
 */
package com.iqiyi.videoview.viewcomponent.rightsetting;

import android.view.View;

public final class GridItemClickListener implements View.OnClickListener {
    public final RightSettingAdapter adapter;
    public final RightSettingItem item;
    public GridItemClickListener(RightSettingAdapter adapter, RightSettingItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        adapter.component.onItemClick(item);
    }
}
