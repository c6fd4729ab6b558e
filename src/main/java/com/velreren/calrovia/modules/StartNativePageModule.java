/*
 * Lets JavaScript open a native activity by its fully qualified class name, passing a map that
 * becomes the intent's extras.
 */
package com.velreren.calrovia.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

/**
 * 用于从RN侧启动Native页面
 */
@ReactModule(name = StartNativePageModule.CLASS_NAME)
public class StartNativePageModule extends ReactContextBaseJavaModule {
    public static final String CLASS_NAME = "QYRNStartNativePageModule";

    public StartNativePageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    /**
     * 启动native页面
     */
    @ReactMethod
    public void startNativePage(String activityName, ReadableMap bundleMap, Promise promise) {
        // Arguments.toBundle converts the map first, then Class.forName resolves activityName, so
        // it must be a fully qualified name such as com.example.DetailActivity; an unknown name is
        // rejected as TargetActivityNotFound. With no current activity the call is rejected as
        // CurrentActivityDestroyed. Only ClassNotFoundException is caught, so other failures
        // propagate to the bridge.
        try {
            Bundle bundle = Arguments.toBundle(bundleMap);
            Class<?> activityClass = Class.forName(activityName);
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The intent is built from the current activity, so the new page starts in that
                // activity's context with the converted bundle as extras.
                Intent intent = new Intent(activity, activityClass);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                if (promise != null) {
                    promise.reject("CurrentActivityDestroyed", "current activity has been destroyed");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (promise != null) {
                promise.reject("TargetActivityNotFound", "target activity is not found, have you register in AndroidManifest?");
            }
        }
    }
}
