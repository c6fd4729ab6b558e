/*
 * Reacts to focus changes on the search input. While the input is focused or holds text, it shows
 * the search button and sets the search bar's right margin to zero. Otherwise it hides the button
 * and restores the 12 dp margin.
 */
package comment.emotion;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.display.DensityUtils;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final EmotionSearchView searchView;

    public SearchFocusListener(EmotionSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus || !TextUtils.isEmpty(searchView.searchInput.getText().toString())) {
            searchView.searchButton.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) searchView.searchBar.getLayoutParams()).rightMargin = DensityUtils.dpToPxWithContext(searchView.getContext(), 0.0F);
        } else {
            searchView.searchButton.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) searchView.searchBar.getLayoutParams()).rightMargin = DensityUtils.dpToPxWithContext(searchView.getContext(), 12.0F);
        }

        // Gaining focus with an empty input switches to the hot-word state, which may fetch hot
        // words and opens the keyboard.
        if (hasFocus && TextUtils.isEmpty(searchView.searchInput.getText().toString())) {
            searchView.showState(1);
        }
    }
}
