/*
 * Cleans up a one-shot PAG animation view: when playback ends, the view is hidden, detached from
 * the LikeController's container and its cache freed. The other callbacks do nothing.
 */
package video.cover;

import org.libpag.PAGView;

import player.ViewUtils2;

public final class PagAnimationListener implements PAGView.PAGViewListener {

    /**
     * Each listener is tied to the one PAGView it removes; the view argument passed to the
     * callbacks is not used.
     */
    public final PAGView pagView;

    public final LikeController container;


    @Override
    public final void onAnimationCancel(PAGView view) {
    }

    @Override
    public final void onAnimationEnd(PAGView view) {
        PAGView pagView = this.pagView;
        ViewUtils2.hide(pagView);
        this.container.container.removeView(pagView);
        pagView.freeCache();
    }

    @Override
    public final void onAnimationRepeat(PAGView view) {
    }

    @Override
    public final void onAnimationStart(PAGView view) {
    }

    @Override
    public final void onAnimationUpdate(PAGView view) {
    }

    public PagAnimationListener(LikeController likeController, PAGView pagView) {
        this.container = likeController;
        this.pagView = pagView;
    }
}
