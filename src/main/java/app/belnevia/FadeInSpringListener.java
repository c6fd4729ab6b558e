/*
 * Spring listener that moves one row vertically with the spring value. Once the spring has
 * travelled more than 5 units from its start offset, it fades a still-transparent row in over
 * ANIMATION_DURATION ms.
 */
package app.belnevia;

import app.math.DataChecks;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public final class FadeInSpringListener extends SimpleSpringListener {
    public final View view;
    /**
     * Start translation; the fade begins once the value drops below offset - 5, e.g. below 35 for
     * an offset of 40.
     */
    public final double offset;

    /**
     * @param view   执行动画的视图
     * @param offset 动画初始化时的 y offset , to be applied.
     */
    public FadeInSpringListener(View view, double offset) {
        this.view = view;
        this.offset = offset;
    }

    // 此方法在每次弹簧更新时被调用
    @Override
    public final void onSpringUpdate(Spring spring) {
        double currentValue = spring.getCurrentValue();
        // 视图仍不可见且已移过 offset - 5 时，开始渐入
        if (DataChecks.nearlyEqual(view.getAlpha(), 0F) && currentValue < offset - 5) {
            // Raising alpha above zero first makes the check fail on later updates, so the fade is
            // not restarted on every frame.
            view.setAlpha(0.01F);
            view.animate().setDuration(BelneViaAnimator.ANIMATION_DURATION).setInterpolator(new DecelerateInterpolator()).alpha(1);
        }
        // 这将设置视图的 y-translation
        view.setTranslationY((float) currentValue);
    }
}
