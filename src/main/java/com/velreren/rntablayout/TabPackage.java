/*
 * Registers the tab layout pieces with React Native. It creates one native module for imperative
 * calls and three view managers, for the tab layout, single tabs and the view pager, and builds
 * fresh instances on every call.
 */
package com.velreren.rntablayout;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public final class TabPackage
        implements ReactPackage {

  @Override
  public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
      return Arrays.asList(new NativeModule[] { new ReactTabLayoutMethodModule(reactContext) });
  }

  @Override
  public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      return Arrays.asList(new ViewManager[] { new TabLayoutManager(), new TabManager(), new TabViewPagerManager() });
  }
}
