/*
 * Shows the search button only while the search field has focus; gaining focus also refreshes the
 * button and hides the loading, empty and result views.
 */
package mention;

import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final AtUserSearchView view;

    public SearchFocusListener(AtUserSearchView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.searchButton.setVisibility(View.VISIBLE);
            view.updateSearchButton();
            view.loadingView.setVisibility(View.GONE);
            view.emptyView.setVisibility(View.GONE);
            view.listView.setVisibility(View.GONE);
        } else {
            view.searchButton.setVisibility(View.GONE);
        }
    }
}
