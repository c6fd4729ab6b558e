/*
 * Creates the named threads for MessageDelivery's single-thread executor at priority NORM_PRIORITY
 * - 1, which is 4, one below the default.
 */
package org.velreren.android.corejar.deliver;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public final class MessageDeliveryThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(runnable, "MessageDelivery_singlePool");
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
