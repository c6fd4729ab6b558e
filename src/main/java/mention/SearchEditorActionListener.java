/*
 * Makes the keyboard's search action take the same path as the search button by clicking the
 * button when the query is non-empty.
 */
package mention;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final AtUserSearchView view;

    public SearchEditorActionListener(AtUserSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(view.searchInput.getText().toString())) {
                view.searchButton.performClick();
            }
            // The search action is consumed even for an empty query; other actions return false so
            // their default handling runs.
            return true;
        }
        return false;
    }
}
