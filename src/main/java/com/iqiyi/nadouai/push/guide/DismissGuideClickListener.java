/*
 * On every click, writes false into the MutableState supplied at construction, so any composition
 * reading that state recomposes with it set to false.
 */
package com.iqiyi.nadouai.push.guide;

import android.view.View;

import androidx.compose.runtime.MutableState;

/**
 * The state is shared with whoever created the listener; this class only ever writes false and
 * never reads it.
 */
public final class DismissGuideClickListener implements View.OnClickListener {
    public final MutableState visibleState;

    public DismissGuideClickListener(final MutableState visibleState) {
        this.visibleState = visibleState;
    }

    @Override
    public final void onClick(final View view) {
        this.visibleState.setValue(false);
    }
}
