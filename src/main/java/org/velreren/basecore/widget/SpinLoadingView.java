/*
 * Shows a Lottie spinner that loads spin_loading.json unless a lottie_fileName attribute is given.
 * Playback follows the autoPlay flag and visibility. It starts when the view is attached or made
 * visible with autoPlay set. It stops when the view is detached, hidden, or found not visible on a
 * frame update. setLoadingColor tints every layer through ColorFilterCallback.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.R;
import com.airbnb.lottie.model.KeyPath;

import java.lang.ref.WeakReference;

public class SpinLoadingView extends LottieAnimationView {
    public static final float DEFAULT_SCALE = 0.5f;

    /**
     * On each animation frame, cancels playback once the view is no longer VISIBLE. The view is
     * held through a WeakReference so this listener does not keep it reachable.
     */
    public static final class VisibilityCancelListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<LottieAnimationView> viewRef;

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            LottieAnimationView view = viewRef.get();
            if (view != null && view.getVisibility() != View.VISIBLE && view.isAnimating()) {
                view.cancelAnimation();
            }
        }
    }

    public boolean autoPlay = false;

    public SpinLoadingView(Context context) {
        super(context);
        init(null, 0);
    }

    public SpinLoadingView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public final void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Reads Lottie's own styleable. The lottie_autoPlay value is copied into this class's
        // flag, which drives the attach and visibility handling below.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LottieAnimationView,
            defStyleAttr, 0);
        if (null != ta) {
            this.autoPlay = ta.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false);
            if (!ta.hasValue(R.styleable.LottieAnimationView_lottie_fileName)) {
                setAnimation("spin_loading.json");
            }
            ta.recycle();
        }
        VisibilityCancelListener listener = new VisibilityCancelListener();
        listener.viewRef = new WeakReference<>(this);
        addAnimatorUpdateListener(listener);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plays only if autoPlay is set and the view is VISIBLE. A hidden view waits for
        // setVisibility(VISIBLE).
        if (autoPlay && getVisibility() == VISIBLE) {
            playAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void reset() {
        cancelAnimation();
    }

    /**
     * Setting false leaves any running animation untouched. Setting true immediately plays or
     * cancels according to the current visibility.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        int visibility = getVisibility();
        if (this.autoPlay) {
            if (visibility == View.VISIBLE) {
                playAnimation();
            } else {
                reset();
            }
        }
    }

    public void setLoadingColor(@ColorInt int loadingColor) {
        // The ** key path matches every layer, so the whole animation takes the color.
        addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
            new ColorFilterCallback(loadingColor));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (autoPlay) {
                if (visibility == View.VISIBLE) {
                    playAnimation();
                } else {
                    reset();
                }
            }
        } else {
            // Any value other than VISIBLE cancels playback, whether or not autoPlay is set.
            reset();
        }
    }
}
