/*
 * Gives a fragment the same fold-aware window tracking as ScreenAwareFragmentActivity. On a
 * foldable device it refreshes WindowSizeUtils on configuration change and resume, and subscribes
 * a FoldingStateConsumer to window layout info between onStart and onStop. onConfigOrWindowChange
 * compares size type, orientation and WindowSizeUtils.width with the last seen values and, only
 * when one differs, stores them, broadcasts through ConfigChangeDispatcher and rechecks night
 * resources. On a device that is not foldable, all of these steps are skipped.
 */
package org.velreren.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat2.ThemeSupportFragment;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.screentools.WindowOrientation;
import org.velreren.screentools.WindowSizeType;

import app.diagnostics.FoldDeviceChecker;
import window.size.WindowChangeListener;
import window.size.WindowSizeUtils;

public class ScreenAwareFragment extends ThemeSupportFragment implements WindowChangeListener {

    public WindowSizeType windowSizeType = WindowSizeType.UNKNOWN;
    public WindowOrientation windowOrientation = WindowOrientation.UNKNOWN;
    /**
     * Holds the WindowSizeUtils.width value from the last dispatched change; -1 until the first
     * one.
     */
    public int lastLayoutKey = -1;
    public BaseWindowInfoTrackerCallbackAdapter layoutTracker = null;
    /**
     * The consumer only sets the static half-opened flag in WindowSizeUtils, so fragments and
     * activities that subscribe all update the same value.
     */
    public final ScreenAwareFragmentActivity.FoldingStateConsumer layoutConsumer = new ScreenAwareFragmentActivity.FoldingStateConsumer();

    public ScreenAwareFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            // The tracker is built only while the fragment is attached to an activity; if it is
            // not, onStart and onStop find it null and skip it.
            if (getActivity() != null) {
                layoutTracker = new BaseWindowInfoTrackerCallbackAdapter(androidx.window.layout.c_2.d(getActivity()));
            }
        }
    }

    /**
     * 尺寸监听
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            // No refresh or dispatch happens while in picture-in-picture.
            if (!WindowSizeUtils.isInPictureInPicture(getActivity())) {
                WindowSizeUtils.refreshWindowState(getActivity());
                // Passes the refreshed WindowSizeUtils values rather than newConfig, so the
                // comparison uses the state refreshWindowState computed.
                this.onConfigOrWindowChange(WindowSizeUtils.configuration, WindowSizeUtils.sizeType);
            }
        } else {
            ConfigChangeDispatcher dispatcher = ConfigChangeDispatcher.getInstance();
            WindowSizeType unknownType = WindowSizeType.UNKNOWN;
            dispatcher.getClass();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            if (!WindowSizeUtils.isInPictureInPicture(getActivity())) {
                // Resume repeats the refresh so a change made while stopped is picked up; the
                // equality check in onConfigOrWindowChange stops a second dispatch when nothing
                // changed.
                WindowSizeUtils.refreshWindowState(getActivity());
                this.onConfigOrWindowChange(WindowSizeUtils.configuration, WindowSizeUtils.sizeType);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            if (layoutTracker != null && getActivity() != null) {
                // Runnable::run is a direct executor: the consumer runs on whichever thread
                // delivers the layout info.
                layoutTracker.addListener(getActivity(), Runnable::run, layoutConsumer);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            if (layoutTracker != null) {
                // Paired with onStart, so the consumer is not left subscribed while the fragment
                // is stopped.
                layoutTracker.removeListener(layoutConsumer);
            }
        }
    }

    /**
     * 配置变更回调，由系统Activity onConfigurationChanged 和 折叠屏transition事件监听回调
     *
     * @param newConfig      系统配置变更
     * @param windowSizeType 大小屏类型
     */
    @Override
    public final void onConfigOrWindowChange(Configuration newConfig, WindowSizeType windowSizeType) {
        if (FoldDeviceChecker.isFoldableDevice(getActivity())) {
            final WindowOrientation windowOrientationNew = WindowSizeUtils.orientationOf(newConfig);
            final int lastNewLayoutKey = WindowSizeUtils.width;

            // 如果大小区间、方向和宽度都不变时，就不做任何响应
            if (this.windowSizeType == windowSizeType && windowOrientation == windowOrientationNew && lastLayoutKey == lastNewLayoutKey) {
                return;
            }
            // Stored before dispatch, so a listener that triggers another change sees the new
            // values and returns early.
            this.windowSizeType = windowSizeType;
            this.windowOrientation = windowOrientationNew;
            this.lastLayoutKey = lastNewLayoutKey;
            // Unlike the activity, the fragment has no onWindowSizeChanged hook; the change
            // reaches code only through the dispatcher's listeners.
            ConfigChangeDispatcher.getInstance().dispatchConfigChange(newConfig, windowSizeType);
            ThemeUtils.checkNightResource(getActivity());
        }
    }

}
