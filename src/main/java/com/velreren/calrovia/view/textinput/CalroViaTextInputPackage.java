/*
 * Registers a single text input view manager with React Native and contributes no native modules.
 * Each createViewManagers call constructs a new manager instance.
 */
package com.velreren.calrovia.view.textinput;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CalroViaTextInputPackage implements ReactPackage {

    @Override
    public final List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so callers cannot add managers to it.
        return Arrays.<ViewManager>asList(new CalroViaTextInputManager());
    }

}
