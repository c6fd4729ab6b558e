/*
 * Edge helper for the left edge. Size is measured width plus left margin, and translations are
 * negated so that positive values move the view left along X.
 */
package app.hidescroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class LeftEdgeHelper extends EdgeHelper {
    @Override
    public final <V extends View> int getViewSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams marginParams)
    {
        // For example, measured width 200 with left margin 8 gives 208.
        return view.getMeasuredWidth() + marginParams.leftMargin;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int translation, @NonNull View targetView)
    {
        // A translation of 100 animates translationX to -100.
        return targetView.animate().translationX((float) (-translation));
    }

    @Override
    public final void setTranslation(int translation, @NonNull View targetView)
    {
        targetView.setTranslationX((float) (-translation));
    }

    @Override
    public final <V extends View> void setTranslationWithOffset(@NonNull V view, int translation, int offset)
    {
        // Subtracts the offset from the translation as given: 30 with offset 10 sets translationX
        // to 20.
        view.setTranslationX((float) (translation - offset));
    }

    @Override
    public final int getDirection()
    {
        return 2;
    }

}
