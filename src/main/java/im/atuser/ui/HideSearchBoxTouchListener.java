/*
 * On any touch, hides the soft keyboard through the activity's search box if it exists.
 */
package im.atuser.ui;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.at.AtUserActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

public final class HideSearchBoxTouchListener implements View.OnTouchListener {

    public final AtUserActivity activity;

    public HideSearchBoxTouchListener(AtUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SearchBoxView searchBoxView = this.activity.searchBox;
        if (searchBoxView != null) {
            searchBoxView.hideKeyboard();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles the event
        // normally.
        return false;
    }
}
