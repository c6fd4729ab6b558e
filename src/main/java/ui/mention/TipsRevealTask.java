/*
 * Reveals a TipsArrowLayout by growing its inner pop layout from zero to a target height while
 * fading the whole layout in. Both run for 300 ms on an accelerate-decelerate curve. The target is
 * 38.45 dp for one text line; more than one line uses 55.5 dp and switches the background to the
 * double-line mask. When the set ends, the target height is written to both the pop layout and the
 * background view so that they match.
 */
package ui.mention;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.display.DensityUtils;

import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.widget.TipsArrowLayout;

import org.velreren.context.QyContext;

public final class TipsRevealTask implements Runnable {

  public final TipsArrowLayout layout;

  public TipsRevealTask(TipsArrowLayout layout) {
    this.layout = layout;
  }

  @Override
  public void run() {
    // Example: 2.0 lines exceeds 1.0, giving 55.5 dp converted with the application context;
    // exactly 1.0 keeps the 38.45 dp converted with the layout's context.
    float lines = this.layout.getTextLines();
    RelativeLayout popLayout = layout.findViewById(R.id.layout_pop);
    int height = DensityUtils
        .dpToPxWithContext(layout.context, 38.45F);
    float finallyHeight;
    final int finallyHeight1;

    if (lines > 1.0F) {
      finallyHeight1 = DensityUtils
          .dpToPxWithContext(QyContext
              .getAppContext(), 55.5F);
      Drawable drawable = ContextCompat
          .getDrawable(this.layout.context, R.drawable.topic_tips_mask_double);
      this.layout.backgroundView.setImageDrawable(drawable);
    } else {
      finallyHeight1 = height;
    }
    // Despite its name, this is the end alpha, so the fade runs from transparent to fully opaque.
    finallyHeight = 1.0F;

    ValueAnimator bottomTopAnimator = ValueAnimator.ofInt(0, finallyHeight1);
    bottomTopAnimator
        .addUpdateListener((ValueAnimator.AnimatorUpdateListener) (new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator it) {
            Object value = it.getAnimatedValue();
            int progressHeight = (Integer) value;
            popLayout.getLayoutParams().height = progressHeight;
            popLayout.requestLayout();
          }
        }));
    final ObjectAnimator alphaAnimator = ObjectAnimator
        .ofFloat((Object) this.layout, "alpha", new float[]{0.0F, finallyHeight});

    final AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setTarget(layout);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    // The set's duration applies to both child animators.
    animatorSet.setDuration(300L);
    animatorSet
        .addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation, boolean isReverseResult) {
            //显示视图
            layout.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animation, boolean isReverseResult) {
            //设置最终高度
            layout.setVisibility(0);
            ViewGroup.LayoutParams layoutParams = popLayout.getLayoutParams();
            // The final height is written directly and copied to the background view, which the
            // height animator never resizes.
            layoutParams.height = finallyHeight1;
            layout.backgroundView.getLayoutParams().height = layoutParams.height;
          }
        });
    animatorSet.playTogether(bottomTopAnimator, alphaAnimator);
    animatorSet.start();

  }
}
