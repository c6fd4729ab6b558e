/*
 * Hides the soft keyboard of the activity's search box when a touch lands on the watched view, and
 * lets the touch continue to the view's normal handling.
 */
package app.groupsetting;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

public final class SearchBoxTouchListener implements View.OnTouchListener {

    public final GroupMemberActivity activity;

    public SearchBoxTouchListener(GroupMemberActivity groupMemberActivity) {
        this.activity = groupMemberActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchBoxView searchBoxView = this.activity.searchBox;
        // Nothing happens if the search box has not been assigned yet. Both paths return false, so
        // the event is never consumed.
        if (searchBoxView == null) {
            return false;
        }
        searchBoxView.hideKeyboard();
        return false;
    }
}
