package com.norvabex.ads.internal.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stands in for the ad SDK's installed-app scan manager (the installed packages it collects for ad
 * targeting and uploads). The scan is not part of this build: the manager is never started
 * (isStarted false, state 0), so CommonUtils adds no package and there is nothing to upload.
 * getInstance() creates the one manager, as its callers expect.
 */
public final class ScanConfigManager {

    private static volatile ScanConfigManager instance;

    /** Package data changed while sending was blocked (CanSendDataCallback sends it once allowed). */
    public final AtomicBoolean hasDataChange = new AtomicBoolean(false);
    public final AtomicBoolean canSendData = new AtomicBoolean(false);
    public final AtomicBoolean isStarted = new AtomicBoolean(false);
    public int state;
    /** Guards packageInfos. */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /** Package name -> InstalledAppInfo. */
    public final HashMap packageInfos = new HashMap();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ScanConfigManager() {
    }

    public static ScanConfigManager getInstance() {
        if (instance == null) {
            synchronized (ScanConfigManager.class) {
                if (instance == null) {
                    instance = new ScanConfigManager();
                }
            }
        }
        return instance;
    }

    /** A copy of the collected packages, taken under the read lock. */
    public Map getPackageInfos() {
        lock.readLock().lock();
        try {
            return new HashMap(packageInfos);
        } finally {
            lock.readLock().unlock();
        }
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The upload is not available in this build: the change stays pending. */
    public void sendData() {
        hasDataChange.set(true);
        Logger.logLongDebug("sendData(): app scan upload not available, " + packageInfos.size() + " packages pending");
    }
}
