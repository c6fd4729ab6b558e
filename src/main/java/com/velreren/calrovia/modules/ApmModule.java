/*
 * Receives business error reports from React Native and forwards them to SimpleExceptionReporter.
 * postBizError reads up to five optional keys from the JS map and falls back to a default for any
 * key that is missing. It then configures a new reporter with these values and sampling settings
 * and reports a Throwable built from the reason text.
 */
package com.velreren.calrovia.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import org.velreren.android.bizexception.SimpleExceptionReporter;

/**
 * react-native与native的APM数据展示
 */
@ReactModule(name = ApmModule.CLASS_NAME)
public class ApmModule extends ReactContextBaseJavaModule {
    public static final String CLASS_NAME = "QYRNApmModule";

    /**
     * Keys of the JS error map; each one is optional and is checked with hasKey before it is read.
     */
    private static final String TAG = "tag";
    private static final String LEVEL = "level";
    private static final String DETAIL = "detail";
    private static final String PROPORTION = "proportion";
    private static final String REASON = "reason";

    public ApmModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    /**
     * Each call builds its own reporter, so reports share no state. The sub-biz id is fixed to
     * "react", while the JS tag becomes the biz id.
     */
    @ReactMethod
    public void postBizError(ReadableMap errorMap) {
        String subsystemTag = "";
        if (errorMap.hasKey(TAG)) {
            subsystemTag = errorMap.getString(TAG);
        }
        String message = "";
        if (errorMap.hasKey(DETAIL)) {
            message = errorMap.getString(DETAIL);
        }
        int retryLimit = 3;
        if (errorMap.hasKey(LEVEL)) {
            retryLimit = errorMap.getInt(LEVEL);
        }
        int sampleCount = 20;    // 采样20%
        if (errorMap.hasKey(PROPORTION)) {
            sampleCount = errorMap.getInt(PROPORTION);
        }
        String reason = "";
        if (errorMap.hasKey(REASON)) {
            reason = errorMap.getString(REASON);
        }
        SimpleExceptionReporter simpleExceptionReporter = SimpleExceptionReporter.create();
        simpleExceptionReporter.setSubBizId("react");
        simpleExceptionReporter.setBizId(subsystemTag);
        simpleExceptionReporter.setRetryLimit(retryLimit);
        // Sampling is given as sampleCount out of a fixed range of 100, so a proportion of 5
        // samples 5 of every 100 reports. The sampling values are set only when the reporter
        // exposes a context.
        if (null != simpleExceptionReporter.context) {
            simpleExceptionReporter.context.sampleCount = sampleCount;
            simpleExceptionReporter.context.sampleRange = 100;
        }
        // The reason string becomes the Throwable's message, so an absent reason gives an empty
        // message.
        simpleExceptionReporter.setThrowable(new Throwable(reason), false);
        simpleExceptionReporter.report();
    }
}
