/*
 * Long-press listener that does nothing except consume the event.
 */
package com.iqiyi.evvolio.publish.material.search;

import android.view.View;

public final class SearchLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        int noOpCode = MaterialSearchView.NO_OP_CODE;
        // Returning true marks the long press as consumed.
        return true;
    }
}
