/*
 * One click listener serves several screens by switching on an integer type fixed in the
 * constructor and casting the stored target to the matching class. Type 0 calls retryRequest on a
 * VerifyPhoneFragment, 1 calls openTaskPage on a GroupTaskButtonHolder, 2 expands an
 * ExpandableTextView and posts a layout runnable, and every other value moves the selection in a
 * UserListAdapter. The caller must pair each type with a target of that class, or the cast throws
 * ClassCastException on the first click.
 */
package app.login.lite;

import android.os.Handler;
import android.view.View;

import app.areacode.UserListAdapter;
import app.chat.request.GroupTaskButtonHolder;
import app.chat.request.LayoutRunnable;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import com.iqiyi.evvolio.publish.view.ExpandableTextView;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which kind of target this listener handles
    public final int type;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((VerifyPhoneFragment) this.target).retryRequest();
                return;
            case 1:
                ((GroupTaskButtonHolder) this.target).openTaskPage();
                return;
            case 2:
                ExpandableTextView expandableTextView = (ExpandableTextView) this.target;
                // The flag is set before posting, and post defers the LayoutRunnable to the view's
                // message queue, so it runs after this click returns with expanded already true.
                expandableTextView.expanded = true;
                expandableTextView.post(new LayoutRunnable(expandableTextView, 1));
                return;
            default:
                UserListAdapter userListAdapter = (UserListAdapter) this.target;
                ArrayList userList = userListAdapter.items;
                Object tag = view.getTag();
                Handler handler = PassportUtils.mainHandler;
                // The clicked row's tag is converted to an int position; -1, any index outside the
                // list, or the row that is already selected fails the test below, and the click is
                // then ignored.
                int h = NumberUtils.toInt(-1, tag);
                if (h >= 0 && h < userList.size() && h != userListAdapter.selectedPosition && h >= 0 && h < userList.size()) {
                    int oldPosition = userListAdapter.selectedPosition;
                    if (h != oldPosition) {
                        userListAdapter.selectedPosition = h;
                        // Both the old and the new row are refreshed with the same payload string,
                        // one item each; e.g. moving from position 2 to 5 notifies range (2, 1)
                        // and then (5, 1).
                        userListAdapter.notifyItemRangeChanged(oldPosition, 1, "NO_VALIDATE_REFRESH_SELECT");
                        userListAdapter.notifyItemRangeChanged(userListAdapter.selectedPosition, 1, "NO_VALIDATE_REFRESH_SELECT");
                        // The pingback is sent only when the selection actually changed.
                        PingbackUtils.sendPassportPingbackWithRseat("quick_login-more", "quick_login-more", "quick_login");
                    }
                }
                return;
        }
    }
}
