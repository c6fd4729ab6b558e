/*
 * Registers the community geolocation native module with React Native and adds no view managers.
 */
package app.geolocation;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnativecommunity.geolocation.GeolocationModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GeolocationPackage implements ReactPackage {
    @Override
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The empty list is shared and immutable, so callers cannot add managers to it.
        return Collections.emptyList();
    }

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new module bound to the given context; the returned list has a fixed
        // size.
        return Arrays.asList(new NativeModule[]{new GeolocationModule(reactContext)});
    }
}
