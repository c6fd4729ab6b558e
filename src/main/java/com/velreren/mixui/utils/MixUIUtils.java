/*
 * Static helpers for a split-screen and panel UI: device-kind checks, fragment lookup, and routing
 * of activity launches into a wrapped container instead of a normal start. Tablet and school-mode
 * answers are worked out once and cached in static fields, with synchronized methods guarding the
 * first computation. startSplitActivity filters an intent by container mode and MixDataUtils
 * support checks. It then loads the target class by name, instantiates it only to ask
 * wrapEnable(), and adds or replaces the container's right-hand view on the main thread.
 * startActivityInPanel does the same replacement without the mode and support checks.
 */
package com.velreren.mixui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import app.diagnostics.FoldDeviceChecker;
import com.velreren.mixui.splitscreen.IMixWrappedContainer;
import com.velreren.mixui.wrap.IMixWrappedActivity;
import com.velreren.mixui.wrap.MixPopWrapActivity;

import debug.DebugLog;

import java.util.List;

import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

public class MixUIUtils {

    public static final int PHYSICS_WIDTH_DP = 440;
    public static final int RIGHT_PANEL_WIDTH_DP = 375;

    /**
     * Cache pair for isTabletDevice: once tabletChecked is true, tabletDevice is returned as is;
     * debugTablet sets both.
     */
    public static boolean tabletChecked = false;
    public static boolean tabletDevice = false;

    /**
     * Cache pair for isTianjiaoSupport: the setting is read at most once, and tianjiaoSchoolMode
     * keeps false if that read fails.
     */
    public static boolean tianjiaoInited = false;
    public static boolean tianjiaoSchoolMode = false;

    /**
     * Overwrites the cached tablet result with true when debug logging is on, so every later
     * isTabletDevice call returns true whatever the device is.
     */
    public static void debugTablet() {
        //可用于调试平板UI
        if (DebugLog.enabled) {
            tabletChecked = true;
            tabletDevice = true;
        }
    }

    /**
     * A null context falls back to the application context before the foldable check.
     */
    public static boolean isFoldDevice(Context context) {
        if (context == null) {
            context = QyContext.getAppContext();
        }
        return FoldDeviceChecker.isFoldableDevice(context);
    }

