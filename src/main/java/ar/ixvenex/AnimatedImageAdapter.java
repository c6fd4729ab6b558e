/*
 * Adapts a held animation object to AnimationFrameInfo: each getter casts delegate to a_2, reading
 * frame and loop counts through its c member and per-frame durations from its e array.
 */
package ar.ixvenex;

import animation.AnimationSource;

import com.iqiyi.videoar.video_ar_sdk.slam.WikitudeModule;
import com.evvivo.internal.EvvivoSDKInternal;

import app.animation.AnimationFrameInfo;

public final class AnimatedImageAdapter implements AnimationFrameInfo {

    public final Object delegate;

    public AnimatedImageAdapter(AnimationSource delegate) {
        super();
        this.delegate = delegate;
    }

    public AnimatedImageAdapter(WikitudeModule rank) {
        super();
        this.delegate = new EvvivoSDKInternal(rank);
    }

    @Override
    public int getFrameCount() {
        return ((com.facebook.imagepipeline.animated.impl.a_2) this.delegate).c.getFrameCount();
    }

    @Override
    public int getFrameDurationMs(int position) {
        // position indexes e directly, so it must lie between 0 and length minus 1 or an
        // ArrayIndexOutOfBoundsException is thrown.
        return ((com.facebook.imagepipeline.animated.impl.a_2) this.delegate).e[position];
    }

    @Override
    public int getLoopCount() {
        return ((com.facebook.imagepipeline.animated.impl.a_2) this.delegate).c.getLoopCount();
    }

}
