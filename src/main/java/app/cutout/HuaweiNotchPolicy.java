/*
 * Wraps the window's current layout params in com.huawei.android.view.LayoutParamsEx, loaded by
 * reflection. It calls addHwFlags with 0x00010000 on resume and clearHwFlags with the same value
 * on pause. Where the class or method does not exist, the reflective exception is reported through
 * ExceptionUtils2 and the window is left alone. Nothing is cached, so every resume and pause
 * repeats the class lookup.
 */
package app.cutout;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.talrevel.ExceptionReporter;
import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HuaweiNotchPolicy extends ExceptionReporter {
    public HuaweiNotchPolicy(int lineNumber) {
        super(lineNumber);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        final Window                    window = activity.getWindow();
        final WindowManager.LayoutParams lp     = window.getAttributes();
        try {
            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            // The wrapper is built around the lp object returned by getAttributes, so the flag is
            // applied to that object.
            Constructor<?> con = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObject = con.newInstance(lp);
            Method addHwFlagsMethod = layoutParamsExClass.getMethod("addHwFlags",int.class);
            // Pause clears this same value, so the two calls must stay in step.
            addHwFlagsMethod.invoke(layoutParamsExObject,0x00010000);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            // Only these reflective exceptions are caught; any other exception propagates to the
            // caller.
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        final Window                    window = activity.getWindow();
        final WindowManager.LayoutParams lp     = window.getAttributes();
        try {
            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObject = con.newInstance(lp);
            // The variable is named addHwFlagsMethod, but the method looked up is clearHwFlags.
            Method addHwFlagsMethod = layoutParamsExClass.getMethod("clearHwFlags",int.class);
            addHwFlagsMethod.invoke(layoutParamsExObject,0x00010000);
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InstantiationException
                | InvocationTargetException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
