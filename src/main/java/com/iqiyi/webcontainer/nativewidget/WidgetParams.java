/*
 * Immutable holder for a widget's position and size, plus its JSON data.
 */
package com.iqiyi.webcontainer.nativewidget;

import com.iqiyi.webview.JSObject;

import org.json.JSONObject;

public final class WidgetParams {
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final JSONObject data;

    /**
     * The JSObject argument is stored directly in the JSONObject-typed data field.
     */
    public WidgetParams(int left, int top, int width, int height, JSObject data) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
