/*
 * Hooks passport callbacks into the app lifecycle by registering activity callbacks and adding a
 * PassportCallbackAdapter observer.
 */
package app.passport.util;

import android.app.Application;

import app.auth.PassportCallbackAdapter;

import passport.module.AppLifecycleOwner;

public final class PassportStartup implements Runnable {
    @Override
    public final void run() {
        // 注册Activity生命周期监听
        final Application application = (Application) PassportManager.getAppContext();
        AppLifecycleOwner appLifecycleOwner = new AppLifecycleOwner();
        application.registerActivityLifecycleCallbacks(
                appLifecycleOwner.activityCallbacks);
        PassportCallbackAdapter adapter = new PassportCallbackAdapter();
        appLifecycleOwner.lifecycleRegistry.addObserver(adapter);
    }
}
