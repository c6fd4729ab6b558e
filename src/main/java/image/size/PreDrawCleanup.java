/*
 * Removes a PreDrawListener from the view tree when invoked, ignoring the argument it receives. It
 * returns Unit so it can serve as a Kotlin function callback.
 */
package image.size;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreDrawCleanup implements Function1 {
    public final RealViewSizeResolver view;
    public final ViewTreeObserver observer;
    public final PreDrawListener listener;

    public PreDrawCleanup(RealViewSizeResolver realViewSizeResolver,
                   ViewTreeObserver viewTreeObserver,
                   PreDrawListener preDrawListener) {
        this.view = realViewSizeResolver;
        this.observer = viewTreeObserver;
        this.listener = preDrawListener;
    }

    @Override
    public Object invoke(Object cause) {
        ViewTreeObserver viewTreeObserver;
        // A ViewTreeObserver that is no longer alive throws on any call except isAlive, so removal
        // falls back to the view's current observer.
        if (this.observer.isAlive()) {
            viewTreeObserver = this.observer;
        } else {
            viewTreeObserver = view.view.getViewTreeObserver();
        }

        viewTreeObserver.removeOnPreDrawListener(this.listener);
        return Unit.INSTANCE;
    }
}
