/*
 * Wraps a Fresco animation backend and overrides only its loop count, leaving frames to the
 * delegate. The fly listener passes 1 so the animation plays once.
 */
package app.common2;

import androidx.annotation.Nullable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public final class LoopCountBackend extends AnimationBackendDelegate<AnimationBackend> {
    public final int loopCount;

    public LoopCountBackend(@Nullable AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    @Override
    public final int getLoopCount() {
        return this.loopCount;
    }
}
