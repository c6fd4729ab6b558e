/*
 * Animation backend wrapper that passes calls through to the wrapped backend, except the loop
 * count, which it fixes at 1000.
 */
package com.iqiyi.evvolio.publish.style;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public final class LoopingAnimationBackend extends AnimationBackendDelegate<AnimationBackend> {
    @Override
    public final int getLoopCount() {
        return 1000;
    }

    public LoopingAnimationBackend(AnimationBackend backend) {
        super(backend);
    }
}
