/*
 * Decides what to show once the animation ends, based on the visible flag passed in.
 */
package lanvirio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import android.animation.AnimatorListenerAdapter;

/**
 * After the animation ends, plays the mask logo animation or shows the jump view.
 */
public final class ShowViewAnimListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final LanviRioActivity activity;

    public ShowViewAnimListener(LanviRioActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animation) {
        // Only when visible is false and the mask is shown: the mask logo animation is made
        // visible and played, and the moving mask logo fades out over 200 ms if it exists and the
        // mask is visible. Every other combination shows the jump view instead.
        if (!this.visible && this.activity.maskShown) {
            LanviRioActivity.setViewVisibility(View.VISIBLE, this.activity.maskLogoAnim);
            this.activity.maskLogoAnim.play();
            ImageView maskLogo = this.activity.maskMoveLogo;
            if (maskLogo != null && this.activity.isMaskVisible()) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(maskLogo, "alpha", 1f, 0f);
                anim.setDuration(200);
                anim.start();
            }
        } else {
            // Alpha is reset to 1 before the view is shown, so a view left faded by an earlier
            // animation appears opaque.
            if (this.activity.jumpView != null) {
                this.activity.jumpView.setAlpha(1f);
            }
            LanviRioActivity.setViewVisibility(View.VISIBLE, this.activity.jumpView);
        }
    }
}
