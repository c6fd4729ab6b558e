/*
 * Installs a wrapper around the callback of the current process's ActivityThread handler, so that
 * messages the framework posts to that handler pass through HandlerCallbackHook first. The wrapper
 * lets any earlier callback run first. If that callback does not consume a receiver message, the
 * wrapper reads the intent from the message payload. When appContext's class loader cannot load
 * the target class, the intent's component is rewritten to AlwaysOnlineReceiver in the same
 * package, and the message then continues to the handler's normal processing.
 */
package app.compat2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.handler.MainHandler;

import debug.DebugLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hooks the ActivityThread handler so that broadcasts to receiver classes that cannot be loaded
 * are redirected to {@link AlwaysOnlineReceiver}.
 */
public final class ActivityRedirectHook {

    /**
     * Used by redirectIntent to test whether a receiver class loads; if it is still null when a
     * receiver message arrives, the resulting exception is caught in handleMessage and the intent
     * is left unchanged.
     */
    public static Context appContext;

    public static void log(Object... args) {
        DebugLog.debugFormat("ReceiverAlwaysOnline", args);
    }

    /**
     * Any member missing on the running platform surfaces as one of the declared exceptions and
     * leaves the handler unhooked; calling this twice wraps the first hook inside a second one.
     */
    public static void hookHandler() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, NoSuchFieldException {
        Class<?> aClass = Class.forName("android.app.ActivityThread");
        @SuppressLint("DiscouragedPrivateApi")
        Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
        declaredMethod.setAccessible(true);
        Object activityThread = declaredMethod.invoke(null);
        Field mH = aClass.getDeclaredField("mH");
        mH.setAccessible(true);
        Handler mHandler = (Handler) mH.get(activityThread);

        // The callback already installed is read and handed to the wrapper, so its behaviour keeps
        // running ahead of the redirect instead of being dropped.
        Field mCallback = Handler.class.getDeclaredField("mCallback");
        mCallback.setAccessible(true);
        Handler.Callback mCallbackValue = (Handler.Callback) mCallback.get(mHandler);
        mCallback.set(mHandler, new HandlerCallbackHook(mCallbackValue));
    }

    /**
     * Wraps the original callback and rewrites receiver intents whose target class is missing.
     */
    public static final class HandlerCallbackHook implements Handler.Callback {

        public final Handler.Callback original;

        public HandlerCallbackHook(Handler.Callback original) {
            this.original = original;
        }

        @Override
        public final boolean handleMessage(@NonNull Message msg) {
            // When the original callback consumes the message, returning true here means the
            // intent is never inspected.
            if (original != null) {
                boolean result = original.handleMessage(msg);
                if (result) {
                    return true;
                }
            }
            if (msg.what == 113/*RECEIVER*/) {
                try {
                    // Failures such as a payload without an intent field are printed and
                    // swallowed, so the framework still processes the message.
                    redirectIntent(msg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets Handler go on to its own handleMessage, which then sees any
            // rewritten component.
            return false;
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        public static void redirectIntent(@NonNull Message msg) throws NoSuchFieldException, IllegalAccessException {
            final Object data = msg.obj;
            if (data == null) {
                return;
            }

            // getDeclaredField searches only the payload's own class, not its superclasses.
            Field intent = data.getClass().getDeclaredField("intent");
            intent.setAccessible(true);
            Intent intentValue = (Intent) intent.get(data);
            if (intentValue != null) {
                ComponentName componentName = intentValue.getComponent();
                if (componentName != null) {
                    String component = componentName.getClassName();
                    try {
                        // The loaded class is discarded; loading only proves presence. Example: if
                        // the target class cannot be loaded, the component becomes (same package,
                        // AlwaysOnlineReceiver).
                        appContext.getClassLoader().loadClass(component);
                        log(component, " exist");
                    } catch (ClassNotFoundException e) {
                        String redirectReceiver = AlwaysOnlineReceiver.class.getName();
                        log(component, " not found. redirect to ", redirectReceiver);
                        intentValue.setComponent(new ComponentName(componentName.getPackageName(),
                                redirectReceiver));
                    }
                }
            }
        }
    }

    /**
     * Receives the redirected broadcasts; on the main thread it only logs, otherwise it posts a
     * ReceiverTask carrying itself, the context and the intent to MainHandler.
     */
    public static final class AlwaysOnlineReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                log("onReceive ", intent);
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }
}
