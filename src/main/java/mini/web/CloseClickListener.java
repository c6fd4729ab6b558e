/*
 * Handles the close button of the mini web activity by finishing it at once, skipping any WebView
 * history that the back button would walk.
 */
package mini.web;

import android.view.View;

import com.iqiyi.webcontainer.mini.MiniModeWebActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final MiniModeWebActivity activity;

    public CloseClickListener(MiniModeWebActivity miniModeWebActivity) {
        this.activity = miniModeWebActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
