/*
 * Ends the wait in FeedAdnLoadHandler when the feed load fails: it records the elapsed time and
 * the message on the handler, then unparks the thread that is waiting.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionLoader;

import java.util.concurrent.locks.LockSupport;

public final class FeedLoadErrorCallback implements UnionLoader.AdCallback {
    public final FeedAdnLoadHandler handler;
    public final long startTime;
    public final Thread waitingThread;

    public FeedLoadErrorCallback(FeedAdnLoadHandler handler, long startTime, Thread waitingThread) {
        this.handler = handler;
        this.startTime = startTime;
        this.waitingThread = waitingThread;
    }

    @Override
    public void onError(int code, String msg) {
        long useTime = System.currentTimeMillis() - startTime;
        handler.useTime = useTime;
        // The received code is not stored; every failure is recorded as -999.
        handler.errorCode = -999;
        handler.errorMessage = msg;
        Logger.logLongDebug("FeedAdnLoadHandler(): is error." + handler.adId + "," + handler.errorCode + "," + msg + ";use time:" + useTime);
        // Called last, after the handler fields are set.
        LockSupport.unpark(waitingThread);
    }
}
