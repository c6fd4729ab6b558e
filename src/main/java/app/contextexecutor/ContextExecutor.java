/*
 * Declares the host hooks for running a tagged Runnable, preparing an ImageView, wrapping a
 * Context and registering activity lifecycle callbacks.
 */
package app.contextexecutor;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

public interface ContextExecutor {
    void execute(Runnable r, String tag);
    
    void prepareImage(ImageView view) ;
    Context wrapContext(Context context);

    void registerCallbacks(Application app, Application.ActivityLifecycleCallbacks lifecycleListener);
}
