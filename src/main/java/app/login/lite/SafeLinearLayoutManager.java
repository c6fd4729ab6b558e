/*
 * Linear layout manager whose child layout catches IndexOutOfBoundsException from the base class
 * and reports it through ExceptionUtils2, so that exception does not end the layout pass with a
 * crash; every other exception still propagates.
 */
package app.login.lite;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.ExceptionUtils2;

public final class SafeLinearLayoutManager extends LinearLayoutManager {
    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }
}
