/*
 * Wraps an animation backend and forwards everything to it except the loop count, which is fixed
 * at 1 so the animation plays once.
 */
package app.ui;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public final class SingleLoopAnimationBackend extends AnimationBackendDelegate<AnimationBackend> {
    @Override
    public int getLoopCount() {
        return 1;
    }

    public SingleLoopAnimationBackend(AnimationBackend animationBackend) {
        super(animationBackend);
    }
}
