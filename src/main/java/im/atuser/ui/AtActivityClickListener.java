/*
 * Handles clicks for two kinds of target chosen by actionType: 0 treats target as an
 * AtUserActivity and starts a search, and any other value closes target as a LimitDialog.
 */
package im.atuser.ui;

import android.view.View;

import app.effects.LimitDialog;

import com.iqiyi.interact.wechat.at.AtUserActivity;

/**
 * @see AtUserActivity
 */
public final class AtActivityClickListener implements View.OnClickListener {

    /**
     * Must match target's real type, since each branch casts target and a mismatch throws
     * ClassCastException.
     */
    public final int actionType;

    public final Object target;

    public AtActivityClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                AtUserActivity activity = (AtUserActivity) target;
                final int DEFAULT_MODE = AtUserActivity.DEFAULT_MODE;
                // Shows progress and hides the empty state before startSearch runs; each view is
                // null-checked because either may be absent.
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                if (activity.emptyView != null) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.startSearch();
                // The keyboard is dismissed only after the search starts, and only when a search
                // box exists.
                if (activity.searchBox != null) {
                    activity.searchBox.hideKeyboard();
                }
                break;
            }
            default:
                ((LimitDialog) target).close();
                break;
        }
    }
}
