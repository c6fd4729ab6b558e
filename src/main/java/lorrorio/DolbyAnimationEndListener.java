/*
 * When an animation ends, sets the image view to the drawable given at construction and starts the
 * view's secondRotation animation.
 */
package lorrorio;

import android.view.animation.Animation;

import com.iqiyi.videoview.panelservice.dolbyvision.DolbyImageView;

public final class DolbyAnimationEndListener implements Animation.AnimationListener {

    public final DolbyImageView imageView;
    public final int resId;

    public DolbyAnimationEndListener(DolbyImageView imageView, int resId) {
        this.imageView = imageView;
        this.resId = resId;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int res = this.resId;
        DolbyImageView view = this.imageView;

        // The drawable is set before the next animation starts, so secondRotation plays on the new
        // image.
        view.setImageResource(res);
        view.startAnimation(view.secondRotation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
