/*
 * Declares what a native view embedded in a web page must provide: an index and id, the view
 * itself, lifecycle callbacks, sizing in pixels and updates from JSON parameters.
 */
package com.iqiyi.webcontainer.nativewidget;

import android.content.res.Configuration;
import android.view.View;

import org.json.JSONObject;

public interface NativeWidget {
    int getWidgetIndex();

    String getViewId();

    void init();

    View getNativeView();

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void setSize(int widthPx, int heightPx);

    void updateParams(JSONObject data);
}
