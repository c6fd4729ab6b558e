/*
 * A deferred task that tells the presenter's UI listener the landscape panel is initialized,
 * checking the presenter's state when it runs rather than when it is posted.
 */
package app.player3;

import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

public final class LandscapePanelRunnable implements Runnable {
    public final VideoPlayerPresenter player;

    public LandscapePanelRunnable(VideoPlayerPresenter videoPlayerPresenter) {
        this.player = videoPlayerPresenter;
    }

    @Override
    public final void run() {
        VideoPlayerPresenter videoPlayerPresenter = this.player;
        DefaultUIEventListener defaultUIEventListener = videoPlayerPresenter.uiEventListener;
        // Skips the notice while no listener is set, while a try-see view is shown, or while no
        // landscape presenter exists yet.
        if (defaultUIEventListener == null || videoPlayerPresenter.isTrySeeShown || videoPlayerPresenter.landscapePresenter == null) {
            return;
        }
        defaultUIEventListener.onLandscapePanelInitialized();
    }
}
