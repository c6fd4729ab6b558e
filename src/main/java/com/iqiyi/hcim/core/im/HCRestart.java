/*
 * Runs a singleton reconnect loop for the IM connection on an executor taken from HCSDK.
 * asyncRestart submits a RestartRunnable, which calls back through runAsyncLoop into loopRestart.
 * The loop reconnects again and again while each attempt reports failure, sleeping between
 * attempts for a delay from restartTime. needToLoopRestart both controls the loop and makes
 * asyncRestart skip submitting while a loop is running. resetRepeatCount cancels the submitted
 * task and returns the backoff to its lowest step.
 */
package com.iqiyi.hcim.core.im;

import android.os.SystemClock;
import android.text.TextUtils;

import app.common.ImLogger;
import app.common.MessageIdGenerator;
import app.config.ConfigHolder;
import app.lifecycle2.ActivityTracker;
import app.state.ConnectionStateHandler;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.HcimLog;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public enum HCRestart {
    INSTANCE;
    
    private static final int INIT_INTERVAL_POW = -1;
    private static final String TAG = "HCRestart";
    /**
     * Restarts counted in the current one-minute window that begins at autoLoginMinuteLine; a
     * count of 4 or more adds a 30-second pause.
     */
    private int autoLoginCountPerMin;
    /**
     * elapsedRealtime value at which the current counting window began; it starts at zero, so the
     * first call opens a new window once uptime exceeds one minute.
     */
    private long autoLoginMinuteLine;
    private boolean needToLoopRestart;
    private Future restartFuture;
    private ExecutorService singleThread;
    /**
     * Exponent for the paopao backoff: -1 means unused, the first restartTime call raises it to 0,
     * and it stops rising at 4.
     */
    private int autoRestartRepeatCount = -1;
    private Random mRandom = new Random();

    /**
     * Fetches the executor lazily, on first use, and keeps it for later submits.
     */
    private ExecutorService getExecutor() {
        if (this.singleThread == null) {
            this.singleThread = HCSDK.getInstance().getExecutor();
        }
        return this.singleThread;
    }

    private void loopRestart() {
        this.needToLoopRestart = true;
        ImLogger.debug("HCRestart asyncRestart, loop start.");
        while (this.needToLoopRestart) {
            boolean needRestart;
            try {
                // No connector host resolved: the flag is cleared and continue returns to the
                // while check, which then fails, so no connect attempt is made.
                if (TextUtils.isEmpty(DomainManager.resolveHosts().connector)) {
                    this.needToLoopRestart = false;
                    continue;
                }
                ConnectionStateHandler stateHandler = ConfigHolder.config;
                // When logged out, an existing successful login is dropped before reconnecting.
                // Another pass follows only when connectSocket() did not succeed.
                if (stateHandler.isLoggedOut()) {
                    if (Connector.INSTANCE.isQimLoginSuccess()) {
                        Connector.INSTANCE.disconnect();
                    }
                    HcimLog.info(TAG, "asyncRestart, connect socket.");
                    needRestart = !Connector.INSTANCE.connectSocket().getSuccess();
                } else {
                    // While still logged in, only login state 6002 counts as a failure; the
                    // connection is dropped and another pass follows after the delay.
                    needRestart = 6002 == stateHandler.getLoginState();
                    if (needRestart) {
                        Connector.INSTANCE.disconnect();
                    }
                }
            } catch (Exception e) {
                ImLogger.errorDeprecated("HCRestart restart", e);
                needRestart = false;
            }
            if (needRestart) {
                long interval = (long) restartTime();
                StringBuilder sb = new StringBuilder();
                sb.append("restart, delay: ");
                sb.append(interval);
                sb.append(" needRestart: ");
                sb.append(needRestart);
                ImLogger.debug(TAG, sb.toString());
                MessageIdGenerator.sleep(interval, TimeUnit.MILLISECONDS);
            }
            this.needToLoopRestart = needRestart;
            // With network type -1 the loop stops even after a failed attempt, so it does not keep
            // retrying with no network.
            if (MessageIdGenerator.getNetworkType(HCSDK.INSTANCE.getSDKContext()) == -1) {
                this.needToLoopRestart = false;
            }
        }
        ImLogger.debug("HCRestart asyncRestart, loop stop.");
    }

    // Fixed delay for other businesses; for paopao an exponential backoff with random jitter,
    // plus a pause when restarts happen too often within one minute.
    private double restartTime() {
        // Businesses other than paopao get a fixed 800 ms in the foreground or 3000 ms in the
        // background, and no backoff state changes.
        if (!Business.paopao.equals(Business.nameOf(HCSDK.INSTANCE.getConfig().business))) {
            return ActivityTracker.foreground ? 800.0d : 3000.0d;
        }
        if (this.autoRestartRepeatCount < 4) {
            this.autoRestartRepeatCount++;
        }
        long now = SystemClock.elapsedRealtime();
        // A gap of more than one minute since the window began opens a new window with this
        // restart as its first.
        if (now - this.autoLoginMinuteLine > TimeUnit.MINUTES.toMillis(1L)) {
            this.autoLoginMinuteLine = now;
            this.autoLoginCountPerMin = 1;
        } else {
            this.autoLoginCountPerMin++;
            // From the fourth restart in one window, each call blocks the loop thread for 30
            // seconds before the delay is computed, and loopRestart then sleeps for that delay as
            // well.
            if (this.autoLoginCountPerMin >= 4) {
                MessageIdGenerator.sleep(30L, TimeUnit.SECONDS);
                ImLogger.debug("HCRestart reloginTime, silence xxx");
            }
        }
        double base = Math.pow(3.7d, this.autoRestartRepeatCount);
        // Jitter is |random| mod half the base, which gives a result in [base, 1.5 × base)
        // seconds: at count 0 the base is 1, so 1 to 1.5 s; at count 4 the base is 3.7^4 ≈ 187.4,
        // so about 187.4 to 281.1 s.
        double result = base + Math.abs(this.mRandom.nextInt() + this.mRandom.nextDouble()) % (base / 2.0d);
        ImLogger.debug(TAG, "reloginTime, result: " + result + "s");
        // Converts seconds to the milliseconds that loopRestart sleeps.
        return result * 1000.0d;
    }

    public void asyncRestart() {
        // Skips submitting while a running loop has the flag set.
        if (this.needToLoopRestart) {
            return;
        }
        try {
            this.restartFuture = getExecutor().submit(new RestartRunnable(this, 0));
        } catch (Throwable e) {
            ImLogger.errorDeprecated("HCRestart asyncRestart", e);
        }
    }

    /**
     * Acts only once a restart has been submitted; cancel(true) asks the loop thread to stop, and
     * the next paopao delay starts again from 3.7^0.
     */
    public void resetRepeatCount() {
        Future future = this.restartFuture;
        if (future != null) {
            this.autoRestartRepeatCount = -1;
            future.cancel(true);
        }
    }

    /**
     * Static entry used by RestartRunnable to start the loop on the executor thread.
     */
    public static void runAsyncLoop(HCRestart processWrapper) {
        processWrapper.loopRestart();
    }
}
