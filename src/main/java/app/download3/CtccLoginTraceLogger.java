/*
 * Lazily created singleton TraceLogger for the gateway login library that sends every level to
 * Logger2 under one fixed tag. The class also holds static settings and helpers: a Paho MQTT
 * exception factory, the mixer URL lookup with its https-to-http rewrite, and two passport module
 * queries.
 */
package app.download3;

import cn.com.chinatelecom.gateway.lib.TraceLogger;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.velreren.video.module.icommunication.ModuleManager;

import com.norvabex.ads.internal.common.CupidUtils2;
import app.common.Logger2;
import app.log.util.AppState;
import app.text2.AppUtils;
import app.store.LocalStore;

public final class CtccLoginTraceLogger implements TraceLogger {
    public static int mixerErrorCount;
    public static String mixerUrl;
    public static String passportString;
    public static String dspTrackUrl;
    public static int riskTime = 10 * 60 * 1000;
    public static String ims;
    public static String cookie;
    public static String pingbackUrl;
    public static String adxTracking;
    public static String qilinTracking;
    public static int[] reqTimeouts;

    public static CtccLoginTraceLogger instance;

    /**
     * Paho reason codes 4 (bad user name or password) and 5 (not authorized) get the
     * MqttSecurityException subclass, so callers can catch auth failures apart from others; every
     * other code gets a plain MqttException.
     */
    public static MqttException buildMqttException(int reasonCode) {
        if ((reasonCode == 4) || (reasonCode == 5)) {
            return new MqttSecurityException(reasonCode);
        }
        return new MqttException(reasonCode);
    }

    /**
     * Order is cached value, then "dmu" from LocalStore, then the built-in default. The http
     * rewrite is applied per call, never stored, so a CupidUtils2.useHttps change takes effect on
     * the next call.
     */
    public static String getMixerUrl() {
        if (!AppUtils.isBlank(mixerUrl)) {
            return useHttpsIfEnabled(mixerUrl);
        }
        // The stored value is cached in mixerUrl, so LocalStore is read only until a non-blank URL
        // is held; the default is cached the same way.
        mixerUrl = LocalStore.getInstance(AppState.appContext).getString("dmu");
        if (AppUtils.isBlank(mixerUrl)) {
            mixerUrl = "https://mixer.ads.example/mixer";
        }
        return useHttpsIfEnabled(mixerUrl);
    }

    private static String useHttpsIfEnabled(String url) {
        if (CupidUtils2.useHttps == 1) {
            return url;
        }
        return url.replace("https://", "http://");
    }

    public static String getPassportString() {
        // Request code 258 goes to the passport module; any result that is not a String, null
        // included, yields an empty string.
        Object dataFromModule = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(258));
        if (dataFromModule instanceof String) {
            return (String) dataFromModule;
        }
        return "";
    }

    public static synchronized CtccLoginTraceLogger getInstance() {
        if (instance == null) {
            instance = new CtccLoginTraceLogger();
        }
        return instance;
    }

    public static boolean getPassportBoolean() {
        Object dataFromModule = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100));
        // Only a Boolean TRUE counts; null or any other type gives false.
        return ((dataFromModule instanceof Boolean) && (Boolean) dataFromModule);
    }

    @Override
    public void verbose(String tag, String message) {
        Logger2.log("CTCCLogin--->", tag + "  " + message);
    }

    @Override
    public void debug(String tag, String message) {
        Logger2.log("CTCCLogin--->", tag + "  " + message);
    }

    @Override
    public void info(String tag, String message) {
        Logger2.log("CTCCLogin--->", tag + "  " + message);
    }

    /**
     * The throwable is not passed on, so warn and error log only tag and message, like the other
     * levels.
     */
    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Logger2.log("CTCCLogin--->", tag + "  " + message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Logger2.log("CTCCLogin--->", tag + "  " + message);
    }
}
