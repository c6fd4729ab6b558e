/*
 * Process-wide monitoring settings and sampling switches, reached through the Holder singleton.
 * Settings are public fields read by synchronized getters, several of which return a field of a
 * different name. Four check methods each make a one-time random sampling decision from an API
 * support test, an enabling flag and a rate over a base read from Holder.INSTANCE, caching it in a
 * field that starts at -1; checkLaunchFlag caches without sampling. The lifecycle callbacks are
 * empty and isDisabled always returns false.
 */
package monitor;

import android.content.Context;
import android.os.Build;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;

import diagnostics.IoUtils2;

import download.directflow.DirectFlowHelper;

import java.util.HashMap;
import java.util.Random;

import ralsavan.lib.listener.MonitorTriggerListener;
import ralsavan.lib.monitor.MonitorScheduler;

public final class MonitorConfig {

    public boolean enabled;
    public boolean debug;
    public boolean started;
    public Context context;
    public String  appVersion;
    public String  url;
    public String  cacheKey;

    /**
     * launchFlag, launchCount, launchMinDelay, recordMinRate and leakCount hold the check methods'
     * results: negative means not yet decided, 0 off, 1 on; Holder starts all five at -1.
     */
    public int launchFlag;
    public boolean foreground;
    public int launchCount;
    public int sampleRate;
    public int rateBase;

    public boolean enterFlag;
    public int launchMinDelay;
    public float samplePercent;
    public int maxDuration;
    public int sampleBase;

    public boolean recordFlag;
    public int recordMinRate;
    public float recordRate;
    public int recordCount;
    public int mapCount;

    public boolean leakEnabled;
    public float leakRate;
    public boolean leakFlag;
    public int leakCount;
    public long leakLimit;
    public int maxEvents;
    public int sampleLimit;

    public MonitorScheduler triggerMonitor;
    public HashMap<MonitorTriggerListener.Type, MonitorTriggerListener> triggerListeners;

    public SensitiveUserChecker hcimEncoder;

    public DirectFlowHelper directFlowHelper;

    /**
     * One Random shared by the four sampling checks; each cached decision draws from it at most
     * once.
     */
    public Random random;

    // Set by ApmConfig.enableExtraMonitor; turns on the network flow monitor.
    public boolean extraMonitorEnabled;
    // The network type that the flow monitor logs with its readings.
    public String networkType;

    /**
     * Initialization-on-demand holder: the static block runs when Holder is first used, and class
     * initialisation runs it only once even with concurrent callers. With these defaults every
     * rate is 0, so each check method caches 0.
     */
    public static final class Holder {
        public static final MonitorConfig INSTANCE;

        static {
            final MonitorConfig config = new MonitorConfig();

            config.enabled     = false;
            config.debug       = false;
            config.context     = null;
            config.appVersion  = null;
            config.url         = null;
            config.cacheKey    = null;

            config.launchFlag  = -1;
            config.foreground  = false;
            config.launchCount = -1;
            config.sampleRate  = 0;
            config.rateBase    = 100;

            config.enterFlag      = false;
            config.launchMinDelay = -1;
            config.samplePercent  = 0.9f;
            config.maxDuration    = 0;
            config.sampleBase     = 100;

            config.recordFlag     = false;
            config.recordMinRate  = -1;
            config.recordRate     = 0.9f;
            config.recordCount    = 0;
            config.mapCount       = 100;

            config.leakEnabled    = false;
            config.leakRate       = 0.9f;
            config.leakFlag       = false;
            config.leakCount      = -1;
            // 1024*1024*1024 is 1,073,741,824, computed in int and widened to long; it is below
            // Integer.MAX_VALUE, so it does not overflow.
            config.leakLimit      = 1024*1024*1024;
            config.maxEvents      = 0;
            config.sampleLimit    = 100;

            config.triggerMonitor   = null;
            config.triggerListeners = null;

            config.hcimEncoder      = null;
            config.directFlowHelper = null;

            config.random = new Random();

            INSTANCE = config;
        }
    }

    public final synchronized int getMapCount() {
        return this.mapCount;
    }

    public final synchronized boolean isFlowEnable() {
        return this.extraMonitorEnabled;
    }

    public final synchronized boolean isDisabled() {
        return false;
    }

    /**
     * When launchFlag is negative it calls isDisabled, whose result is ignored, and on API level
     * 35 or lower the empty onResume, then stores 0 without sampling; the result is true only if
     * launchFlag holds 1 when the method is called.
     */
    public final synchronized boolean checkLaunchFlag() {
        if (this.launchFlag < 0) {
            final MonitorConfig config = Holder.INSTANCE;
            config.isDisabled();
            if (Build.VERSION.SDK_INT <= 35) {
                config.onResume();
            }
            this.launchFlag = 0;
        }
        return this.launchFlag == 1;
    }

