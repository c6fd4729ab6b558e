/*
 * Shows a custom toast when run, with everything it needs captured at construction, so it can be
 * posted to a handler or the UI thread. On every run it resolves a layout and two view ids by name
 * through ResourceLookup. It then calls ToastUtils.showCustomToast with a short duration,
 * bottom-center gravity, a zero horizontal margin, xOffset, and yOffset as the vertical margin.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.platform.utils.ResourceLookup;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String layoutName;
    public final Object payload;
    public final String idName;
    public final int xOffset;
    public final int yOffset;

    public ToastRunnable(Context context, String layoutName, Object payload, String idName, int xOffset, int yOffset) {
        this.context = context;
        this.layoutName = layoutName;
        this.payload = payload;
        this.idName = idName;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public final void run() {
        // Names are resolved when run executes, not at construction, so a name that does not
        // resolve shows up only then, as whatever id ResourceLookup returns for it.
        int layoutId = ResourceLookup.getResourceId(layoutName, "layout");
        int parentId = ResourceLookup.getResourceId("", "id");
        int trackerId = ResourceLookup.getResourceId(idName, "id");
        int duration = Toast.LENGTH_SHORT;
        int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int horizontalMargin = 0;
        int verticalMargin = yOffset;
        ToastUtils.showCustomToast(context, layoutId, duration, parentId, payload, trackerId, xOffset, gravity, horizontalMargin, verticalMargin);
    }
}
