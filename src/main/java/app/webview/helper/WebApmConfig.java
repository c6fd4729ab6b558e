/*
 * Lazily created singleton holding web performance-monitoring settings. Its fields keep their
 * defaults until loadConfig reads a JSON config from the web core delegate.
 */
package app.webview.helper;

import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil;

import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;

/**
 * WebView性能监控配置
 */
public final class WebApmConfig {

    public static volatile WebApmConfig instance;

    /**
     * 开关控制
     */
    public boolean exceptionUploadEnabled = false;

    public double slowDuration = 1000.0;

    public double slowRate = 0.01;

    public double jsRate = 1.0;

    public boolean configLoaded = false;

    /**
     * Double-checked locking on the volatile field publishes a single instance across threads.
     */
    public static WebApmConfig getInstance() {
        if (instance == null) {
            synchronized (WebApmConfig.class) {
                if (instance == null) {
                    instance = new WebApmConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 加载配置
     */
    public void loadConfig() {
        if (configLoaded) {
            return;
        }
        // The flag is set before parsing, so a failed read or parse is not retried and every value
        // keeps its default.
        configLoaded = true;

        try {
            String configJson = QYWebCoreDelegateUtil.getInstance().getQYWebCoreDelegate().getWebAPMMonitorConfig();
            JSONObject json = new JSONObject(configJson);

            // The opt getters fall back to the same defaults as the field initializers when a key
            // is missing or cannot be converted.
            exceptionUploadEnabled = json.optBoolean("exception_upload_enable", false);
            slowDuration = json.optDouble("slow_duration", 1000.0);
            slowRate = json.optDouble("slow_rate", 0.01);
            jsRate = json.optDouble("js_rate", 1.0);

        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
