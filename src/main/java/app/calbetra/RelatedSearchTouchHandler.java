/*
 * Touch listener that hides the soft keyboard of the activity's search box whenever the watched
 * view is touched, and does nothing when the activity has no search box.
 */
package app.calbetra;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.view.SearchBoxView;
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;

public final class RelatedSearchTouchHandler implements View.OnTouchListener {

    public final RelatedBaseActivity activity;

    public RelatedSearchTouchHandler(RelatedBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SearchBoxView searchBoxView = activity.search_box;
        if (searchBoxView != null) {
            searchBoxView.hideKeyboard();
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }

}
