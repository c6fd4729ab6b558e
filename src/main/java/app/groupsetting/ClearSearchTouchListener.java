/*
 * Closes the soft keyboard of the activity's search box whenever a touch reaches the view this
 * listens on, and never consumes the event.
 */
package app.groupsetting;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

public final class ClearSearchTouchListener implements View.OnTouchListener {

    public final GroupMemberActivity activity;

    public ClearSearchTouchListener(GroupMemberActivity groupMemberActivity) {
        this.activity = groupMemberActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchBoxView searchBoxView = this.activity.searchBox;
        // Nothing happens while the search box field is still null.
        if (searchBoxView == null) {
            return false;
        }
        searchBoxView.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
