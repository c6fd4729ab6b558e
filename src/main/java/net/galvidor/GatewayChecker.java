/*
 * Probes the gateway while its fail rate exceeds the default policy's, sending at most one
 * keep-alive per minute. A failed probe, or a success short of three, schedules another check
 * through PolicyHandler about a minute later. After three successes the gateway fail rate is
 * zeroed. The handler, both stats objects and the counter must be set before the first call.
 */
package net.galvidor;

import android.os.Message;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.net.NetLog;
import org.velreren.net.HttpManager;
import org.velreren.net.exception.HttpException;

import network.ResponseListener;
import net.garrobex.KeepAlive;

public final class GatewayChecker {
    public PolicyHandler handler;
    public FailRateStats gatewayStats;
    public FailRateStats defaultStats;
    public long lastCheckTime = 0L;
    public AtomicInteger successCount;

    public final void checkGateway() {
        if (gatewayStats.getFailRate() > defaultStats.getFailRate()) {
            long now = SystemClock.elapsedRealtime();
            // Double-checked under the lock so that concurrent callers within the same minute send
            // only one probe; the first test avoids locking on most calls.
            if (now - lastCheckTime > 60 * 1000) {
                synchronized (this) {
                    if (now - lastCheckTime <= 60 * 1000) {
                        return;
                    }
                    lastCheckTime = now;
                }

                KeepAlive.sendKeepAlive(new ResponseListener() {
                    @Override
                    public final void onErrorResponse(HttpException exception) {
                        NetLog.e("Gateway Check fail, continue to check.");
                        // A failure drops any partial streak, so the three successes must come in
                        // a row.
                        successCount.set(0);
                        handler.removeMessages(PolicyHandler.MSG1_CHECK_GATEWAY);
                        handler.sendMessageDelayed(Message.obtain(handler, PolicyHandler.MSG1_CHECK_GATEWAY), 60 * 1000L);
                    }

                    @Override
                    public final void onResponse(Object response) {
                        successCount.incrementAndGet();
                        if (successCount.get() >= 3) {
                            NetLog.e("Gateway Check, success %d times, reset fail rate.", successCount.get());
                            FailRateStats stats = gatewayStats;
                            synchronized (stats) {
                                stats.failRate = 0f;
                                // A sample count of 2 is below the 4 that updateFailRate needs, so
                                // the zero rate holds until more samples are counted.
                                stats.sampleCount = 2;
                                Arrays.fill(stats.history, (byte) 0);
                            }
                            successCount.set(0);
                        } else {
                            NetLog.e("Gateway Check,, success %d times, continue.", successCount.get());
                            handler.removeMessages(PolicyHandler.MSG1_CHECK_GATEWAY);
                            handler.sendMessageDelayed(Message.obtain(handler, PolicyHandler.MSG1_CHECK_GATEWAY), 60 * 1000L + 100);
                        }
                    }
                });
                HttpManager.Config networkConfig = HttpManager.InstanceHolder.RequestTracer.config;
                return;
            }
        } else if (successCount.get() != 0) {
            successCount.set(0);
        }
    }
}
