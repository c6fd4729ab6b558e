/*
 * Adapts two optional Kotlin lambdas to the framework Animatable2 callback of API 23 and up: the
 * start lambda runs on onAnimationStart and the end lambda on onAnimationEnd. Null lambdas are
 * skipped and the drawable argument is unused.
 */
package gif.decode;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlatformAnimationCallback extends Animatable2.AnimationCallback {
    public final Function0<Unit> startAction;
    public final Function0<Unit> endAction;

    public PlatformAnimationCallback(Function0<Unit> onStart, Function0<Unit> onEnd) {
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
