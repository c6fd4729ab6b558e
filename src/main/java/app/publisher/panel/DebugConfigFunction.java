/*
 * Kotlin no-argument function whose behaviour depends on mode, with the three constructor objects
 * cast differently for each mode. Mode 0 blocks until a CountDownLatch reaches zero, then hands a
 * snapshot list of the collected files to a callback. Any other mode trims a text state into a
 * second state, saves it to shared preferences under a debug key, and sets a third boolean state
 * to false.
 */
package app.publisher.panel;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;

public final class DebugConfigFunction implements Function0 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public DebugConfigFunction(Object fileClearState, Object onResult, Object allFiles, int mode) {
        this.mode = mode;
        this.first = fileClearState;
        this.second = onResult;
        this.third = allFiles;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // await blocks the calling thread until the latch count reaches zero, for example
                // once each FileCopyTask sharing it has finished, whether or not its copy
                // succeeded.
                try {
                    ((CountDownLatch) first).await();
                } catch (InterruptedException interruptException) {
                    // invoke declares no checked exceptions, so the helper is how the interruption
                    // leaves this method.
                    throw rethrow(interruptException);
                }
                Function1 function1 = (Function1) second;
                // toList copies the queue at this moment, so the callback gets a fixed list in
                // queue order.
                List<File> list = CollectionsKt.toList((ConcurrentLinkedQueue) third);
                function1.invoke(list);
                return Unit.INSTANCE;
            default:
                String obj;
                MutableState mutableState = (MutableState) first;
                MutableState mutableState2 = (MutableState) second;
                MutableState mutableState3 = (MutableState) third;
                mutableState2.setValue(StringsKt.trim((String) mutableState.getValue()).toString());
                // An input that trims to nothing becomes null; for example "   " trims to "" and
                // is then saved as "".
                if (((String) mutableState2.getValue()).length() == 0) {
                    obj = null;
                } else {
                    obj = (String) mutableState2.getValue();
                }
                Context appContext = QyContext.getAppContext();
                if (appContext != null) {
                    // Both branches write the same key in the evvolio_debug_config store, with
                    // null or empty input written as "". Nothing is written when there is no app
                    // context.
                    if (obj != null && obj.length() != 0) {
                        SharedPrefsHelper.putStringTo(appContext, "key_custom_test_h5_url", obj, "evvolio_debug_config", false);
                    } else {
                        SharedPrefsHelper.putStringTo(appContext, "key_custom_test_h5_url", "", "evvolio_debug_config", false);
                    }
                }
                // The third state is set to false whether or not anything was saved.
                mutableState3.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
