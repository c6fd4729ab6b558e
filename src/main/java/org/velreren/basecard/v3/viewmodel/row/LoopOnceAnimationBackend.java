/*
 * Wraps a Fresco animation backend and overrides only the loop count, leaving frames and timing to
 * the delegate.
 */
package org.velreren.basecard.v3.viewmodel.row;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

/**
 * Plays the wrapped animation a single time.
 */
public final class LoopOnceAnimationBackend extends AnimationBackendDelegate<AnimationBackend>
{

    @Override
    public final int getLoopCount()
    {
        // A count of 1 lets AnimatedDrawable2 stop after one pass and fire onAnimationStop.
        return 1;
    }

    public LoopOnceAnimationBackend(AnimationBackend animationbackend)
    {
        super(animationbackend);
    }
}
