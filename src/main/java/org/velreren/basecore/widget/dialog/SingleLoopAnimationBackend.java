/*
 * Delegates every AnimationBackend call to the wrapped backend except getLoopCount, which is fixed
 * at one so the animation plays a single pass.
 */
package org.velreren.basecore.widget.dialog;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public final class SingleLoopAnimationBackend extends AnimationBackendDelegate<AnimationBackend> {
    public SingleLoopAnimationBackend(AnimationBackend animationBackend) {
        super(animationBackend);
    }

    @Override
    public final int getLoopCount() {
        return 1;
    }
}
