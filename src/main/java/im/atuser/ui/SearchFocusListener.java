/*
 * Sends a search_click pingback through AtUserActivity each time the watched view gains focus;
 * losing focus sends nothing.
 */
package im.atuser.ui;

import android.view.View;

import com.iqiyi.interact.wechat.at.AtUserActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final AtUserActivity activity;

    public SearchFocusListener(AtUserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            AtUserActivity.sendPingback(this.activity, "20", "search_box", "search_click");
            // Returns at once, so the focus-loss path below never runs after a pingback.
            return;
        }
        final int DEFAULT_MODE = AtUserActivity.DEFAULT_MODE;
    }
}
