/*
 * Fallback posted 5 seconds after an enter's will clip ends: stops the looping loading clip and
 * plays the did-enter clip whatever isPlaying says.
 */
package app.bullettime;

import android.view.View;

public final class DidEnterRunnable implements Runnable {
    public final BulletTimeView view;

    public DidEnterRunnable(BulletTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadingAnimationView.cancelAnimation();
        view.loadingAnimationView.setVisibility(View.GONE);
        BulletTimeView.playDidAnimation(view, true);
    }
}
