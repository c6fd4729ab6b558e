/*
 * Refreshes video size for the orientation at the moment the task runs. Landscape always refreshes
 * with true and does no extra layout. Portrait refreshes with false and lays out again only when
 * shouldUpdateVerticalVideoSize() allows it.
 */
package app.math;

import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

public final class ScreenNotRotationTask implements Runnable {
    public final SinglePlayManager manager;

    public ScreenNotRotationTask(SinglePlayManager singlePlayManager) {
        this.manager = singlePlayManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SinglePlayManager singlePlayManager = this.manager;
        // Orientation is read when the task runs, not when it is posted, so a rotation in between
        // changes the branch taken.
        if (PlayTools.isLandscape(singlePlayManager.activity)) {
            singlePlayManager.refreshVideoSize(true);
            DebugLog.debug("SinglePlayManager", "onConfigurationChanged land screenNotRotation doChangeVideoSize");
        } else if (singlePlayManager.shouldUpdateVerticalVideoSize()) {
            singlePlayManager.refreshVideoSize(false);
            singlePlayManager.playerContext.refreshLayout();
            DebugLog.debug("SinglePlayManager", "onConfigurationChanged portrait screenNotRotation change in width and height doChangeVideoSize");
        }
    }
}
