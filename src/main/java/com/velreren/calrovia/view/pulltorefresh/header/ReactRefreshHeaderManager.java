/*
 * Exposes PullToRefreshView to React Native under the name ReactRefreshHeader and exports two
 * direct events.
 */
package com.velreren.calrovia.view.pulltorefresh.header;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.react.pulltorefresh.PullToRefreshView;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;

public class ReactRefreshHeaderManager extends ViewGroupManager<PullToRefreshView> {

  private static final String NAME = "ReactRefreshHeader";
  private static final String REGISTRATION_NAME = "registrationName";

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public PullToRefreshView createViewInstance(@NonNull ThemedReactContext reactContext) {
    return new PullToRefreshView(reactContext);
  }

  @Nullable
  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
    // Each event's JavaScript registration name is the same as its native name, so a handler prop
    // named onPull or onHeaderRefresh receives the event of that name.
    return MapBuilder.builder()
        .put("onHeaderRefresh", MapBuilder.of(REGISTRATION_NAME, "onHeaderRefresh"))
        .put("onPull", MapBuilder.of(REGISTRATION_NAME, "onPull"))
        .build();
  }
}
