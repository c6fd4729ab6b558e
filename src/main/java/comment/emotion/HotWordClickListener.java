/*
 * Handles a tap on one hot-word chip. It makes the chip's word the view's keyword, marks the
 * search source as hot word (1) for pingbacks, and starts a search that resets paging.
 */
package comment.emotion;

import android.view.View;

public final class HotWordClickListener implements View.OnClickListener {

    public final EmotionSearchView searchView;
    public final String keyword;

    public HotWordClickListener(EmotionSearchView searchView, String keyword) {
        this.searchView = searchView;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        searchView.keyword = this.keyword;
        searchView.searchSource = 1;
        searchView.search(this.keyword, true);
    }
}
