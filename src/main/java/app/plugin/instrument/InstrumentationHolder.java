/*
 * Lazily caches a PassportConfigSync and the process Instrumentation in static fields. The
 * Instrumentation is fetched once and passed through InstrumentationUnwrapper before being stored.
 */
package app.plugin.instrument;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.os.Build;

import java.util.ArrayList;

import org.velreren.pluginlibrary.exception.ReflectException;
import org.velreren.pluginlibrary.utils.ReflectHelper;

import app.plugin.unwrap.InstrumentationUnwrapper;
import autodownload.PassportConfigSync;

public final class InstrumentationHolder {
    public static PassportConfigSync config;
    public static Instrumentation instrumentation;

    public static PassportConfigSync getConfig() {
        if (config == null) {
            new ArrayList<>();
            config = new PassportConfigSync();
        }
        return config;
    }

    public static Instrumentation getInstrumentation2() {
        if (instrumentation == null) {
            // Above API 30 the activity thread is reached through its sCurrentActivityThread field
            // and getInstrumentation is called by reflection. Lower levels call ActivityThread
            // directly.
            if (Build.VERSION.SDK_INT > 30) {
                Class cls;
                try {
                    cls = Class.forName("android.app.ActivityThread");
                } catch (Exception e) {
                    // A class lookup failure is rethrown as ReflectException, leaving
                    // instrumentation null so a later call tries again.
                    throw new ReflectException(e);
                }
                Object activityThread = new ReflectHelper(cls).getField("sCurrentActivityThread");
                instrumentation = InstrumentationUnwrapper.unwrap((Instrumentation) new ReflectHelper(activityThread).call("getInstrumentation", null, null).object);
            } else {
                instrumentation = InstrumentationUnwrapper.unwrap(ActivityThread.currentActivityThread().getInstrumentation());
            }
        }
        return instrumentation;
    }
}
