/*
 * Handles a back-icon click by asking the owner of the guide view's listener to remove the second
 * view.
 */
package danmaku.guide;

import android.view.View;

import app.danmaku.sendpanel.PopupMenuListener;

public final class BackClickListener implements View.OnClickListener {

    public final ReportGuideView guideView;

    public BackClickListener(ReportGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onClick(View button) {
        // A null listener makes the click do nothing; any other listener must be a
        // PopupMenuListener.
        if (guideView.listener != null) {
            ((PopupMenuListener)guideView.listener).owner.removeSecondView();
        }
    }

}
