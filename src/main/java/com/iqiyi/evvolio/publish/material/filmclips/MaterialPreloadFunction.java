/*
 * Preloads materials for MaterialListFragment. It logs the hasNext flag, then asks for the next
 * page with loadData(false) while more data exists. Otherwise it clears the endless-scroll
 * adapter's loading state.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import app.effects.EndlessScrollAdapter;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaterialPreloadFunction implements Function0 {
    public final MaterialListFragment fragment;

    public MaterialPreloadFunction(MaterialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        MaterialListFragment fragment = this.fragment;
        boolean hasNext = fragment.hasNext;
        DebugLog.debug("MaterialListFragment", fragment + " OnPreload, hasNext=" + hasNext);
        if (fragment.hasNext) {
            fragment.loadData(false);
        } else {
            EndlessScrollAdapter endlessScrollAdapter = fragment.adapter;
            // If no adapter is attached yet, there is nothing to reset and the call just returns.
            if (endlessScrollAdapter != null) {
                endlessScrollAdapter.resetLoading();
            }
        }
        return Unit.INSTANCE;
    }
}
