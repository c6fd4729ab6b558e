/*
 * Exit counterpart of the enter fallback: after 5 seconds it stops the loading clip and plays the
 * did-exit clip, even if playback is still running.
 */
package app.bullettime;

import android.view.View;

public final class DidExitRunnable implements Runnable {

    public final BulletTimeView view;

    public DidExitRunnable(BulletTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadingAnimationView.cancelAnimation();
        view.loadingAnimationView.setVisibility(View.GONE);
        BulletTimeView.playDidAnimation(view, false);
    }
}
