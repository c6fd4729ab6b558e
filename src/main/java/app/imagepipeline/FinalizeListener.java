/*
 * Reports shared references that were finalized without being closed. Callback a logs a warning
 * with the held object's class name and the stack trace of the supplied Throwable, while b only
 * touches the tracker.
 */
package app.imagepipeline;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.SharedReference;

import java.io.PrintWriter;
import java.io.StringWriter;

import debug.RefLeakTracker;

public final class FinalizeListener implements CloseableReference.c_2 {

    public final RefLeakTracker tracker;

    public FinalizeListener(RefLeakTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void a(SharedReference<Object> reference, Throwable exception) {
        // getClass on a null tracker throws NullPointerException, so both callbacks fail at once
        // when no tracker was supplied.
        tracker.getClass();
        Object object = reference.d();
        String type = (object == null) ? "<value is null>" : object.getClass().getName();
        String stackTrace;
        // A null Throwable gives an empty stack section rather than an error.
        if (exception == null) {
            stackTrace = "";
        } else {
            StringWriter writer = new StringWriter();
            exception.printStackTrace(new PrintWriter(writer));
            stackTrace = writer.toString();
        }
        // %x prints both identity hash codes in hexadecimal; the first belongs to this listener,
        // not to the leaked object.
        FLog.w("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", System.identityHashCode(this), System.identityHashCode(reference), type, stackTrace);
    }

    @Override
    public final void b() {
        tracker.getClass();
    }

}
