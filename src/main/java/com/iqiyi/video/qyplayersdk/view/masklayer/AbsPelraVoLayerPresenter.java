/*
 * Base presenter for a mask layer: visibility and data hooks are empty defaults, while PiP,
 * split-screen, animation, screen-size and parent-change events are forwarded to the public
 * maskLayer field. Each forward checks maskLayer for null, so events before it is assigned are
 * dropped.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class AbsPelraVoLayerPresenter<T> implements IMaskLayerPresenter {
    public int getLayerType() {
        return -1;
    }
    public abstract T getIView();
    /**
     * A null bundle makes the layer fall back to its own defaults for values it would read from
     * here.
     */
    public Bundle getBundle() {return null;}

    public boolean isLayerEnabled() {
        return false;
    }

    public AbsPelraVoLayerPresenter() {

    }

    /**
     * Set by the owner; every forwarding method below does nothing while it is null.
     */
    public AbsPelraVoLayer maskLayer;

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    public void onLayerTypeChanged(int prevType) {

    }

    public void onDataChanged(int dataType, Bundle data) {

    }

    public void onBundleChanged(Bundle bundle) {

    }

    public void onLayerDismissed(int LayerType) {

    }

    public void onOrientationChanged(int orientation) {

    }

    public void onVideoStatusChanged(int videoStatus) {

    }

    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onAttached() {

    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener eventClickListener) {
        //NOOP
    }

    @Override
    public final void onSplitScreenAnimationStart(boolean splitScreenOpen) {
        if (null != maskLayer) {
            maskLayer.onSplitScreenAnimationStart(splitScreenOpen);
        }
    }

    @Override
    public final void onAnimationUpdate(boolean animEND, int percentage, int DPIMarginTop) {
        if (null != maskLayer) {
            maskLayer.onAnimationUpdate(animEND, percentage, DPIMarginTop);
        }
    }

    /**
     * Unlike the other forwards this one is not final; an override should call super to keep the
     * layer's layout in step with the screen.
     */
    @Override
    public void onScreenSizeChanged(boolean horizontal, int screenWidth, int screenHeight) {
        if (null != maskLayer) {
            maskLayer.onScreenSizeChanged(horizontal, screenWidth, screenHeight);
        }
    }

    @Override
    public final void onSplitScreenClose() {
        if (null != maskLayer) {
            maskLayer.onSplitScreenModeCloseAnimationEnd();
        }
    }

    @Override
    public final void onInPipShow() {
        if (null != maskLayer) {
            maskLayer.onInPipShow();
        }
    }

    @Override
    public final void onOutPipShow() {
        if (null != maskLayer) {
            maskLayer.onOutPipShow();
        }
    }

    @Override
    public final void renderPip() {
        if (null != maskLayer) {
            maskLayer.renderPipView();
        }
    }

    @Override
    public final void hidePip() {
        if (null != maskLayer) {
            maskLayer.hidePipView();
        }
    }

    @Override
    public final void updateParentView(ViewGroup playerShellLayer, RelativeLayout viewContainer) {
        if (null != maskLayer) {
            maskLayer.updateParentView(playerShellLayer, viewContainer);
        }
    }

    @Override
    public void release() {

    }
}
