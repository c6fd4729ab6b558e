/*
 * Keeps process-wide SDK state in static fields: the init, login and pay flags, an init state
 * number, the finish time and a list of pending init callbacks. getSdkStatus turns that state into
 * status numbers per SDK code. The static initializer builds an InitCallback whose success and
 * failure paths record the finish time, set the init state and notify each pending callback once.
 */
package com.norvabex.unionsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class QiUnion {

    public static final long defaultTimeout = -1L;
    public static final long defaultInterval = -1L;
    public static final long maxTimeout = -1L;

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean loginChecked = new AtomicBoolean(false);
    public static final AtomicBoolean payChecked = new AtomicBoolean(false);
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static long initFinishTime = -1L;

    /**
     * 0 before init finishes, then 3 after onSuccess or 2 after fail.
     */
    public static final AtomicInteger initState = new AtomicInteger(0);
    /**
     * A raw-typed list read as InitCallback elements; its iterator works on a snapshot, so
     * callbacks can be removed while looping.
     */
    public static final CopyOnWriteArrayList initCallbacks = new CopyOnWriteArrayList();

    /**
     * Code 4 returns the raw init state, codes 7, 5 and 8 return 3 when their flag is set and 0
     * otherwise, and any other code returns 0.
     */
    public static int getSdkStatus(int sdkCode) {
        switch (sdkCode) {
            case 4:
                return QiUnion.initState.get();
            case 7:
                return QiUnion.loginChecked.get() ? 3 : 0;
            case 5:
                return QiUnion.payChecked.get() ? 3 : 0;
            case 8:
                return QiUnion.initialized.get() ? 3 : 0;
        }
        return 0;
    }

    static {
        new InitCallback() {

            @Override
            public void onSuccess(int numInited) {
                try {
                    // SystemClock.elapsedRealtime is monotonic, so the stored time is unaffected
                    // by wall-clock changes.
                    QiUnion.initFinishTime = SystemClock.elapsedRealtime();
                    QiUnion.initState.set(3);
                    for (InitCallback cb : ((CopyOnWriteArrayList<InitCallback>) QiUnion.initCallbacks)) {
                        // Each callback is removed right after it is notified, so it is told once;
                        // an exception stops the loop and leaves later callbacks still registered.
                        cb.onSuccess(numInited);
                        QiUnion.initCallbacks.remove(cb);
                    }
                } catch (Exception e) {
                    Log.e("cupid_union", "onSuccess(): ", e);
                }
            }

            @Override
            public void fail(int fails, int retried, String msg) {
                try {
                    QiUnion.initFinishTime = SystemClock.elapsedRealtime();
                    // Failure also ends init, so initFinishTime is set here just as on success.
                    QiUnion.initState.set(2);
                    for (InitCallback cb : ((CopyOnWriteArrayList<InitCallback>) QiUnion.initCallbacks)) {
                        cb.fail(fails, retried, msg);
                        QiUnion.initCallbacks.remove(cb);
                    }
                } catch (Exception e) {
                    Log.e("cupid_union", "onFail(): ", e);
                }
            }
        };
    }

    /**
     * Both result methods are called at most once per registered callback, because the notifier
     * removes each one after calling it.
     */
    public interface InitCallback extends Serializable {
        void onSuccess(int numInited);

        void fail(int numFail, int retry, String msg);
    }

}
