/*
 * React Native package that adds no native modules and registers ReactGifViewManager as its only
 * view manager, so React can create that manager's views.
 */
package app.gif;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velreren.calrovia.view.gif.ReactGifViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GifReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // Arrays.asList returns a fixed-size list, so adding to or removing from the result throws
        // UnsupportedOperationException.
        List<ViewManager> localArrayList = Arrays.asList(new ViewManager[]{new ReactGifViewManager()});
        return localArrayList;
    }
}
