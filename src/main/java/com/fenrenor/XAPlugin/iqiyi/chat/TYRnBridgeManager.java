/*
 * Gives React Native two promise-based queries: whether the recommendation switch is on, and a
 * session id taken from the MD5 holder. Each query resolves a map with a single key.
 */
package com.fenrenor.XAPlugin.iqiyi.chat;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.IllegalViewOperationException;

import org.velreren.video.module.api.mymain.IMyMainApi;
import org.velreren.video.module.v2.ModuleManager;

@ReactModule(name = TYRnBridgeManager.RN_NAME)
public class TYRnBridgeManager extends ReactContextBaseJavaModule {
    /**
     * Read once at class load, so every getLifecycleID call in the process returns the same id.
     */
    private static final String APP_SESS = getAppSess();
    private static String getAppSess() {
        return AppSessionHolder.appSession;
    }

    public static boolean getRecommendSwitch() {
        return ModuleManager.getModule("mymain", IMyMainApi.class).getRecommendSwitch();
    }

    protected static final String RN_NAME = "TYRnBridgeManager";

    public TYRnBridgeManager(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override public String getName() {
        return RN_NAME;
    }

    /**
     * Resolves {isIndividuation: true or false}; only IllegalViewOperationException becomes a
     * rejection with code "error", and any other exception from the module lookup propagates.
     */
    @ReactMethod public void isIndividuation(Promise promise) {
        try {
            boolean support = getRecommendSwitch();
            WritableMap map = Arguments.createMap();
            map.putBoolean("isIndividuation", support);
            promise.resolve(map);
        } catch (IllegalViewOperationException e) {
             promise.reject("error", e.toString());
        }

    }

    /**
     * Resolves {lifecycleID: the MD5 session string}, the same value on every call.
     */
    @ReactMethod public void getLifecycleID(Promise promise) {
        try {
            WritableMap map = Arguments.createMap();
            map.putString("lifecycleID", APP_SESS);
            promise.resolve(map);
        } catch (IllegalViewOperationException e) {
            promise.reject("error", e.toString());
        }
    }


}
