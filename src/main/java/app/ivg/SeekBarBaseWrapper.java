/*
 * Wraps a SeekBarBase so that the IVG multi-perspective mode can use the portrait seek bar through
 * this type. Each override shown forwards its arguments unchanged and returns the wrapped bar's
 * result. Progress, duration, lock, tips, panel and audio state therefore all live in the wrapped
 * bar, and the wrapper keeps only its reference to it.
 */
package app.ivg;

import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.ViewPoint;

import app.multiview.StarInfoProvider;
import app.multiview2.SeekBarBase;
import app.player.ui.IvgMultiplePerspectivePresenter;

/**
 * The seek bar of the IVG multi-perspective mode: it stands in for the portrait seek bar that it
 * wraps and hands every call to it. PlayerMultiView copies the wrapped bar's progressBar over.
 */
public final class SeekBarBaseWrapper extends SeekBarBase {
    /**
     * The bar that does the work; it is set once and must not be null, because every override
     * calls it without a check.
     */
    public final SeekBarBase wrapped;

    public SeekBarBaseWrapper(SeekBarBase wrapped, IvgMultiplePerspectivePresenter presenter) {
        // PlayerMultiView has bound the presenter to the wrapped bar before wrapping it.
        this.wrapped = wrapped;
    }

    /**
     * Replaces the presenter on the wrapped bar only, since the wrapper holds no presenter of its
     * own.
     */
    @Override
    public void setPresenter(IvgMultiplePerspectivePresenter controllerData) {
        wrapped.setPresenter(controllerData);
    }

    @Override
    public void releaseViewPointList() {
        wrapped.releaseViewPointList();
    }

    @Override
    public void showPanel(boolean flag) {
        wrapped.showPanel(flag);
    }

    @Override
    public void showTopBar() {
        wrapped.showTopBar();
    }

    @Override
    public void setStarInfoVisible(boolean dragEnabled) {
        wrapped.setStarInfoVisible(dragEnabled);
    }

    @Override
    public void showBottomTip(String name) {
        wrapped.showBottomTip(name);
    }

    @Override
    public void showTopTip(String subtitle) {
        wrapped.showTopTip(subtitle);
    }

    @Override
    public void setAudioSelected(boolean full) {
        wrapped.setAudioSelected(full);
    }

    @Override
    public void setProgress(long progress) {
        wrapped.setProgress(progress);
    }

    @Override
    public void updateLockState(boolean controlShowing, boolean immediate) {
        wrapped.updateLockState(controlShowing, immediate);
    }

    @Override
    public void updatePlayPauseIcon() {
        wrapped.updatePlayPauseIcon();
    }

    @Override
    public void hidePanel(boolean visible) {
        wrapped.hidePanel(visible);
    }

    @Override
    public void hideTopBar() {
        wrapped.hideTopBar();
    }

    @Override
    public void hideTopTip() {
        wrapped.hideTopTip();
    }

    @Override
    public void setDuration(long duration) {
        wrapped.setDuration(duration);
    }

    /**
     * Answers with the wrapped bar's animation state, so lock checks made through the wrapper
     * reflect that bar.
     */
    @Override
    public boolean isLockAnimating() {
        return wrapped.isLockAnimating();
    }

    @Override
    public void hideBottomTip() {
        wrapped.hideBottomTip();
    }

    /**
     * The same list reference is passed on to the wrapped bar.
     */
    @Override
    public void setViewPoints(List<ViewPoint> viewPoints) {
        wrapped.setViewPoints(viewPoints);
    }

    /**
     * Returns the wrapped bar's own layout, so views added or changed through it change the
     * wrapped bar.
     */
    @Override
    public RelativeLayout getPanelLayout() {
        return wrapped.getPanelLayout();
    }

    @Override
    public void setTitleText(String ylTypeDesc) {
        wrapped.setTitleText(ylTypeDesc);
    }

    @Override
    public void setPeopleList(String rateStr, ArrayList<StarInfoProvider> rates) {
        wrapped.setPeopleList(rateStr, rates);
    }

    /**
     * Resume work is left entirely to the wrapped bar.
     */
    @Override
    public void onResume() {
        wrapped.onResume();
    }
}
