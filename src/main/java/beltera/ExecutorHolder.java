/*
 * Lazily creates one shared executor backed by a single thread named BELTERA-ExecutorUtil, so
 * tasks handed to it run one at a time in submission order.
 */
package beltera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ExecutorHolder {
    public static ExecutorService executor;

    public static ExecutorService getExecutor() {
        ExecutorService executorService = executor;
        if (executorService != null) {
            return executorService;
        } else {
            // The null check is repeated under the class lock so two first callers cannot each
            // create a pool.
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            return new Thread(runnable, "BELTERA-ExecutorUtil");
                        }
                    });
                }
            }
            return executor;
        }
    }
}
