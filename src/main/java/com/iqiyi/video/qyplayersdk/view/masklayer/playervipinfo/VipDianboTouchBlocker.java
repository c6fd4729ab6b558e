/*
 * Consumes every touch event so that nothing beneath the mask layer sees it.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo;

import android.view.MotionEvent;
import android.view.View;

// 拦截所有触摸事件，不传递到遮罩下层
public final class VipDianboTouchBlocker
        implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
