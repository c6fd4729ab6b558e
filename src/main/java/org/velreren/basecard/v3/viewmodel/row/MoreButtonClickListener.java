/*
 * Jump listener set on the more-button layout by SearchTopFilterAdapter; like
 * FilterTabClickListener it keeps only the adapter and drops the layout argument.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.view.View;

import org.velreren.basecard.v3.widget.JumpLinearLayout;

public final class MoreButtonClickListener implements View.OnClickListener {
    public final SearchTopFilterRow.SearchTopFilterAdapter adapter;

    public MoreButtonClickListener(SearchTopFilterRow.SearchTopFilterAdapter adapter1, JumpLinearLayout jumpLinearLayout) {
        adapter = adapter1;
    }

    @Override
    public final void onClick(View view) {
        // getClass here serves only as a null check on the adapter.
        adapter.getClass();
        int defaultValue = SearchTopFilterRow.DEFAULT_VALUE;
        throw null;
    }
}
