/*
 * Forces a full portrait recomputation with no shouldUpdateVerticalVideoSize check. It initializes
 * the portrait size, refreshes the size on the portrait path, lays out again, and then sends the
 * viewport change to the video view.
 */
package app.math;

import com.iqiyi.videoview.player.ViewportChangeInfo;

import debug.DebugLog;

public final class PortraitViewportTask implements Runnable {
    public final SinglePlayManager manager;
    public final ViewportChangeInfo viewportInfo;

    public PortraitViewportTask(SinglePlayManager singlePlayManager, ViewportChangeInfo viewportChangeInfo) {
        this.manager = singlePlayManager;
        this.viewportInfo = viewportChangeInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SinglePlayManager singlePlayManager = this.manager;
        // The size is set before the layout and viewport calls, so those two calls work on the
        // updated size.
        singlePlayManager.initPortraitVideoSize(true);
        singlePlayManager.refreshVideoSize(false);
        singlePlayManager.playerContext.refreshLayout();
        singlePlayManager.videoView.onPlayViewportChanged(this.viewportInfo);
        DebugLog.debug("SinglePlayManager", "onConfigurationChanged portrait foldDevice change in width and height doChangeVideoSize");
    }
}
