/*
 * Click listener that, for actionType 0, clears the current search in an AtUserActivity, reopens
 * the keyboard and records the clear as a pingback.
 */
package im.atuser.ui;

import android.view.View;

import com.iqiyi.interact.wechat.at.AtUserActivity;

public final class SearchClearClickListener implements View.OnClickListener {

    /**
     * 0 means target is an AtUserActivity.
     */
    public final int actionType;

    public final Object target;

    public SearchClearClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only case 0 is handled; any other actionType makes the click do nothing.
        switch (this.actionType) {
            case 0: {
                AtUserActivity activity = (AtUserActivity) target;
                final int DEFAULT_MODE = AtUserActivity.DEFAULT_MODE;
                // The search is cancelled first, then the keyboard is brought back after a delay
                // so the user can type a new query straight away.
                activity.cancelSearch();
                if (activity.searchBox != null) {
                    activity.searchBox.showKeyboardDelayed();
                }
                // The pingback is sent even when no search box exists.
                AtUserActivity.sendPingback(activity, "20", "search_box", "search_clear");
                break;
            }
        }
    }

}
