/*
 * Edge helper for the bottom edge. Size is measured height plus bottom margin, and movement is
 * along Y, where a positive translation moves the view down.
 */
package app.hidescroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public final class BottomEdgeHelper extends EdgeHelper {
    @Override
    public final <V extends View> int getViewSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams marginParams)
    {
        // For example, measured height 120 with bottom margin 16 gives 136.
        return view.getMeasuredHeight() + marginParams.bottomMargin;
    }

    @Override
    public final ViewPropertyAnimator animateTranslation(int translation, @NonNull View targetView)
    {
        return targetView.animate().translationY(translation);
    }

    @Override
    public final void setTranslation(int translation, @NonNull View targetView)
    {
        targetView.setTranslationY(translation);
    }

    @Override
    public final <V extends View> void setTranslationWithOffset(@NonNull V view, int translation, int offset)
    {
        // The offset adds to the translation: 30 with offset 10 sets translationY to 40.
        view.setTranslationY(translation + offset);
    }

    @Override
    public final int getDirection()
    {
        return 1;
    }

}
