// Stand-in for the native module of react-native-view-shot (an npm package that no Maven registry
// serves): it registers under the module's name and offers no capture, so a script that asks for
// a view shot finds no method to call.
package com.velreren.calrovia.modules.viewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public final class RNViewShotModule extends ReactContextBaseJavaModule {
    public RNViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }
}
