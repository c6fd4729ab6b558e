/*
 * Decides once, when constructed, whether this process is sampled in for the pribeno feature. It
 * reads the "pribeno_sr" ratio, draws a random number against it, and logs the outcome together
 * with two related switches. applyPribeNoConfig keeps a single shared instance, so this draw is
 * made only once per process.
 */
package com.iqiyi.nadouai.comp.qyapm;

import java.util.Random;

import app.apm.ApmConfig;
import debug.DebugLog;

public final class PribeNoRateSampler {
    public static volatile PribeNoRateSampler instance;
    public volatile boolean pribeNoRateSwitch = false;

    public PribeNoRateSampler() {
        final String sampleRate = QyApmConfigLoader.getStringConfig("pribeno_sr", "0.0");
        try {
            DebugLog.debug(
                    "qyapm-agent-config",
                    "Read data from sp : " + "pribeno_sr" + " : " + sampleRate);
            int[] arr = ApmConfig.parseSampleRatio(sampleRate);
            int rate = arr[0];
            int n = arr[1];
            // The switch is on with probability arr[0]/arr[1]; for example, [1, 4] gives a 25%
            // chance. A non-positive range makes nextInt throw, which lands in the catch below
            // with the switch off.
            pribeNoRateSwitch = new Random().nextInt(n) < rate;
        } catch (Exception e) {
            e.printStackTrace();
            pribeNoRateSwitch = false;
        }
        DebugLog.debug(
                "qyapm-agent-config",
                "Read data from sp : " + "pribeNoRateSwitch : " + pribeNoRateSwitch);
        DebugLog.debug(
                "qyapm-agent-config",
                "Read data from sp : "
                        + "qyapmSwitch" + " : " + QyApmConfigLoader.getBooleanConfig("qyapmSwitch", false)
                        + ", " + "pribeNoMonitorSwitch" + " : " + QyApmConfigLoader.getBooleanConfig("pribeno_switch", false)
        );
    }
}
