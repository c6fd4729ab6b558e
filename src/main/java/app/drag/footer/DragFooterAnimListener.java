/*
 * Animator callbacks tied to a single DragFooterView: repeat and cancel events are ignored, while
 * the start and end callbacks act on the stored footer view.
 */
package app.drag.footer;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import org.velreren.basecard.v3.widget.horizontaldragscrolling.DragFooterView;

public final class DragFooterAnimListener implements Animator.AnimatorListener
{
    /**
     * Footer view used by every callback. It is set once in the constructor and cannot be
     * reassigned.
     */
    public final DragFooterView footerView;

    public DragFooterAnimListener(DragFooterView footerView, LinearInterpolator linearInterpolator)
    {
        this.footerView = footerView;
    }

    /**
     * Repeat events need no handling, so this callback is left empty.
     */
    @Override
    public final void onAnimationRepeat(@NonNull Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator)
    {
        this.footerView.getClass();
        throw null;
    }

    /**
     * Cancel events are ignored as well, so a cancelled animation triggers nothing here.
     */
    @Override
    public final void onAnimationCancel(@NonNull Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator)
    {
        int defaultWidth= DragFooterView.DEFAULT_WIDTH;
        DragFooterView footerView = this.footerView;
        footerView.getClass();
        footerView.getClass();
        throw null;
    }

}
