/*
 * Registers a React Native package that exports no native modules and one view manager, a new
 * CircleLoadingViewManager built on each call.
 */
package circleloading;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velreren.calrovia.view.loading.CircleLoadingViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CircleLoadingPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The list from Arrays.asList is fixed-size, so the host cannot add or remove entries from
        // it.
        return Arrays.<ViewManager>asList(new CircleLoadingViewManager());
    }
}
