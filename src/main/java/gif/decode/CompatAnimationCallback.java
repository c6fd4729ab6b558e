/*
 * Adapts two optional Kotlin lambdas to the AndroidX Animatable2Compat callback: onAnimationStart
 * runs the start lambda and onAnimationEnd runs the end lambda, each skipped when null. The
 * drawable argument is ignored. PlatformAnimationCallback does the same for the framework
 * Animatable2 interface.
 */
package gif.decode;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompatAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final Function0<Unit> startAction;
    public final Function0<Unit> endAction;

    public CompatAnimationCallback(Function0<Unit> onStart, Function0<Unit> onEnd) {
        this.startAction = onStart;
        this.endAction = onEnd;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Function0<Unit> endAction = this.endAction;
        if (endAction != null) {
            endAction.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Function0<Unit> startAction = this.startAction;
        if (startAction != null) {
            startAction.invoke();
        }
    }
}
