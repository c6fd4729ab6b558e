/*
 * Keeps one shared detector instance, built eagerly by the DetectorInstance enum, that holds
 * download-detection settings in public fields. Two static helpers sit beside it: one reads an
 * Android system property through reflection, and one pulls apkName out of a JSON string. Nothing
 * in this class changes the instance fields after construction.
 */
package com.norvabex.ads.internal.common;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import ads.db.NativeAdCache;

import org.json.JSONException;
import org.json.JSONObject;

public final class OVDownloadDetector {

    public String installSource = "";
    public String downloadPath = "";

    public NativeAdCache store = null;
    public ExecutorService executor = null;
    public boolean enabled = false;
    public static boolean initialized = false;
    public String state = "F";

    public static int maxRetryCount = 20;
    public Context context;

    // This is the outer method which returns the instance of Singleton class
    public static OVDownloadDetector getInstance3() {
        return DetectorInstance.INSTANCE.getInstance();
    }

    public interface DetectorListener {

    }

    /**
     * The JVM creates INSTANCE once, when the enum class initializes, so getInstance3 always
     * returns the same object.
     */
    public enum DetectorInstance {
        INSTANCE();

        private OVDownloadDetector instance;

        DetectorInstance() {
            instance = new OVDownloadDetector();
        }

        public OVDownloadDetector getInstance() {
            return instance;
        }
    }

    /**
     * Calls SystemProperties.get(name, "") through reflection, passing the class as the receiver
     * of the static method. Each reflective failure is only printed, and the initial empty value
     * is returned.
     */
    public static String getSystemProperty(final String name) {
        String value = "";
        try {
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemPropertiesClass
                    .getMethod("get", new Class<?>[] {
                            String.class, String.class
                    });
            value = (String) getMethod.invoke(systemPropertiesClass, new Object[] {
                    name, ""
            });
        } catch (final ClassNotFoundException e) {
            e.printStackTrace();
        } catch (final NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            e.printStackTrace();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the apkName field, or an empty string when the field is absent or commInfo is not
     * valid JSON.
     */
    public static String getApkName(String commInfo) {
        String adId;
        try {
            JSONObject obj = new JSONObject(commInfo);
            adId = obj.optString("apkName");
        } catch (JSONException e) {
            Logger.logLongDebug("onEventCommon(): exception:" + e.getMessage());
            return "";
        }
        return adId;
    }

}
