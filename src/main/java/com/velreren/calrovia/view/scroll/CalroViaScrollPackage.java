/*
 * Exposes the two fling-slowing scroll view managers to React Native as one package with no native
 * modules. Each createViewManagers call builds fresh manager instances, vertical first and
 * horizontal second.
 */
package com.velreren.calrovia.view.scroll;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CalroViaScrollPackage implements ReactPackage {

    @Override
    public final List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // This package contributes views only, so the module list is empty.
        return Collections.emptyList();
    }

    @Override
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new CalroViaScrollViewManager(), new CalroViaHorizontalScrollViewManager());
    }

}
