/*
 * Transition that records each target's visibility at the start and at the end of a scene change.
 * Only for a label going from GONE to VISIBLE does it return a 0-to-1 animator, whose
 * TranslationUpdateListener slides the label from X -30 to 0. Every other case gets the base
 * Transition's animator.
 */
package app.navigationrail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Animates a label that turns from GONE to VISIBLE by sliding it in horizontally.
 */
public final class NavigationRailLabelTransition extends Transition {
    /**
     * Key under which both capture methods store the visibility in TransitionValues.values;
     * createAnimator reads it back and casts it to Integer.
     */
    private static final String navigationRailLabelVisibility = "NavigationRailLabelVisibility";

    @Override
    public final void captureEndValues(@NonNull TransitionValues transitionValues) {
        transitionValues.values.put(navigationRailLabelVisibility, transitionValues.view.getVisibility());
    }

    @Override
    public final void captureStartValues(@NonNull TransitionValues transitionValues) {
        transitionValues.values.put(navigationRailLabelVisibility, transitionValues.view.getVisibility());
    }

    @Override
    @Nullable
    public final Animator createAnimator(
            @NonNull ViewGroup sceneRoot,
            @Nullable TransitionValues startValues,
            @Nullable TransitionValues endValues) {
        // Either side may be null, or may lack the key; the base class handles those cases so the
        // Integer casts below never see null.
        if (startValues == null
                || endValues == null
                || startValues.values.get(navigationRailLabelVisibility) == null
                || endValues.values.get(navigationRailLabelVisibility) == null) {
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
        // Other changes, such as VISIBLE to GONE or INVISIBLE to VISIBLE, get no slide.
        if (((Integer) startValues.values.get(navigationRailLabelVisibility)).intValue() == View.GONE
                && ((Integer) endValues.values.get(navigationRailLabelVisibility)).intValue() == View.VISIBLE) {
            // The animator only drives progress; the listener maps it to position, e.g. fraction
            // 0.5 gives a translation of -15.
            ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
            animator.addUpdateListener(new TranslationUpdateListener(endValues.view));
            return animator;
        }
        return super.createAnimator(sceneRoot, startValues, endValues);
    }
}
