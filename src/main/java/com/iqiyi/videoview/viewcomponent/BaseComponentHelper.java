/*
 * DEFAULT_COMPONENT implements the portrait, landscape and ComponentView interfaces with methods
 * that do nothing or return null or false, so it can fill a component slot without a real view.
 * The isDefault overloads treat null and this constant alike, letting callers test for the absence
 * of a real component whichever of these interface types they hold.
 */
package com.iqiyi.videoview.viewcomponent;

import androidx.annotation.NonNull;

import app.player.ui2.ComponentView;

import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract;
import com.iqiyi.videoview.viewcomponent.portrait.IPortraitComponentContract;

/**
 * 播放器基础控件兼容类
 */
public enum BaseComponentHelper implements
        IPortraitComponentContract.IPortraitComponentView,
        ILandscapeComponentContract.ILandscapeComponentView,
        ComponentView {
    DEFAULT_COMPONENT;

    public static boolean isDefault(ComponentView view)
    {
        // Identity comparison suffices because an enum constant is a single instance.
        return view == null || (view == DEFAULT_COMPONENT);
    }

    public static boolean isDefault(ILandscapeComponentContract.ILandscapeComponentView view)
    {
        return view == null || (view == DEFAULT_COMPONENT);
    }

    public static boolean isDefault(IPortraitComponentContract.IPortraitComponentView view)
    {
        return view == null || (view == DEFAULT_COMPONENT);
    }

    public void modifyConfig(long config) {

    }

    @Override
    public void initComponent(long config) {

    }

    @Override
    public void release() {

    }

    @Override
    public void setPresenter(@NonNull Object presenter) {

    }

    public Object getPresenter() {
        // No presenter is ever held, so callers receive null.
        return null;
    }

    public boolean isShowing() {
        // Always reports hidden, since the show methods do nothing.
        return false;
    }

    public void show() {

    }

    public void show(boolean fade) {

    }

    public void show(boolean fade, boolean useNewUP) {

    }

    public void hide() {

    }

    public void hide(boolean fade) {

    }

    @Override
    public void setFunctionConfig(Long config) {

    }

    @Override
    public void setPropertyConfig(VideoViewPropertyConfig config) {

    }

    public void onVideoSizeChanged() {

    }

    @Override
    public void onMovieStart() {

    }

    public boolean isLockScreenViewShowing() {
        // Likewise false, as there is no lock-screen view here.
        return false;
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {

    }

}
