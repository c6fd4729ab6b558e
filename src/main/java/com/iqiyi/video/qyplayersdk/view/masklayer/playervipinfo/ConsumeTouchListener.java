package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a layer root so touches stop at the layer.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    // Consumes every touch so it does not reach the views below.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
