/*
 * Makes the first grid position span two columns and every other position span one.
 */
package com.iqiyi.evvolio.publish.entrance;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return (position == 0) ? 2 : 1;
    }
}
