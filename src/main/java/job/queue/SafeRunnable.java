/*
 * Runnable base whose run calls execute and catches any Throwable, Errors included, logging it
 * instead of letting it reach the calling thread.
 */
package job.queue;

import app.card.context.CardContext;
import debug.DebugLog;
import org.velreren.basecard.common.utils.ResourceIdCache;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            ResourceIdCache config = CardContext.config;
            DebugLog.errorException("SafeRunnable", t);
        }
    }

    public abstract void execute();

}
