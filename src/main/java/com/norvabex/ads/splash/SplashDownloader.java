/*
 * Starts a thread named cupid_splash_download at priority 10 during construction, passing it this
 * instance and the url; label is only logged. resultCode starts at -2 and endTime at -1, and
 * startTime is fixed at construction.
 */
package com.norvabex.ads.splash;

import android.os.SystemClock;

import androidx.window.embedding.y;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashDownloader {
    public long endTime;
    public final Thread mThread;
    public int resultCode;
    public final long startTime;

    public SplashDownloader(String url, String label) {
        this.resultCode = -2;
        this.endTime = -1L;
        this.startTime = SystemClock.elapsedRealtime();
        Logger.logLongDebug("ColdSplash download:" + url + ";" + label);
        Thread thread = new Thread(new y(1, this, url), "cupid_splash_download");
        this.mThread = thread;
        thread.setPriority(10);
        this.mThread.start();
    }
}
