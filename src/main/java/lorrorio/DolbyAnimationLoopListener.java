/*
 * When an animation ends, posts a DolbyAnimatorStarter on the image view to run 1640 ms later, and
 * records it in the view's hideTask field.
 */
package lorrorio;

import android.view.animation.Animation;

import com.iqiyi.videoview.panelservice.dolbyvision.DolbyImageView;

public final class DolbyAnimationLoopListener implements Animation.AnimationListener {

  public final DolbyImageView imageView;

  public DolbyAnimationLoopListener(DolbyImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    int state = DolbyImageView.DEFAULT_STATE;
    DolbyImageView view = this.imageView;

    // The runnable is stored in hideTask in the same expression that posts it, so the field names
    // the task this listener posted last.
    view.postDelayed(view.hideTask =
        new DolbyAnimatorStarter(view), 1640);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
