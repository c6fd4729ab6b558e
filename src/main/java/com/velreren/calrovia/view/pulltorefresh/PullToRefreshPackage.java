/*
 * Supplies React Native view managers chosen by a type code and never adds native modules.
 */
package com.velreren.calrovia.view.pulltorefresh;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.velreren.calrovia.view.pulltorefresh.header.ReactRefreshHeaderManager;
import com.reactnativecommunity.viewpager.ReactViewPagerManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PullToRefreshPackage implements ReactPackage {
    public final int type;

    public PullToRefreshPackage(int i) {
        this.type = i;
    }

    @Override
    @NonNull
    public final List createNativeModules(@NonNull ReactApplicationContext reactApplicationContext) {
        // Both branches return the empty list, so the type code does not change the result here.
        switch (this.type) {
            case 0:
                return Collections.EMPTY_LIST;
            default:
                return Collections.EMPTY_LIST;
        }
    }

    @Override
    @NonNull
    public final List createViewManagers(@NonNull ReactApplicationContext reactApplicationContext) {
        switch (this.type) {
            case 0:
                // Type 0 registers the refresh header and the pull-to-refresh layout managers. Any
                // other value registers only ReactViewPagerManager.
                return Arrays.asList(new ViewManager[]{new ReactRefreshHeaderManager(), new PullToRefreshLayoutManager()});
            default:
                return Collections.singletonList(new ReactViewPagerManager());
        }
    }
}
