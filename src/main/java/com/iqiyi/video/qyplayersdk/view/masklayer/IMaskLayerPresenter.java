/*
 * Contract a mask layer presenter fulfils: visibility control, lifecycle hooks, and PiP,
 * screen-size, split-screen, animation and parent-change events, which AbsPelraVoLayerPresenter
 * forwards to its layer.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public interface IMaskLayerPresenter {
    void show();
    void hide();
    boolean isShowing();
    void onAttached();
    void onInPipShow();
    void onOutPipShow();
    void onScreenSizeChanged(boolean horizontal, int screenWidth, int screenHeight);
    void onAnimationUpdate(boolean animEND, int percentage, int DPIMarginTop);
    void onSplitScreenAnimationStart(boolean splitScreenOpen);
    void onSplitScreenClose();
    void renderPip();
    void hidePip();
    void release();
    void setEventClickListener(IMaskLayerEventClickListener eventClickListener);
    void updateParentView(ViewGroup playerShellLayer, RelativeLayout viewContainer);
}
