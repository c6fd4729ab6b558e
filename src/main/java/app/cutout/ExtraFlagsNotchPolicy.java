/*
 * On resume, calls Window's addExtraFlags through reflection with the mask 0x700 (0x100 | 0x200 |
 * 0x400). On pause, clearExtraFlags takes the same mask, so the flags are set only while the
 * activity is in front. A missing method or failed call is reported through ExceptionUtils2 and
 * leaves the window unchanged.
 */
package app.cutout;

import android.app.Activity;
import android.view.Window;

import app.talrevel.ExceptionReporter;
import app.zaldaza.ExceptionUtils2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ExtraFlagsNotchPolicy extends ExceptionReporter {

    public ExtraFlagsNotchPolicy(int lineNumber) {
        super(lineNumber);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        try {
            // getMethod finds only a public method taking an int; where it is absent,
            // NoSuchMethodException is reported and nothing else happens.
            Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
            addExtraFlags.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
        } catch (NoSuchMethodException e) {
            ExceptionUtils2.reportException(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils2.reportException(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        final Window window = activity.getWindow();
        try {
            // The variable keeps the name addExtraFlags but holds clearExtraFlags; the mask must
            // equal the one set on resume.
            Method addExtraFlags = Window.class.getMethod("clearExtraFlags", int.class);
            addExtraFlags.invoke(window, 0x00000100 | 0x00000200 | 0x00000400);
        } catch (NoSuchMethodException e) {
            ExceptionUtils2.reportException(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils2.reportException(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
