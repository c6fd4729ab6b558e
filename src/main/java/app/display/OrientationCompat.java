/*
 * Sets an activity's requested orientation, and on API 26 makes a translucent or floating activity
 * opaque first and translucent again afterwards through hidden Activity methods reached by
 * reflection. Reflected Method objects are looked up once and cached in static fields shared by
 * all calls. Each reflective or orientation step reports its own failure through ExceptionUtils2
 * and the remaining steps still run. Afterwards a night-resource check runs for the activity when
 * a theme listener is set.
 */
package app.display;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.res.TypedArray;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import debug.DebugLog;

import org.velreren.context.theme.ThemeUtils;

public final class OrientationCompat {
    /**
     * Cached lazily and reused for every activity; the lookup is not synchronized, so concurrent
     * first calls may each resolve the method.
     */
    public static Method convertFromTranslucentMethod;
    public static Method convertToTranslucentMethod;
    public static Method getActivityOptionsMethod;
    /**
     * Gates the night-resource check at the end of setRequestedOrientationCompat; while null, only
     * a debug log line is written.
     */
    public static ThemeUtils.Listener sListener;

    @RequiresApi(api = 16)
    public static ActivityOptions getActivityOptions(Activity activity) {
        try {
            if (getActivityOptionsMethod == null) {
                getActivityOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions", new Class[0]);
                getActivityOptionsMethod.setAccessible(true);
            }
            // Returns null if the method is missing, inaccessible or throws; that null is then
            // passed on to convertToTranslucent as the options argument.
            return (ActivityOptions) getActivityOptionsMethod.invoke(activity, new Object[0]);
        } catch (NoSuchMethodException e) {
            ExceptionUtils2.reportThrowable(e);
            return null;
        } catch (IllegalAccessException e2) {
            ExceptionUtils2.reportThrowable(e2);
            return null;
        } catch (InvocationTargetException e3) {
            ExceptionUtils2.reportThrowable(e3);
            return null;
        }
    }

    public static void setRequestedOrientationCompat(int i, Activity activity) {
        // On API 26, a translucent or floating activity is made opaque while a fixed orientation is set,
        // then turned translucent again via reflection.
        boolean z4 = false;
        // All three conditions must hold: the device runs exactly API 26, the app targets above
        // 26, and i is one of the eight listed values; otherwise z4 stays false and the plain path
        // below runs.
        if (Build.VERSION.SDK_INT == 26 && activity.getApplicationInfo().targetSdkVersion > 26 && (i == 0 || i == 6 || i == 8 || i == 11 || i == 1 || i == 7 || i == 9 || i == 12)) {
            TypedArray typedArrayObtainStyledAttributes = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowSwipeToDismiss, android.R.attr.windowIsFloating});
            boolean z = typedArrayObtainStyledAttributes.getBoolean(0, false);
            // windowSwipeToDismiss counts only when windowIsTranslucent is absent from the theme,
            // so an explicit windowIsTranslucent of false is not overridden by swipe-to-dismiss.
            boolean z2 = !typedArrayObtainStyledAttributes.hasValue(0) && typedArrayObtainStyledAttributes.getBoolean(1, false);
            boolean z3 = typedArrayObtainStyledAttributes.getBoolean(2, false);
            z4 = z || z2 || z3;
            typedArrayObtainStyledAttributes.recycle();
        }
        if (z4) {
            try {
                if (convertFromTranslucentMethod == null) {
                    convertFromTranslucentMethod = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
                    convertFromTranslucentMethod.setAccessible(true);
                }
                // The activity is made opaque before the orientation call; if this step fails it
                // is reported and the orientation call is still attempted.
                convertFromTranslucentMethod.invoke(activity, new Object[0]);
            } catch (NoSuchMethodException e) {
                ExceptionUtils2.reportThrowable(e);
            } catch (IllegalAccessException e2) {
                ExceptionUtils2.reportThrowable(e2);
            } catch (InvocationTargetException e3) {
                ExceptionUtils2.reportThrowable(e3);
            }
            try {
                // IllegalStateException is caught before RuntimeException because it is a subtype;
                // reversing the order would make the first catch unreachable and fail to compile.
                activity.setRequestedOrientation(i);
            } catch (IllegalStateException e4) {
                ExceptionUtils2.reportThrowable(e4);
            } catch (RuntimeException e5) {
                ExceptionUtils2.reportThrowable(e5);
            }
            try {
                // The listener interface is hidden, so it is loaded by name and satisfied with a
                // no-op proxy.
                Class<?> cls = Class.forName("android.app.Activity$TranslucentConversionListener");
                if (convertToTranslucentMethod == null) {
                    convertToTranslucentMethod = Activity.class.getDeclaredMethod("convertToTranslucent", cls, ActivityOptions.class);
                    convertToTranslucentMethod.setAccessible(true);
                }
                Object objNewProxyInstance = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new NoOpInvocationHandler());
                ActivityOptions activityOptions = getActivityOptions(activity);
                // Restores translucency after the orientation change, passing the options from
                // getActivityOptions, which may be null.
                convertToTranslucentMethod.invoke(activity, objNewProxyInstance, activityOptions).getClass();
            } catch (ClassNotFoundException e8) {
                ExceptionUtils2.reportThrowable(e8);
            } catch (NoSuchMethodException e9) {
                ExceptionUtils2.reportThrowable(e9);
            } catch (IllegalAccessException e6) {
                ExceptionUtils2.reportThrowable(e6);
            } catch (InvocationTargetException e7) {
                ExceptionUtils2.reportThrowable(e7);
            }
        } else {
            try {
                activity.setRequestedOrientation(i);
            } catch (IllegalStateException e10) {
                ExceptionUtils2.reportThrowable(e10);
            } catch (RuntimeException e11) {
                ExceptionUtils2.reportThrowable(e11);
            }
        }
        if (sListener != null) {
            ThemeUtils.checkNightResource(activity);
        } else if (DebugLog.enabled) {
            DebugLog.info("OrientationCompat", "sListener is NULL");
        }
    }
}