    public final synchronized boolean checkSampleFlag() {
        // Decided once: while launchCount is 0 or 1 the stored value is returned, so later changes
        // to foreground or the rates take effect only after launchCount is set negative again.
        if (this.launchCount < 0) {
            final MonitorConfig config = Holder.INSTANCE;
            config.isDisabled();
            // Tests run left to right and stop at the first failure, so random is drawn only for a
            // supported API, a foreground app and a nonzero rate. With rateBase 100 and sampleRate
            // 10, nextInt gives 0 to 99 and 0 to 9 pass, about one in ten; rateBase must be
            // positive when sampleRate is nonzero, since nextInt throws IllegalArgumentException
            // otherwise.
            if (!IoUtils2.isSupportedApi()
                       || !config.isForeground()
                       || config.getSampleRate() == 0
                       || this.random.nextInt(config.getRateBase()) >= config.getSampleRate()) {
                // not sampled
                this.launchCount = 0;
            } else {
                // sampled
                this.launchCount = 1;
            }
        }
        return this.launchCount == 1;
    }

    public final synchronized boolean checkRecordFlag() {
        if (this.launchMinDelay < 0) {
            final MonitorConfig config = Holder.INSTANCE;
            config.isDisabled();
            // Same scheme with enterFlag as the gate through isLaunchFlag, maxDuration as the rate
            // through getRecordRate and sampleBase as the base, cached in launchMinDelay.
            if (!IoUtils2.isSupportedApi()
                       || !config.isLaunchFlag()
                       || config.getRecordRate() == 0
                       || this.random.nextInt(config.getRecordBase()) >= config.getRecordRate()) {
                // not sampled
                this.launchMinDelay = 0;
            } else {
                // sampled
                this.launchMinDelay = 1;
            }
        }
        return this.launchMinDelay == 1;
    }

    public final synchronized boolean checkLeakFlag() {
        if (this.leakCount < 0) {
            final MonitorConfig config = Holder.INSTANCE;
            config.isDisabled();
            // Same scheme with leakFlag as the gate through isEnterFlag, maxEvents as the rate and
            // sampleLimit as the base, cached in leakCount.
            if (!IoUtils2.isSupportedApi()
                    || !config.isEnterFlag()
                    || config.getLeakCount() == 0
                    || this.random.nextInt(config.getLeakBase()) >= config.getLeakCount()) {
                // not sampled
                this.leakCount = 0;
            } else {
                // sampled
                this.leakCount = 1;
            }
        }
        return this.leakCount == 1;
    }

    public final synchronized boolean checkEnterFlag() {
        if (this.recordMinRate < 0) {
            final MonitorConfig config = Holder.INSTANCE;
            config.isDisabled();
            // Same scheme with recordFlag as the gate, recordCount as the rate and mapCount as the
            // base, cached in recordMinRate; with recordCount 30 and mapCount 100 about 30 percent
            // pass.
            if (!IoUtils2.isSupportedApi()
                    || !config.isRecordFlag()
                    || config.getRecordCount() == 0
                    || this.random.nextInt(config.getMapCount()) >= config.getRecordCount()) {
                // not sampled
                this.recordMinRate = 0;
            } else {
                // sampled
                this.recordMinRate = 1;
            }
        }
        return this.recordMinRate == 1;
    }

    public final synchronized Context getContext() {
        return this.context;
    }

    /**
     * Never returns null; an unset url reads as an empty string.
     */
    public final synchronized String getUrl() {
        return this.url != null ? this.url : "";
    }

    public final synchronized int getSampleRate() {
        return this.sampleRate;
    }

    public final synchronized int getRateBase() {
        return this.rateBase;
    }

    public final synchronized boolean isForeground() {
        return this.foreground;
    }

    public final synchronized int getRecordRate() {
        return this.maxDuration;
    }

    public final synchronized int getRecordBase() {
        return this.sampleBase;
    }

    public final synchronized boolean isLaunchFlag() {
        return this.enterFlag;
    }

    public final synchronized float getSamplePercent() {
        return this.samplePercent;
    }

    public final synchronized int getLeakCount() {
        return this.maxEvents;
    }

    public final synchronized int getLeakBase() {
        return this.sampleLimit;
    }

    public final synchronized boolean isRecordFlag() {
        return this.recordFlag;
    }

    public final synchronized boolean isEnterFlag() {
        return this.leakFlag;
    }

    public final synchronized float getLeakRate() {
        return this.recordRate;
    }

    public final synchronized long getMaxDuration() {
        return this.leakLimit;
    }

    public final synchronized int getRecordCount() {
        return this.recordCount;
    }

    public final synchronized void onCreate() {
    }

    public final synchronized void onStart() {
    }

    public final synchronized void onResume() {
    }

    public final synchronized void onPause() {
    }

    public final synchronized void onStop() {
    }

    public final synchronized void onDestroy() {
    }

    public final synchronized void onLowMemory() {
    }

    public final synchronized void onTrim() {
    }

    public final synchronized void onRelease() {
    }

    public final synchronized boolean isLeakEnabled() {
        return this.leakEnabled;
    }

    public final synchronized float getLeakRateValue() {
        return this.leakRate;
    }

    /**
     * Returns null when no listener map is set or nothing is registered for the type.
     */
    public final synchronized MonitorTriggerListener getTriggerListener(
            final MonitorTriggerListener.Type type) {

        MonitorTriggerListener listener;
        if (this.triggerListeners != null) {
            listener = this.triggerListeners.get(type);
        } else {
            listener = null;
        }
        return listener;
    }
}
