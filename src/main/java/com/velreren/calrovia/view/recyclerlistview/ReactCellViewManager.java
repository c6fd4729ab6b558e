/*
 * Exposes ReactCellView to React Native as CalroViaCellView and sets its height and view type from
 * props. It maps the onComponentUpdated command to code 0, which posts a ParentNotifyRunnable so
 * the parent list remeasures the cell. It also exports the onUpdateView direct event.
 */
package com.velreren.calrovia.view.recyclerlistview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.talrevel.ExceptionReporter;


import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class ReactCellViewManager extends ViewGroupManager<ReactCellView> {
  private static final String CLASS_NAME = "CalroViaCellView";
  private static final String REGISTRATION_NAME = "registrationName";
  private static final String KEY_UPDATED = "onComponentUpdated";
  private static final int VALUE_UPDATED = 0;

  @NonNull
  @Override
  public String getName() {
    return CLASS_NAME;
  }

  @ReactProp(name = "cellHeight")
  public void setCellHeight(ReactCellView cellView, double height) {
    // The height prop is converted by ExceptionReporter.dpToPx and then truncated to an int.
    cellView.setCellViewHeight((int) ExceptionReporter.dpToPx((float) height));
  }

  @ReactProp(name = "viewType")
  public void setViewType(ReactCellView cellView, int viewType) {
    cellView.setViewType(viewType);
  }

  @NonNull
  @Override
  public ReactCellView createViewInstance(@NonNull ThemedReactContext reactContext) {
    return new ReactCellView(reactContext);
  }

  @Override
  public void receiveCommand(
      @NonNull ReactCellView root,
      int commandId,
      @Nullable ReadableArray args) {
    // The base manager sees the command first. Only code 0 is handled here, and other codes are
    // ignored.
    super.receiveCommand(root, commandId, args);
    switch(commandId) {
      case VALUE_UPDATED:
        // Posting defers the remeasure request until after the current message, when the cell's
        // pending-layout count may have settled.
        root.post(new ParentNotifyRunnable(root));
        break;
    }
  }

  @Nullable
  @Override
  public Map getCommandsMap() {
    return MapBuilder.builder()
        .put(KEY_UPDATED, VALUE_UPDATED)
        .build();
  }


  @Nullable
  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
    return MapBuilder.builder()
        .put("onUpdateView", MapBuilder.of(REGISTRATION_NAME, "onUpdateView"))
        .build();
  }
}
