/*
 * Registers a React Native package that adds a GradientTextViewManager as its only view manager
 * and exports no native modules.
 */
package gradienttext;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velreren.rn.gradienttext.GradientTextViewManager;

import java.util.Arrays;
import java.util.List;

public final class GradientTextPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // Arrays.asList with no arguments gives an empty fixed-size list, so no native modules are
        // exported.
        return Arrays.<NativeModule>asList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return Arrays.<ViewManager>asList(new GradientTextViewManager());
    }
}
