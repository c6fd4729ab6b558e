/*
 * Edge helper for the right edge. Size is measured width plus right margin, and translations go to
 * X unchanged, so positive values move the view right.
 */
package app.hidescroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class RightEdgeHelper extends EdgeHelper {
    @Override
    public final <V extends View> int getViewSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams marginParams)
    {
        // For example, measured width 200 with right margin 8 gives 208.
        return view.getMeasuredWidth() + marginParams.rightMargin;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int translation, @NonNull View targetView)
    {
        return targetView.animate().translationX((float) (translation));
    }

    @Override
    public final void setTranslation(int translation, @NonNull View targetView)
    {
        targetView.setTranslationX((float) (translation));
    }

    @Override
    public final <V extends View> void setTranslationWithOffset(@NonNull V view, int translation, int offset)
    {
        // The offset adds to the translation: 30 with offset 10 sets translationX to 40.
        view.setTranslationX((float) (translation + offset));
    }

    @Override
    public final int getDirection()
    {
        return 0;
    }
}
