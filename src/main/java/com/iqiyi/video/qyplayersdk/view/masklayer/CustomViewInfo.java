/*
 * Holds a view with its layer type, priority and layout parameters in final fields assigned once
 * by the constructor.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.view.View;
import android.widget.RelativeLayout;

public final class CustomViewInfo {
    public final RelativeLayout.LayoutParams layoutParams;
    public final int priority;
    public final View view;
    public final int layerType;

    public CustomViewInfo(int layerType, int priority, View view, RelativeLayout.LayoutParams layoutParams) {
        this.layerType = layerType;
        this.priority = priority;
        this.view = view;
        this.layoutParams = layoutParams;
    }
}
