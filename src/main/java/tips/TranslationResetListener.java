/*
 * Animator listener tied to one BaseTipsHolder that puts its anchor back at zero vertical
 * translation.
 */
package tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** 当前视图动画被取消的情况下，将布局位置重置为原位置 */
public final class TranslationResetListener extends AnimatorListenerAdapter {
    public final BaseTipsHolder holder;

    public TranslationResetListener(BaseTipsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Animations that complete normally are not reset here.
        holder.anchor.setTranslationY(0f);
    }
}
