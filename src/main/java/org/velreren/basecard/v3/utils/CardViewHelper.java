/*
 * Keeps static maps of card view holders keyed by lifecycle owner or by string, a lock, and a
 * background thread started when the class loads.
 */
package org.velreren.basecard.v3.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.locks.ReentrantLock;

public final class CardViewHelper {

    public static final ArrayMap<LifecycleOwner, CardViewHolder> lifecycleCardViews = new ArrayMap<>(4);
    private static final ArrayMap<String, CardViewHolder> listUgcCardViews = new ArrayMap<>(4);
    private static final ReentrantLock lock;

    static {
        lock = new ReentrantLock();
        HandlerThread thread = new HandlerThread("CardViewHelperV2", 0);
        thread.start();
        // getLooper blocks until the new thread has prepared its looper.
        Looper looper = thread.getLooper();
        new Handler(looper, null);
    }

    public static final class CardViewHolder {

    }
}
