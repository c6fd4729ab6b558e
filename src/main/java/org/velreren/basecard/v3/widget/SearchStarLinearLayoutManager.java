/*
 * Reports that it cannot scroll horizontally, so RecyclerView does no horizontal scrolling with
 * it.
 */
package org.velreren.basecard.v3.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SearchStarLinearLayoutManager extends LinearLayoutManager {
    protected SearchStarLinearLayoutManager() {
        super(null);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
