/*
 * Applies a viewport change for a SinglePlayManager by posting the work onto its host view's
 * message queue. The posted work recomputes the portrait size, refreshes the video size for the
 * current orientation, notifies the viewport presenter, and resizes the cover, in that order.
 */
package app.math;

import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

public final class ViewportChangeRunnable implements Runnable {
    public final SinglePlayManager host;

    public final ViewportChangeInfo changeInfo;

    public ViewportChangeRunnable(SinglePlayManager singlePlayManager, ViewportChangeInfo info) {
        this.host = singlePlayManager;
        this.changeInfo = info;
    }

    @Override
    public final void run() {
        // Without a host view nothing is posted, so the change is dropped.
        if (this.host.hostView != null) {
            this.host.hostView.post(new Runnable() {
                @Override
                public final void run() {
                    ViewportChangeRunnable.this.host.initPortraitVideoSize(false);
                    boolean isLandscape = PlayTools.isLandscape(ViewportChangeRunnable.this.host.activity);
                    ViewportChangeRunnable.this.host.refreshVideoSize(isLandscape);
                    ViewportChangeInfo viewportChangeInfo = ViewportChangeRunnable.this.changeInfo;
                    // In landscape the received info is replaced by a new ViewportChangeInfo(2)
                    // with needChangeVideoSize false, after refreshVideoSize has already run for
                    // landscape.
                    if (isLandscape) {
                        viewportChangeInfo = new ViewportChangeInfo(2);
                        viewportChangeInfo.needChangeVideoSize = false;
                    }
                    ViewportChangeRunnable.this.host.viewportPresenter.onPlayViewportChanged(viewportChangeInfo);
                    ViewportChangeRunnable.this.host.playerContext.refreshCoverSize();
                }
            });
        }
    }
}
