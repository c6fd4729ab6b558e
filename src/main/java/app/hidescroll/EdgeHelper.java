/*
 * Strategy for one screen edge. Subclasses report a view's extent plus its margin on that edge,
 * move the view along the matching axis with that edge's sign, and return a direction constant.
 */
package app.hidescroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

public abstract class EdgeHelper {

    public abstract <V extends View> int getViewSize(@NonNull V view, @NonNull ViewGroup.MarginLayoutParams marginParams);

    public abstract ViewPropertyAnimator animateTranslation(int translation, @NonNull View targetView);

    public abstract void setTranslation(int translation, @NonNull View targetView);

    public abstract <V extends View> void setTranslationWithOffset(@NonNull V view, int translation, int offset);

    /**
     * Each edge helper here returns a distinct value: right 0, bottom 1, left 2.
     */
    public abstract int getDirection();
}
