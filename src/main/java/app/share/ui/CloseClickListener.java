/*
 * Click handler that forwards every click to its SharePanel as openShareTarget(0) and keeps no
 * state of its own.
 */
package app.share.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SharePanel popWindow;

    public CloseClickListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onClick(View v) {
        popWindow.openShareTarget(0);
    }

}
