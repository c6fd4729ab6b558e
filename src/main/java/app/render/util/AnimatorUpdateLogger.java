/*
 * Animation update listener that writes an error-level debug line on every frame, prefixed with
 * the tag given at construction.
 */
package app.render.util;

import android.animation.ValueAnimator;

import debug.DebugLog;

public final class AnimatorUpdateLogger implements ValueAnimator.AnimatorUpdateListener {

    public final String tag;

    public AnimatorUpdateLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The log tag is always "BlockRenderUtils"; the instance tag only prefixes the message
        // text.
        DebugLog.error("BlockRenderUtils", tag + "onAnimationUpdate");
    }
}
