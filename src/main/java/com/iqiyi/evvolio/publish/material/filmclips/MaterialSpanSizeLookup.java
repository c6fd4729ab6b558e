/*
 * Tells the material grid how many spans each position takes, based on how many materials the
 * fragment's adapter holds.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import androidx.recyclerview.widget.GridLayoutManager;

public final class MaterialSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MaterialListFragment fragment;

    public MaterialSpanSizeLookup(MaterialListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int i) {
        // Material items take one span; any row past them takes two.
        MaterialListAdapter materialListAdapter = fragment.adapter;
        // With no adapter the count is 0, so every position takes 2; with 6 materials, positions 0
        // to 5 take 1 and position 6 takes 2.
        if (i < (materialListAdapter != null ? materialListAdapter.materials.size() : 0)) {
            return 1;
        }
        return 2;
    }
}
