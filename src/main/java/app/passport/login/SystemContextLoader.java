/*
 * Gets the running Application through ActivityThread.currentActivityThread().getApplication() by
 * reflection and caches it in the static systemContext. The method is synchronized so overlapping
 * calls do not interleave, but reads of the field are not synchronized. systemContext stays null
 * until a call succeeds. Each listed reflection failure is reported and leaves the earlier value
 * in place.
 */
package app.passport.login;

import android.app.Application;
import android.content.Context;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemContextLoader {
    /**
     * Holds the Application instance once found, and stays null before that.
     */
    public static Context systemContext = null;

    public static synchronized void initSystemContext() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // Invoked with a null receiver because currentActivityThread is static. If it returns
            // null, the next invoke throws NullPointerException, which is not in the catch list
            // and propagates.
            Object instance = currentActivityThread.invoke((Object) null);
            Method getApplication = activityThread.getDeclaredMethod("getApplication");
            getApplication.setAccessible(true);
            Application application = (Application) getApplication.invoke(instance);
            // A null Application leaves systemContext unchanged rather than clearing it.
            if (application != null) {
                Logger2.log("QyContext", "getSystemContext() success from ActivityThread");
                systemContext = application;
            }
        } catch (ClassNotFoundException e) {
            ExceptionUtils2.reportException(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils2.reportException(e);
        } catch (NoSuchMethodException e) {
            ExceptionUtils2.reportException(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
