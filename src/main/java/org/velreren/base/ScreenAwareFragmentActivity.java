/*
 * Base FragmentActivity that tracks window size type, orientation and width on foldable devices
 * and offers helpers for system bar insets. On a foldable, configuration changes and resume
 * refresh WindowSizeUtils, except in picture-in-picture, and pass its values to
 * onConfigOrWindowChange. When the size type, orientation or width has changed, that method stores
 * the new values, calls the onWindowSizeChanged hook for subclasses and broadcasts to the
 * ConfigChangeDispatcher listeners. Between onStart and onStop a FoldingStateConsumer is
 * subscribed to window layout info and keeps the half-opened flag in WindowSizeUtils current. The
 * remaining methods apply status and navigation bar insets or a status bar placeholder through
 * helper classes.
 */
package org.velreren.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import com.velreren.baselib.edge.SystemBarType;

import edge.insets.StatusBarPaddingListener;
import edge.insets.SystemBarInsets;

import java.util.List;

import org.velreren.screentools.WindowOrientation;
import org.velreren.screentools.WindowSizeType;

import app.diagnostics.FoldDeviceChecker;
import statusbar.StatusBarUtils;
import window.size.WindowChangeListener;
import window.size.WindowSizeUtils;

/**
 * 全面屏适配统一封装
 * 1.布局适配
 * 2.折叠屏配置变更监听
 */

public class ScreenAwareFragmentActivity extends FragmentActivity implements WindowChangeListener {

    public WindowSizeType windowSizeType = WindowSizeType.UNKNOWN;
    public WindowOrientation windowOrientation = WindowOrientation.UNKNOWN;
    /**
     * Holds the WindowSizeUtils.width value from the last dispatched change; -1 until the first
     * one.
     */
    public int lastLayoutKey = -1;
    public BaseWindowInfoTrackerCallbackAdapter layoutTracker = null;
    public final FoldingStateConsumer layoutConsumer = new FoldingStateConsumer();

    public ScreenAwareFragmentActivity() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            // Created only on foldables; onStart and onStop use it without a null check and rely
            // on the same foldable test.
            layoutTracker = new BaseWindowInfoTrackerCallbackAdapter(androidx.window.layout.c_2.d(this));
        }
    }

    /**
     * 配置变更监听，在Activity组装并运行时生效
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            if (!WindowSizeUtils.isInPictureInPicture(this)) {
                WindowSizeUtils.refreshWindowState(this);
                // Passes the refreshed WindowSizeUtils values, not newConfig, so the comparison
                // uses the state that refreshWindowState just computed.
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
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            if (!WindowSizeUtils.isInPictureInPicture(this)) {
                // Resume repeats the refresh so a change made while the activity was in the
                // background is caught; unchanged values return early.
                WindowSizeUtils.refreshWindowState(this);
                this.onConfigOrWindowChange(WindowSizeUtils.configuration, WindowSizeUtils.sizeType);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            // Subscribing here and removing in onStop limits layout updates to the started period;
            // Runnable::run runs the consumer on the delivering thread.
            layoutTracker.addListener(this, Runnable::run,
                    layoutConsumer);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            layoutTracker.removeListener(layoutConsumer);
        }
    }

    /**
     * Left empty, so attaching a fragment does nothing at this level.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    /**
     * 配置变更回调，由onConfigurationChanged与折叠事件监听节点回调
     *
     * @param newConfig     系统配置变更
     * @param windowSizeType 宽屏类型
     */
    @Override
    public void onConfigOrWindowChange(Configuration newConfig, WindowSizeType windowSizeType) {
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            WindowOrientation windowOrientationNew = WindowSizeUtils.orientationOf(newConfig);
            int lastNewLayoutKey = WindowSizeUtils.width;

            // 如果大小区间、方向和宽度都不变时，就不做任何响应
            if (this.windowSizeType == windowSizeType && windowOrientation == windowOrientationNew && lastLayoutKey == lastNewLayoutKey) {
                return;
            }
            // Example: rotating with the same size type changes the orientation and usually the
            // width, so the hook and the dispatch each run once; a second refresh with the same
            // values then returns early.
            this.windowSizeType = windowSizeType;
            this.windowOrientation = windowOrientationNew;
            this.lastLayoutKey = lastNewLayoutKey;
            // The subclass hook runs before the global listeners are told.
            this.onWindowSizeChanged(newConfig, windowSizeType);
            ConfigChangeDispatcher.getInstance().dispatchConfigChange(newConfig, windowSizeType);
        }
    }

    /**
     * 尺寸变化
     *
     * @param newConfig     系统配置变更
     * @param windowSizeType 宽屏类型
     */
    public void onWindowSizeChanged(Configuration newConfig, WindowSizeType windowSizeType) {

    }

    /**
     * 切换大小屏时手动调用
     */
    public void manualWindowSizeChanged() {
        // Calls the hook directly with the current WindowSizeUtils values, bypassing both the
        // equality check and the dispatcher; it does nothing on a device that is not foldable.
        if (FoldDeviceChecker.isFoldableDevice(this))
            onWindowSizeChanged(WindowSizeUtils.configuration, WindowSizeUtils.sizeType);
    }

    /**
     * Same as applyWindowInsets with the navigation bar type.
     */
    public void addNavigationBar(View root){
        SystemBarInsets.applySystemBarInsets(root, SystemBarType.NAVIGATION_BAR);
    }

    //沉浸式增加statusBar占位
    public void addStatusBar(int color) {
        // Sets and applies the status bar color first, then turns on the status bar placeholder in
        // a second StatusBarUtils call.
        StatusBarUtils.with(this)
                .setStatusBarColor(color)
                .apply();
        StatusBarUtils.with(this)
                .setStatusBarPlaceholder(true);
    }

    //沉浸式去除statusBar占位
    public void removeStatusBar() {
        StatusBarUtils.with(this).removeStatusBarPlaceholder();
    }

    /**
     * Add padding to the title bar so that it is not covered by the status bar.
     *
     * @param view     The root view of the title bar.
     */
    public void applyWindowInsetsWithTitleBar(View view) {
        if (view == null) {
            return;
        }
        // The listener runs each time the system dispatches insets to this view and replaces any
        // listener already set on it.
        ViewCompat.setOnApplyWindowInsetsListener(view, new StatusBarPaddingListener(view));
    }

    public void applyWindowInsets(View view, SystemBarType type) {
        SystemBarInsets.applySystemBarInsets(view, type);
    }

    /**
     * 监听折叠屏半开状态
     */
    public static final class FoldingStateConsumer implements Consumer<WindowLayoutInfo> {

        @Override
        public final void accept(WindowLayoutInfo newLayoutInfo) {
            // Only the first display feature is read; an empty list, a first feature that is not a
            // FoldingFeature, or any state other than HALF_OPENED sets the flag to false.
            List<DisplayFeature> displayFeatures = newLayoutInfo.getDisplayFeatures();
            if (!displayFeatures.isEmpty() && displayFeatures.get(0) instanceof FoldingFeature) {
                FoldingFeature oemFeature = (FoldingFeature) displayFeatures.get(0);
                // For example, a hinge reported as HALF_OPENED sets the flag to true, and FLAT
                // sets it to false.
                if (oemFeature.getState() == FoldingFeature.State.HALF_OPENED) {
                    WindowSizeUtils.setHalfOpened(true);
                } else {
                    WindowSizeUtils.setHalfOpened(false);
                }
            } else {
                WindowSizeUtils.setHalfOpened(false);
            }
        }

    }
}
