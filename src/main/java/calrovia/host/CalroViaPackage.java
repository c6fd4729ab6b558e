package calrovia.host;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velreren.calrovia.modules.ApmModule;
import com.velreren.calrovia.modules.CryptoModule;
import com.velreren.calrovia.modules.DeviceModule;
import com.velreren.calrovia.modules.NetWorkModule;
import com.velreren.calrovia.modules.QYEventModule;
import com.velreren.calrovia.modules.StartNativePageModule;
import com.velreren.calrovia.modules.ThemeModule;
import com.velreren.calrovia.modules.TrackingModule;
import com.velreren.calrovia.modules.UserModule;
import com.velreren.calrovia.modules.viewshot.RNViewShotModule;
import com.fenrenor.XAPlugin.iqiyi.chat.SsportRNChatRoomManager;
import com.fenrenor.XAPlugin.iqiyi.chat.TYRnBridgeManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the native modules exposed to JavaScript and no view managers.
 */
public final class CalroViaPackage implements ReactPackage {
    public final List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // An empty list, so this package adds no native UI components.
        return Collections.emptyList();
    }

    public final List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each call builds new module instances bound to the given context. The list from
        // Arrays.asList has a fixed size, so callers cannot add or remove entries.
        // Three more modules stood in this list (a calendar module, a drawable-size module and the
        // chat plug-in API): their classes are not in the tree and nothing shows their JS names.
        return Arrays.asList(new NativeModule[]{new QYEventModule(reactApplicationContext), new NetWorkModule(reactApplicationContext), new DeviceModule(reactApplicationContext), new UserModule(reactApplicationContext), new RNViewShotModule(reactApplicationContext), new StartNativePageModule(reactApplicationContext), new TrackingModule(reactApplicationContext), new ThemeModule(reactApplicationContext), new CryptoModule(reactApplicationContext), new ApmModule(reactApplicationContext), new SsportRNChatRoomManager(reactApplicationContext), new TYRnBridgeManager(reactApplicationContext)});
    }

    public CalroViaPackage() {
    }
}
