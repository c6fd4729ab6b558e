/*
 * Lets JavaScript mark where named sections begin and end, recording each as a trace span and a
 * lifecycle log entry.
 */
package com.velreren.calrovia.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import debug.DebugLog;

import trace.TraceHelper;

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

    /**
     * Both trackEnter and trackLeave prefix the name with rn#, so calls for a section named home
     * both use the label rn#home.
     */
    @ReactMethod
    public void trackEnter(String name) {
        TraceHelper.begin("rn#" + name);
        DebugLog.logLifecycle(name, "traceEnter");
    }

    @ReactMethod
    public void trackLeave(String name) {
        TraceHelper.end("rn#" + name);
        DebugLog.logLifecycle(name, "traceLeave");
    }

    @ReactMethod
    public void track(String category, String action, String label, String value, String extra) {
        throw null;
    }
}
