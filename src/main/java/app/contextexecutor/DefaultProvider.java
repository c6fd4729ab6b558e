/*
 * Supplies a default ContextExecutor: getExecutor creates a DefaultContextExecutor on its first
 * call and returns that same instance afterwards. The executor returns contexts unchanged,
 * registers lifecycle callbacks directly on the Application and leaves images untouched. It runs
 * every posted Runnable on one background HandlerThread, which it starts on the first execute.
 */
package app.contextexecutor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

public final class DefaultProvider implements HostAdapterProvider {
    public DefaultContextExecutor executor ;

    @Override
    public final ContextExecutor getExecutor() {
        if (executor == null) {
            executor = new DefaultContextExecutor() ;
        }

        return executor ;
    }

    public final static class DefaultContextExecutor implements ContextExecutor {
        @Override
        public final Context wrapContext(Context context) {
            return context ;
        }

        @Override
        public final void registerCallbacks(Application application,
          Application.ActivityLifecycleCallbacks lifecycleListener) {
            application.registerActivityLifecycleCallbacks(lifecycleListener) ;
        }

        @Override
        public final void prepareImage(ImageView imageView) {
        }

        @Override
        public final void execute(Runnable r, String tag) {
            // the handler thread is created lazily on first use
            synchronized (lock) {
                if (thread == null) {
                    thread = new HandlerThread("QYContextExecutor");
                    thread.start();
                    handler = new Handler(thread.getLooper()) ;
                }
            }
            // Runnables run one at a time on the thread's looper, in the order they were posted.
            handler.post(r);
        }

        /**
         * Guards the one-time creation of thread and handler in execute.
         */
        public final Object lock = new Object() ;
        public Handler handler ;
        public HandlerThread thread ;
    }
}
