/*
 * Lazy process-wide holder for the master enable flag and monitor settings. The first getInstance
 * call builds it with enabled set true and no config or printer, and later calls return that same
 * object.
 */
package apm.monitor2;

import android.annotation.SuppressLint;

import app.config.AppConfig;

/** 应用级配置：总开关 + 各子监控配置 */
public final class ApmConfigManager {
    @SuppressLint("StaticFieldLeak")
    public static ApmConfigManager instance;
    public boolean enabled;

    public AppConfig appConfig;

    public MonitorConfig config;
    public LooperPrinter looperPrinter;


    public static ApmConfigManager getInstance() {
        if (instance == null) {
            ApmConfigManager tmp = new ApmConfigManager();
            tmp.enabled = true;
            tmp.looperPrinter = null;
            tmp.config = null;
            instance = tmp;
        }
        return instance;
    }
}
