/*
 * Hides the related activity's search-box keyboard on every touch of the watched view, skipping
 * the call when no search box exists.
 */
package app.calbetra;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

public final class RelatedSearchTouchListener implements View.OnTouchListener {

    public final RelatedBaseActivity activity;

    public RelatedSearchTouchListener(RelatedBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SearchBoxView searchBoxView = activity.search_box;
        if (searchBoxView != null) {
            searchBoxView.hideKeyboard();
        }
        // False means the event is not consumed, so normal touch handling continues after the
        // keyboard is hidden.
        return false;
    }

}
