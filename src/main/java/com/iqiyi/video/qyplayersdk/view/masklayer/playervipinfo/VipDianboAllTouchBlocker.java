/*
 * Reports every touch event as consumed, so touches on the overlay never reach views beneath it.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.MotionEvent;
import android.view.View;

// 拦截所有触摸事件，不传递到遮罩下层
public final class VipDianboAllTouchBlocker
        implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
