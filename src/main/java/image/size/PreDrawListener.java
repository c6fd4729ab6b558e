/*
 * Waits on each pre-draw pass until ViewSizeUtils.computeSize returns a size, then unregisters
 * itself and resumes the stored continuation with that size. While the size is null, it stays
 * registered and tries again on later passes.
 */
package image.size;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final RealViewSizeResolver view;
    public final ViewTreeObserver observer;
    public final CancellableContinuationImpl continuation;
    public boolean resumed;

    public PreDrawListener(RealViewSizeResolver realViewSizeResolver,
                    ViewTreeObserver viewTreeObserver,
                    CancellableContinuationImpl cancellableContinuationImpl) {
        this.view = realViewSizeResolver;
        this.observer = viewTreeObserver;
        this.continuation = cancellableContinuationImpl;
    }
    @Override
    public boolean onPreDraw() {
        ViewTreeObserver viewTreeObserver;
        Size size = ViewSizeUtils.computeSize(this.view);
        if(size != null) {
            // Uses the same fallback as PreDrawCleanup, because the original observer may have
            // died and calls on a dead observer throw.
            if(this.observer.isAlive()) {
                viewTreeObserver = this.observer;
            } else {
                viewTreeObserver = this.view.view.getViewTreeObserver();
            }

            viewTreeObserver.removeOnPreDrawListener(this);
            // The resumed flag ensures the continuation is resumed at most once, even if another
            // pre-draw pass arrives before removal takes effect.
            if (!resumed) {
                resumed = true;
                // Result is an inline class, so a successful result is passed as the value itself.
                continuation.resumeWith(size);
            }
        }

        // Returning true lets the current frame draw normally.
        return true;
    }
}
