/*
 * Kotlin Function0 job that blocks until a CountDownLatch reaches zero. It then posts
 * SelectedPhotosPublisher with the given names to the UI thread and finishes the
 * SystemImageSelectActivity. Any Throwable from the wait, checked ones included, is rethrown
 * unchanged through sneakyThrow.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LatchFinishTask implements Function0 {

    public final CountDownLatch latch;
    public final SystemImageSelectActivity activity;
    public final String[] names;

    public LatchFinishTask(CountDownLatch latch, SystemImageSelectActivity activity, String[] names) {
        this.latch = latch;
        this.activity = activity;
        this.names = names;
    }

    @Override
    public final Object invoke() {
        try {
            // Blocks the calling thread until every count has been released, so invoke belongs on
            // a worker thread.
            latch.await();
            // The publisher is queued for the UI thread with the same names array, not a copy.
            activity.runOnUiThread(new SelectedPhotosPublisher(activity, names));
            activity.finish();
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it, since invoke() declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
