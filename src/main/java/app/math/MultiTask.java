/*
 * Runnable that carries three untyped arguments and a kind. Only kind 0 has a branch; any other
 * kind returns without doing anything. For kind 0, when the manager reports that the vertical
 * video size needs updating, it refreshes the portrait size and layout. If the shared flag is set,
 * it also re-sends the viewport change once and clears the flag.
 */
package app.math;

import com.iqiyi.videoview.player.ViewportChangeInfo;

import debug.DebugLog;

import multiwindow.PassportManager;

/**
 * kind 0 expects SinglePlayManager, a boolean[] flag and ViewportChangeInfo.
 */
public final class MultiTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last in the constructor. The three objects are stored in order as first,
     * second and third, which the kind 0 branch casts to manager, flag array and viewport info.
     */
    public MultiTask(Object obj, Object obj2, Object obj3, int i6) {
        this.kind = i6;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i6 = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i6) {
            case 0:
                SinglePlayManager singlePlayManager = (SinglePlayManager) obj3;
                // The one-element array is a mutable cell shared with whoever posted the task.
                // Clearing element 0 means that, of several tasks sharing a true flag, only the
                // first to run calls onPlayViewportChanged again.
                boolean[] zArr = (boolean[]) obj2;
                ViewportChangeInfo viewportChangeInfo = (ViewportChangeInfo) obj;
                if (singlePlayManager.shouldUpdateVerticalVideoSize()) {
                    // false selects the portrait size path. It must run before refreshLayout and
                    // the viewport call so that both see the new size.
                    singlePlayManager.refreshVideoSize(false);
                    singlePlayManager.playerContext.refreshLayout();
                    if (zArr[0]) {
                        singlePlayManager.videoView.onPlayViewportChanged(viewportChangeInfo);
                        DebugLog.debug("SinglePlayManager", "verticalVideoMarginTop less than zero so twiceInvokePlayViewPort after twiceInvokePlayViewPort");
                        zArr[0] = false;
                    }
                    if (singlePlayManager.getVideoViewPresenter() != null) {
                        singlePlayManager.getVideoViewPresenter().isPaused();
                    }
                    DebugLog.debugFormat("SinglePlayManager", "onConfigurationChanged portrait doChangeVideoSize isInMultiWindowMode=", Boolean.valueOf(PassportManager.getInstance().isInMultiWindowMode(singlePlayManager.activity)), " mExitMultiWindow=", Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
