/*
 * Touch listener that hides the search-box keyboard for one of two activity types, picked by a
 * kind value fixed at construction.
 */
package app.calbetra;

import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.interact.wechat.BaseWeChatActivity;
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

public final class SearchTouchListener implements View.OnTouchListener {

    public final int kind;
    public final BaseWeChatActivity owner;


    public SearchTouchListener(BaseWeChatActivity owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kind 0 casts the owner to RelatedBaseActivity and every other kind to
        // GroupMemberActivity; a mismatched owner throws ClassCastException on the first touch.
        switch (kind) {
            case 0: {
                SearchBoxView searchBoxView = ((RelatedBaseActivity) owner).search_box;
                if (searchBoxView != null) {
                    searchBoxView.hideKeyboard();
                }
                // False leaves the touch unconsumed in both branches, and a null search box just
                // skips hiding.
                return false;
            }
            default: {
                SearchBoxView searchBoxView = ((GroupMemberActivity) owner).search_box;
                if (searchBoxView != null) {
                    searchBoxView.hideKeyboard();
                }
                return false;
            }
        }
    }

}
