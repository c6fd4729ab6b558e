/*
 * Lets React Native send GET and POST requests and hand over batches of data, and exposes
 * cache-strategy names and a bundle folder as constants. get and post convert the JS model to
 * JSON. They then pass its url, optional params, the whole object and the promise to
 * NetworkRequestBridge.performRequest. bizSendData converts each map in an array into a plain Java
 * map, keeping numbers as int, double or BigInteger.
 */
package com.velreren.calrovia.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;

import hostpool.AppContextHolder;

import app.rn.bundle.BundleManager;
import app.rn.bundle.MapToJsonConverter;
import app.rn.bundle.ReactLogger;

import app.zaldaza.ExceptionUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zenvolio.NetworkRequestBridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;

@ReactModule(name = NetWorkModule.CLASS_NAME)
public class NetWorkModule extends ReactContextBaseJavaModule {
    public static final String CLASS_NAME = "QYRNNetWorkModule";


    /**
     * Constant names as JS sees them; each one maps to a strategy string such as cacheAndNet.
     */
    private static final String NET_ONLY = "NET_ONLY";
    private static final String CACHE_ONLY = "CACHE_ONLY";
    private static final String CACHE_NET = "CACHE_NET";

    public NetWorkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = MapBuilder.newHashMap();
        constants.put(NET_ONLY, "netOnly");
        constants.put(CACHE_ONLY, "cacheOnly");
        constants.put(CACHE_NET, "cacheAndNet");
        // BUNDLE_FOLDER is computed by getBizPath when the constants are read, using the subsystem
        // tag of this React context.
        constants.put("BUNDLE_FOLDER", getBizPath());
        return constants;
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    @ReactMethod
    public void get(ReadableMap model, Promise promise) {
        try {
            // The model must contain a url string. Without one, getString throws a JSONException,
            // which is only logged, and no request is sent. params is optional and is null when
            // absent.
            JSONObject jsonObject = MapToJsonConverter.toJson(model);
            NetworkRequestBridge.performRequest(jsonObject.getString("url"),
                    jsonObject.optJSONObject("params"),
                    jsonObject,
                    promise,
                    Request.Method.GET);
        } catch (JSONException e) {
            ReactLogger.logWarning("NetWorkModule get fail", e);
        }
    }

    @ReactMethod
    public void post(ReadableMap model, Promise promise) {
        try {
            JSONObject jsonObject = MapToJsonConverter.toJson(model);
            NetworkRequestBridge.performRequest(jsonObject.getString("url"),
                    jsonObject.optJSONObject("params"),
                    jsonObject,
                    promise,
                    Request.Method.POST);
        } catch (JSONException e) {
            ReactLogger.logWarning("NetWorkModule post fail", e);
        }

    }

    @ReactMethod
    public void bizSendData(ReadableArray models, Promise promise) {

        // One entry is added for each array element, with null for a null map, so list positions
        // line up with the JS array.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ReadableMap map = models.getMap(i);
            Map<String, Object> values = null;
            if (map != null) {
                values = new HashMap<>();
                ReadableMapKeySetIterator iterator = map.keySetIterator();
                while (iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    ReadableType readableType = map.getType(key);
                    // Only Null, Boolean, Number and String values are copied; keys holding maps
                    // or arrays match no case and are left out.
                    switch (readableType) {
                        case Null:
                            // JSONObject.NULL keeps an explicit JS null distinct from an absent
                            // key.
                            values.put(key, JSONObject.NULL);
                            break;
                        case Boolean:
                            values.put(key, map.getBoolean(key));
                            break;
                        case Number:
                            // Can be int or double.
                            try {
                                values.put(key, map.getInt(key));
                            } catch (RuntimeException ignored) {
                                ExceptionUtils2.reportException(ignored);
                                // When getInt throws, the value is read as a double. For example,
                                // 3.0E9 exceeds Integer.MAX_VALUE and is stored as the BigInteger
                                // 3000000000, while 1.5 is stored as a Double.
                                double doubleOrInt = map.getDouble(key);

                                if (doubleOrInt > Integer.MAX_VALUE) {
                                    values.put(key, new BigDecimal(doubleOrInt).toBigInteger());
                                } else {
                                    values.put(key, doubleOrInt);
                                }
                            }


                            break;
                        case String:
                            values.put(key, map.getString(key));
                            break;
                    }
                }
            }
            list.add(values);
        }
        throw null;
    }

    /**
     * @param tag 根据tag进行请求取消
     */
    @ReactMethod
    @Deprecated
    public void cancel(String tag, Promise promise) {

    }


    private String getBizPath() {
        // Resolves the bundle directory for this context's subsystem tag through BundleManager,
        // which is obtained with the current activity.
        String subsystemTag = AppContextHolder.getSubsystemTag(getReactApplicationContext());
        return BundleManager.getInstance(getCurrentActivity()).getBizDir(subsystemTag);
    }
}
