/*
 * Registered as the search input's text watcher. beforeTextChanged and onTextChanged are empty,
 * and afterTextChanged only converts the input's current text to a string.
 */
package comment.emotion;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {

    public final EmotionSearchView searchView;

    public SearchTextWatcher(EmotionSearchView searchView) {
        this.searchView = searchView;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchView.searchInput.getText().toString();
    }
}
