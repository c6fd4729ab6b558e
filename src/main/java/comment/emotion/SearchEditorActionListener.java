/*
 * Runs the search when the keyboard's search action is pressed, returning true to consume the
 * action. Other actions return false and keep the editor's default handling. onSearch itself
 * ignores blank input.
 */
package comment.emotion;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final EmotionSearchView searchView;

    public SearchEditorActionListener(EmotionSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchView.onSearch();
            return true;
        } else {
            return false;
        }
    }
}
