/*
 * When React Native builds its list of native components, this package returns a new
 * LottieAnimationViewManager on each call and an empty list of native modules.
 */
package com.velreren.calrovia.lottie;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the Lottie animation view manager; provides no native modules.
 */
public final class LottiePackage implements ReactPackage {

    @Override
    public final List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public final List<ViewManager> createViewManagers(
            final ReactApplicationContext reactContext) {
        // singletonList gives back an immutable one-element list.
        return Collections.<ViewManager>singletonList(
                new LottieAnimationViewManager());
    }
}
