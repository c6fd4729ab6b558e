/*
 * Retry handler bound to the view's network-error state. In search mode it repeats the search with
 * a reset; otherwise it reloads the basic list at its current page.
 */
package comment.emotion;

import android.view.View;

public final class SearchBarClickListener implements View.OnClickListener {
    public final EmotionSearchView searchView;

    public SearchBarClickListener(EmotionSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (searchView.searchMode == 1) {
            searchView.search(searchView.keyword, true);
        } else {
            searchView.loadEmoticons();
        }
    }
}
