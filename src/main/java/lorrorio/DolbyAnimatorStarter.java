/*
 * Runnable that starts the image view's fadeAnimator, and does nothing while that animator is
 * null; DolbyAnimationLoopListener posts it after a 1640 ms delay.
 */
package lorrorio;

import android.animation.ValueAnimator;

import com.iqiyi.videoview.panelservice.dolbyvision.DolbyImageView;

public final class DolbyAnimatorStarter implements Runnable {

  public final DolbyImageView imageView;

  public DolbyAnimatorStarter(DolbyImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public final void run() {
    ValueAnimator animator = this.imageView.fadeAnimator;
    if (animator != null) {
      animator.start();
    }
  }
}
