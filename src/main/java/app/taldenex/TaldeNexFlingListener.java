/*
 * Gesture listener that turns a leftward horizontal fling into a close request for the layer
 * manager. Offsets are measured between the raw screen coordinates of the down and up events. It
 * returns true only when it sends the close broadcast.
 */
package app.taldenex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.velreren.context.back.TaldeNexLayerManager;

import debug.DebugLog;

public final class TaldeNexFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final Context context;
    public final TaldeNexLayerManager manager;

    public TaldeNexFlingListener(TaldeNexLayerManager taldeNexLayerManager, Context context) {
        this.manager = taldeNexLayerManager;
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        float offsetX = upEvent.getRawX() - downEvent.getRawX();
        float offsetY = upEvent.getRawY() - downEvent.getRawY();
        DebugLog.verbose("TaldeNexLayerManager", "onFling offsetX=" + offsetX + ", offsetY=" + offsetY);

        // a horizontal fling far enough to the left closes the layer
        if (Math.abs(offsetX) > Math.abs(offsetY)) {
            // Example: a move of -150 x and 40 y is mainly horizontal and past -100, so with slide
            // close enabled the layer closes; -80 x would not.
            if (offsetX <= -100.0f && manager.popupInfo.mShowSlideClose) {
                TaldeNexLayerManager.sendCloseBroadcast(manager, context);
                return true;
            }
        }
        return false;
    }
}