    /**
     * Computes the result on the first call only, under the class lock, and returns the cached
     * value afterwards; a null context falls back to the application context.
     */
    public synchronized static boolean isTabletDevice(Context context) {
        if (tabletChecked == false) {
            if (context == null)
                context = QyContext.getAppContext();
            // Bit flags: 1 HD package, 2 Gpad platform, 4 HD device, 8 screen size class above
            // LARGE (that is, XLARGE). For example a non-HD package on an XLARGE HD device gives
            // 12, and 12 & 1 is 0, so the result is false.
            int tabletType = 0;
            if (ApkInfoUtil.isQiyiHdPackage(context))
                tabletType |= (1);
            if (PlatformUtil.isGpadPlatform())
                tabletType |= (1 << 1);
            if (PlatformUtil.isHDDevice(context))
                tabletType |= (1 << 2);
            if ((context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE)
                tabletType |= (1 << 3);

            // only the HD package flag decides; the other flags are checked but not used
            tabletDevice = (tabletType & 1) != 0;
            tabletChecked = true;
        }
        return tabletDevice;
    }

    /**
     * 是否开启低端机模式
     */
    @Deprecated
    public static boolean isLowEndMode() {
        return MixLowEndUtils.isLowEndMode();
    }

    /**
     * Same cached check, using the application context.
     */
    public static boolean isTabletDevice() {
        return isTabletDevice(QyContext.getAppContext());
    }

    public static synchronized boolean isTianjiaoSupport() {
        Log.d("MixUIUtils", "isTianjiaoSupport tjHasInited: " + tianjiaoInited);
        // Later calls skip the settings read but still combine the cached mode with the tablet
        // check.
        if (tianjiaoInited) {
            return tianjiaoSchoolMode && isTabletDevice();
        }

        // Marked done before reading, so a missing setting or a failed read is not retried and
        // school mode stays false.
        tianjiaoInited = true;
        try {
            // This overload has no default and throws SettingNotFoundException when the key is
            // absent; the catch below absorbs it.
            int mode = Settings.System.getInt(QyContext.getAppContext().getContentResolver(), "tian_jiao_school_mode");

            tianjiaoSchoolMode = mode == 1;
            Log.d("MixUIUtils", "tian_jiao_school_mode: " + mode);
        } catch (Exception e) {
            Log.d("MixUIUtils", "Settings.SettingNotFoundException: " + e.getMessage());
        }

        return tianjiaoSchoolMode && isTabletDevice();
    }

    public static <T extends Fragment> T getFragmentByClass(FragmentActivity activity, Class<T> clas) {
        return getFragment(clas, activity.getSupportFragmentManager().getFragments());
    }

    /**
     * Depth-first search: fragments that are not added are skipped together with their children,
     * and a match is returned before its own children are searched. Null comes back for a null or
     * empty list or when nothing matches. The cast holds because isAssignableFrom passed.
     */
    public static <T extends Fragment> T getFragment(Class<T> clazz, List<Fragment> fragments) {
        if (fragments == null || fragments.size() == 0)
            return null;
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded())
                continue;
            if (clazz.isAssignableFrom(fragment.getClass())) {
                return (T) fragment;
            } else {
                T result = getFragment(clazz, fragment.getChildFragmentManager().getFragments());
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Reads the system auto-rotate setting, treating a missing value as 0 (off).
     */
    public static boolean isAutoRotateOn() {
        return Settings.System.getInt(QyContext.getAppContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Returns true only when the container took over the launch; false tells the caller nothing
     * was shown, including when an exception occurred. Off the main thread, true is returned
     * before the posted view change has run.
     */
    public static boolean startSplitActivity(boolean isLandscape, final IMixWrappedContainer container, final Intent intent, Bundle options) {
        // Called before any check, including the null-container return, so its effect on the
        // intent happens even when false is returned.
        MixDataUtils.fillDeeplinkComponent(intent);
        if (container == null)
            return false;

        // Outside split mode, only intents whose "path" extra contains "preheating" go on; any
        // other intent returns false here.
        if ( !container.isSplitMode()) {
            if (intent == null || !intent.hasExtra("path")) {
                return false;
            } else if (TextUtils.isEmpty(intent.getStringExtra("path")) || !intent.getStringExtra("path").contains("preheating")) {
                return false;
            }
        }

        if (intent.getComponent() == null) {
            return false;
        }

        // Float mode asks whether the intent may go in the right panel; other modes ask whether it
        // supports split screen.
        if (container.isFloatMode()) {
            if ( !MixDataUtils.supportRightPanel(intent)) {
                return false;
            }
        } else {
            if ( !MixDataUtils.supportSplitScreen(intent)) {
                return false;
            }
        }

        // Landscape leads to replacing the right view only when the intent also supports replace
        // mode; otherwise the view is added.
        isLandscape &= MixDataUtils.supportReplaceMode(intent);

        try {
            // The component's class is loaded by name and, if it implements IMixWrappedActivity,
            // built with its no-argument constructor just to ask wrapEnable(); a missing class or
            // constructor lands in the catch and returns false.
            final Class<?> activityClass = Class.forName(intent.getComponent().getClassName());
            if (IMixWrappedActivity.class.isAssignableFrom(activityClass)) {
                IMixWrappedActivity mixWrappedActivity = (IMixWrappedActivity) activityClass.newInstance();
                if (mixWrappedActivity.wrapEnable()) {
                    if (isLandscape) {
                        // On the main thread the view change runs now; from any other thread the
                        // same call is posted to the main looper.
                        boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
                        if (isMainThread) {
                            container.replaceRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                        } else {
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    container.replaceRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                                }
                            });
                        }

                        // Reset on every replace, but the helper is attached to the container view
                        // only when the target is a QYWebContainer subclass.
                        AndroidBug5497Workaround.reset();
                        if (QYWebContainer.class.isAssignableFrom(activityClass)) {
                            AndroidBug5497Workaround.assistView(container.getContainerView());
                        }
                    } else {
                        boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
                        if (isMainThread) {
                            container.addRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                        } else {
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    container.addRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                                }
                            });
                        }
                    }
                    return true;
                }
            }
        } catch ( Exception e) {
            DebugLog.warnFormat("MixUIUtils", e.getMessage());
        }

        return false;
    }

    /**
     * Wraps the original intent as the "SP_KEY_INTENT" extra of an intent for MixPopWrapActivity
     * and starts that for a result, so the result arrives under requestCode; returns false without
     * starting anything when pop wrapping is unsupported.
     */
    public static boolean startPopWrappedActivity(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        if (MixDataUtils.supportPopWrapped(intent)) {
            Intent wrappedIntent = new Intent(activity, MixPopWrapActivity.class);
            wrappedIntent.putExtra("SP_KEY_INTENT", intent);
            activity.startActivityForResult(wrappedIntent, requestCode, bundle);
            return true;
        }
        return false;
    }

    /**
     * Replaces the right view whenever the target is wrappable and enabled, with none of
     * startSplitActivity's mode or support checks. A null component throws inside the try and ends
     * in false, as do load or instantiation failures.
     */
    public static boolean startActivityInPanel(final Intent intent, final IMixWrappedContainer container) {
        try {
            final Class<?> activityClass = Class.forName(intent.getComponent().getClassName());
            if (IMixWrappedActivity.class.isAssignableFrom(activityClass)) {
                IMixWrappedActivity mixWrappedActivity = (IMixWrappedActivity) activityClass.newInstance();
                if (mixWrappedActivity.wrapEnable()) {
                    boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper().getThread());
                    if (isMainThread) {
                        container.replaceRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                    } else {
                        (new Handler(Looper.getMainLooper())).post(new Runnable() {
                            @Override
                            public void run() {
                                container.replaceRightView(activityClass.asSubclass(IMixWrappedActivity.class), intent);
                            }
                        });
                    }
                    // True here means the replacement ran or was posted.
                    return true;
                }
            }
        } catch ( Exception e) {
            DebugLog.warnFormat("MixUIUtils", e.getMessage());
        }
        return false;
    }

}
