/*
 * Hides a TipsArrowLayout when an animation ends by setting it GONE, so it stops taking layout
 * space; the start callback does nothing.
 */
package ui.mention;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.iqiyi.sns.publisher.impl.widget.TipsArrowLayout;

public final class TipsHideListener extends AnimatorListenerAdapter {

  public final TipsArrowLayout layout;

  public TipsHideListener(TipsArrowLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationStart(Animator animation, boolean isReverseResult) {
  }

  @Override
  public void onAnimationEnd(Animator animation, boolean isReverseResult) {
    layout.setVisibility(View.GONE);
  }
}
