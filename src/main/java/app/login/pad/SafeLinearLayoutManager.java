/*
 * Linear layout manager that catches an IndexOutOfBoundsException thrown while laying out children
 * and reports it through ExceptionUtils2. That layout pass then ends early instead of crashing the
 * app.
 */
package app.login.pad;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldaza.ExceptionUtils2;

public final class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is not rethrown, so the RecyclerView keeps whatever children were
            // placed before the error.
            ExceptionUtils2.reportException(e);
        }
    }
}
