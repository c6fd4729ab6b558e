/*
 * Click handler that clears the picked image of one face template item, refreshes the whole list,
 * then passes the cleared position to the adapter's delete callback.
 */
package com.iqiyi.evvolio.publish.face;

import android.view.View;

public final class ClearItemClickListener implements View.OnClickListener {
    public final FaceTemplateAdapter adapter;
    public final int position;

    public ClearItemClickListener(FaceTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        FaceTemplateAdapter adapter = this.adapter;
        int position = this.position;
        adapter.items.get(position).selectImg = null;
        adapter.notifyDataSetChanged();
        adapter.onDelClick.invoke(Integer.valueOf(position));
    }
}
