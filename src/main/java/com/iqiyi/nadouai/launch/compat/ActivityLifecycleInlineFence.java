/*
 * Forwards register and unregister calls for activity lifecycle callbacks to a LifecycleRegistrar
 * that is looked up by class name on first use. ensureCompat loads the named class and calls its
 * static no-argument getInstance by reflection. It uses double-checked locking on a volatile
 * field, so that when several threads make the first call at once the lookup runs only once. Each
 * public method routes through a private keep-annotated method whose finally block makes the
 * forwarded call after a check that does not throw.
 */
package com.iqiyi.nadouai.launch.compat;

import android.app.Application;

import androidx.annotation.Keep;

import app.lifecycle.LifecycleRegistrar;

import java.lang.reflect.InvocationTargetException;

@Keep
public class ActivityLifecycleInlineFence {
    /**
     * Stays null if the lookup fails, because each caught failure is only printed and not
     * rethrown.
     */
    private volatile LifecycleRegistrar mCompat;
    private String mCompatImplClassName;

    public ActivityLifecycleInlineFence(String compatImplClassName) {
        this.mCompatImplClassName = compatImplClassName;
    }

    // Never throws; it only keeps the calling method from being inlined.
    private static void dummyThrowExceptionMethod() {
        // A Class object for a declared class is never primitive, so the throw is not reached.
        if (ActivityLifecycleInlineFence.class.isPrimitive()) {
            throw new RuntimeException();
        }
    }

    @Keep
    private void registerActivityLifecycleCallbacksImpl_$noinline$(Application.ActivityLifecycleCallbacks callback) {
        ensureCompat();
        try {
            dummyThrowExceptionMethod();
        } finally {
            this.mCompat.registerActivityLifecycleCallbacks(callback);
        }
    }

    @Keep
    private void unregisterActivityLifecycleCallbacksImpl_$noinline$(Application.ActivityLifecycleCallbacks callback) {
        ensureCompat();
        try {
            dummyThrowExceptionMethod();
        } finally {
            this.mCompat.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    public void ensureCompat() {
        if (this.mCompat == null) {
            synchronized (this) {
                if (this.mCompat == null) {
                    try {
                        this.mCompat = (LifecycleRegistrar) Class.forName(this.mCompatImplClassName).getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        registerActivityLifecycleCallbacksImpl_$noinline$(callback);
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        unregisterActivityLifecycleCallbacksImpl_$noinline$(callback);
    }
}
