/*
 * Wraps one Handler bound to the main Looper so any thread can post, delay, prioritize or cancel
 * Runnables on the main thread. The instance lives in a holder class and is created on the first
 * getInstance(). All methods share that one handler, so removeCallback cancels posts made through
 * any of the execute methods.
 */
package org.teldetix.video.playernetwork;

import android.os.Handler;
import android.os.Looper;

import debug.DebugLog;
import debug.LogRingBuffer;

import player.log.PlayerLog;

public class UIThread {

    public static class UIThreadLoader {
        private static final UIThread INSTANCE = new UIThread();
        
        private UIThreadLoader() {
            
        }
    }
    
    public static UIThread getInstance() {
        return UIThreadLoader.INSTANCE;
    }
    
    private final Handler sHandler;
    
    private UIThread() {
        // While the holder itself is being initialized, INSTANCE is still null. So this throws
        // only if the constructor runs again afterwards, and only with debug logging enabled.
        if (UIThreadLoader.INSTANCE != null) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                throw new IllegalStateException("Already instantiated");
            }
        }
        sHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(final Runnable runnable) {
        sHandler.post(runnable);
    }

    public void executeAndRemoveCallbackDelayed(final Runnable r, final long delayMillis){
        if(r!=null){
            // Pending posts of the same Runnable are dropped first, so repeated calls leave one
            // scheduled run, timed from the latest call.
            sHandler.removeCallbacks(r);
        }
        sHandler.postDelayed(r, delayMillis);
    }

    public void executeAtFrontOfQueue(final Runnable runnable) {
        sHandler.postAtFrontOfQueue(runnable);
    }

    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallback(final Runnable runnable) {
        if (runnable != null) {
            sHandler.removeCallbacks(runnable);
        }
    }
}
