/*
 * Supplies a ContextExecutor that sends lifecycle-callback registration, image loading, context
 * lookup and background jobs to the host's own utilities. The executor is created on the first
 * getExecutor call and then reused.
 */
package commonparams;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import app.contextexecutor.ContextExecutor;
import app.contextexecutor.HostAdapterProvider;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public final class HostAdapterRegistry implements HostAdapterProvider {

    public HostAdapterImpl adapter;
    public CommonParamProvider commonParamProvider;

    @Override
    public ContextExecutor getExecutor() {
        if (null == adapter) {
            adapter = new HostAdapterImpl();
        }
        return adapter;
    }

    /**
     * Each method forwards straight to one platform or host utility and keeps no state of its own.
     */
    public static final class HostAdapterImpl implements ContextExecutor {

        @Override
        public void registerCallbacks(Application context, Application.ActivityLifecycleCallbacks callback) {
            context.registerActivityLifecycleCallbacks(callback);
        }

        @Override
        public void prepareImage(ImageView imageView) {
            ImageLoader.loadImage(imageView);
        }

        @Override
        public Context wrapContext(Context cxt) {
            // The argument is ignored; the application context is returned for any input.
            return QyContext.getAppContext();
        }

        @Override
        public void execute(Runnable runnable, String name) {
            // The caller's name is passed through with fixed values for the other job arguments.
            JobManagerUtils.postRunnable(runnable,
                    1,
                    0L,
                    "",
                    name);
        }
    }
}
