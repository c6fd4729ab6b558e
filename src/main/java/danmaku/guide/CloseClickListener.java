/*
 * Handles a close-icon click through the guide view's listener, which must be a PopupMenuListener,
 * and does nothing while that listener is null.
 */
package danmaku.guide;

import android.view.View;

import app.danmaku.sendpanel.PopupMenuListener;

public final class CloseClickListener implements View.OnClickListener {

    public final ReportGuideView guideView;
    public final boolean tabletDevice;

    public CloseClickListener(ReportGuideView guideView, boolean device) {
        this.guideView = guideView;
        tabletDevice = device;
    }

    @Override
    public final void onClick(View button) {
        if (guideView.listener != null) {
            // Tablets animate the panel away, while phones remove the second view, which is the
            // same action as the back icon.
            if (tabletDevice) {
                ((PopupMenuListener)guideView.listener).owner.animateHide();
            } else {
                ((PopupMenuListener)guideView.listener).owner.removeSecondView();
            }
        }
    }

}
