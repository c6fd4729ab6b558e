package com.iqiyi.evvolio.publish.material;

import android.view.View;

/** Consumes long clicks so that they trigger nothing else. */
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int defaultIndex = MaterialSelectPagerView.DEFAULT_INDEX;
        // Returning false would let the long press fall through to other handling.
        return true;
    }
}
