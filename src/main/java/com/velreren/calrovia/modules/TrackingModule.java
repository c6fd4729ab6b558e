package com.velreren.calrovia.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import bizhandler.BizHandlerFactory;

import debug.DebugLog;

import tracing.TraceHelper;

@ReactModule(name = TrackingModule.NAME)
public class TrackingModule extends ReactContextBaseJavaModule {
    public static final String NAME = "TrackingModule";

    public TrackingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void trackEnter(String name) {
        TraceHelper.beginTrace("rn#" + name);
        DebugLog.logLifecycle(name, "traceEnter");
    }

    @ReactMethod
    public void trackLeave(String name) {
        TraceHelper.endTrace("rn#" + name);
        DebugLog.logLifecycle(name, "traceLeave");
    }

    @ReactMethod
    public void track(String category, String action, String label, String value, String extra) {
        BizHandlerFactory.getInstance();
        throw null;
    }
}
