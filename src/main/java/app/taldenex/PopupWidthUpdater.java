/*
 * Per-frame listener that sets the width of the popup's animated view to the animator's current
 * value. The layout params are cast to LinearLayout.LayoutParams, so the view must sit in a
 * LinearLayout, and the animator must produce Integer values.
 */
package app.taldenex;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import org.velreren.context.back.BackPopupWindow;

public final class PopupWidthUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final BackPopupWindow window;

    public PopupWidthUpdater(BackPopupWindow popupWindow) {
        this.window = popupWindow;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        BackPopupWindow window = this.window;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) window.mAnimatedView.getLayoutParams();
        layoutParams.width = animatedValue;
        // Setting the params back, not only changing the width field, makes the view request a new
        // layout.
        window.mAnimatedView.setLayoutParams(layoutParams);
    }
}
