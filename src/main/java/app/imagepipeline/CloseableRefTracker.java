/*
 * Wraps a RefLeakTracker in a FinalizeListener, created once at construction and exposed through
 * the public finalizeListener field.
 */
package app.imagepipeline;

import debug.RefLeakTracker;

/**
 * 引用对象生命周期管理
 *
 */
public final class CloseableRefTracker {
    public final FinalizeListener finalizeListener;

    /**
     * @param tracker 垃圾回收通知
     */
    public CloseableRefTracker(RefLeakTracker tracker) {
        this.finalizeListener = new FinalizeListener(tracker);
    }
}
