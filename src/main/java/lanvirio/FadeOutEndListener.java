/*
 * When the animation ends, waits 100 ms using the content frame's postDelayed and then makes the
 * login card fully opaque and hides the loading view.
 */
package lanvirio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import psdk.view.PLL;

/**
 * After the animation ends, restores the login card's alpha and hides the given layout.
 */
public final class FadeOutEndListener extends AnimatorListenerAdapter {
    public final LanviRioActivity activity;
    public final PLL loadingView;

    public FadeOutEndListener(LanviRioActivity activity, PLL loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // The card is looked up by id inside the delayed runnable, so it is resolved when the
        // runnable executes rather than when the animation finishes. The loading view is hidden in
        // the same step, so the card reappears and the loading view goes away together.
        activity.contentFrame.postDelayed(new Runnable() {
            public final void run() {
                LanviRioActivity.setViewAlpha(1f, activity.contentFrame.findViewById(R.id.lite_ug_login_ll));
                loadingView.setVisibility(View.GONE);
            }
        }, 100L);
    }
}
