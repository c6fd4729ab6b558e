/*
 * Static helpers for the video view covering screen geometry, viewport-mode checks, orientation
 * switching, device and storage queries, and a stored hardware-decoding choice. Viewport modes are
 * plain ints. Modes 1 and 2 form the common pair and 3 and 4 the vertical pair, while 1 and 3 are
 * half screen and 2 and 4 full screen, so each mode predicate is a set test on those values.
 * changeScreen requests the orientation and toggles the fullscreen window flag;
 * changeScreenWithExtendStatus calls it first and then adjusts cutout, navigation and immersive
 * state. Several helpers read global contexts from PlayerGlobalStatus or QyContext, so those must
 * be initialized before use.
 */
package com.iqiyi.videoview.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;
import app.cutout.CutoutPaddingHelper;
import cutout.CutoutWindowUtils;
import app.cutout.ViewUtils2;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import player.ScreenFoldUtil;
import app.display.DensityUtils;
import app.display.OrientationCompat;
import app.display.ScreenUtils2;

import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.velreren.baselib.utils.device.DeviceUtil;

import java.util.HashSet;
import java.util.Locale;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.context.QyContext;

public class PlayTools
{
    /**
     * In cutout mode this returns half the width left over after fitting a 16:9 area to the screen
     * height, so 2340x1080 gives (2340 - 1920) / 2 = 210. A screen narrower than 16:9 gives a
     * negative margin, so 1920x1200 gives (int)(-213.3) / 2 = -106. Outside cutout mode the status
     * bar height is the margin, but only when the device has a cutout.
     */
    public static int computeMarginForFullScreen(Activity activity, boolean isCutOutMode) {
        if (isCutOutMode) {
            int screenWidth = ScreenUtils2.getScreenWidth(activity);
            return (int) (screenWidth - ScreenUtils2.getScreenHeight(activity) * 16f / 9f ) / 2;
        } else {
            return ViewUtils2.hasCutout(activity) ? DensityUtils.getStatusBarHeight(activity) : 0;
        }
    }

    /**
     * Returns false for exactly one hard-coded device model string and true for every other model.
     */
    public static boolean canLoadLottie() {
        //过滤手机
        return !TextUtils.equals("Coolpad 8675-A", DeviceUtil.getModel());
    }

    /**
     * 用MessageQueue，在IDLE状态时会执行Runnable
     * @param runnable 执行Runnable
     */
    public static void doOnIdle(final Runnable runnable) {
        // From API 23 the handler goes on the main thread's queue whatever thread calls this.
        // Below that, Looper.myQueue() is used, which needs a Looper on the calling thread and
        // runs the task on that thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    runnable.run();
                    // Returning false removes the handler after its first call, so the runnable
                    // runs once, at the next idle moment.
                    return false;
                }
            });
        } else{
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    runnable.run();
                    return false;
                }
            });
        }
    }

    public static int dpTopx(int i) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px. PlayerGlobalStatus.playerGlobalContext must be set before this is
        // called.
        return (int) (0.5F + ((float) i) * PlayerGlobalStatus.playerGlobalContext.getResources().getDisplayMetrics().density);
    }

    @NonNull
    public static ViewportChangeInfo generateViewportChangeInfo(Context context, Configuration configuration) {
        // Width and height come from the current screen, not from the passed Configuration; only
        // its orientation field is used.
        int screenWidth = ScreenUtils2.getScreenWidth(context);
        int screenHeight = ScreenUtils2.getScreenHeight(context);
        DebugLog.debugFormat("PLAY_SDK", "Generate ViewportChangeInfo from Configuration: newConfig.orientation = ",
                configuration.orientation, ", width = ", screenWidth, " , height = ", screenHeight);
        // 竖屏为1，其余按横屏2处理
        int viewportMode = configuration.orientation != 1 ? 2 : 1;
        ViewportChangeInfo info = new ViewportChangeInfo(viewportMode);
        info.width = screenWidth;
        info.height = screenHeight;
        return info;
    }

    public static boolean getHardwareDedoceSwitch() {
        // Without hardware codec support the switch reads as off, whatever choice is stored.
        if (!DLController.getInstance().isSupportHardwareCodec()) {
            return false;
        }
        // The stored value defaults to -1 when never written, which counts as on; only an explicit
        // 0 written by setHardwareDedoceSwitch turns it off.
        return SharedPrefsHelper.getIntFrom(PlayerGlobalStatus.playerGlobalContext, "USER_DECODE_TYPE", -1, "default_sharePreference") != 0;
    }

    public static long getSdcardAvailByteSize() {
        StorageItem storageItem = StorageCheckor.getStorageItemByPath(SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "offlineDownloadDir", "", "default_sharePreference"));
        
        // Returns 0 when no storage item matches the saved download directory.
        return (storageItem == null) ? 0 : storageItem.getAvailSize();
    }

    public static boolean isAtMiddleHotArea(MotionEvent event, Activity activity)
    {
        boolean isMid = false;
        
        if (event != null)
        {
            float x = event.getRawX();
            // Touches within 80 dp of either screen edge fall outside the hot area. On a 1080 px
            // wide screen at density 3 the band is 240 px, so only 240 < x < 840 counts; a null
            // event returns false.
            int hotAreaWidth = DensityUtils.dpToPxWithContext(activity, 80.0F);
            int totalWidth = ScreenUtils2.getDisplayWidth(activity);
            if (x > hotAreaWidth && x < (totalWidth - hotAreaWidth)){
                isMid = true;
            }
        }
        
        return isMid;
    }

    /**
     * True only for mode 2, the one value in both the common and the full-screen sets;
     * isCommonHalf likewise matches only 1.
     */
    public static boolean isCommonFull(int i) {
        return isCommonMode(i) && isFullScreen(i);
    }

    public static boolean isCommonHalf(int i) {
        return isCommonMode(i) && isHalfScreen(i);
    }

    public static boolean isCommonMode(int i) {
        return i == 1 || i == 2;
    }

    /**
     * Full screen covers the common mode 2, which isLandFullScreen treats as landscape, and the
     * vertical mode 4.
     */
    public static boolean isFullScreen(int i) {
        return i == 2 || i == 4;
    }

    public static boolean isFullScreen(ViewportChangeInfo info) {
        // A null info counts as neither full screen nor half screen.
        if (info == null) {
            return false;
        }
        return isFullScreen(info.viewportMode);
    }

    public static boolean isFullScreenPhone(Context context) {
        int screenWidth = ScreenUtils2.getScreenWidth(context);
        int screenHeight = ScreenUtils2.getScreenHeight(context);
        // Fold screens never count as full-screen phones, whatever their aspect ratio.
        if (ScreenFoldUtil.isFoldScreen(context)) {
            return false;
        }
        // The long side over the short side must exceed 1.8, so 2340x1080 (2.17) passes and
        // 1920x1080 (1.78) fails. The orientation check decides which dimension is the long side.
        if (isLandscape(context)) {
            return ((float) screenWidth) * 1.0f / ((float) screenHeight) > 1.8f;
        }
        return ((float) screenHeight) * 1.0f / ((float) screenWidth) > 1.8f;
    }

    public static boolean isHalfScreen(int i) {
        return i == 1 || i == 3;
    }

    public static boolean isHalfScreen(ViewportChangeInfo info) {
        if (info == null) {
            return false;
        }
        return isHalfScreen(info.viewportMode);
    }

    public static boolean isHardwareDedoceSwitchValid() {
        return !DLController.getInstance().checkIsSystemCore();
    }

    public static boolean isLandFullScreen(int i) {
        return i == 2;
    }

    public static boolean isLandFullScreenMode(ViewportChangeInfo info) {
        if (info == null) {
            return false;
        }
        return info.viewportMode == 2;
    }

    public static boolean isLandscape(Activity activity) {
        return ScreenUtils2.isLandscape(activity);
    }
    
    public static boolean isLandscape(Context context)
    {
        return ScreenUtils2.isLandscape(context);
    }

    public static boolean isQYVideoInfoSizeValid(QYVideoInfo QYVideoInfo) {
        if (QYVideoInfo == null) {
            return false;
        }
        // A size with either dimension equal to 0 is invalid; negative values are not rejected
        // here.
        return (QYVideoInfo.getWidth() == 0 || QYVideoInfo.getHeight() == 0) ? false : true;
    }

    private static boolean isReverseLandscape(Activity activity) {
        // 8 is ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; this reads the orientation the
        // activity requested, not the current device rotation.
        return activity != null && 8 == activity.getRequestedOrientation();
    }

    private static boolean isReversePortrait(Activity activity) {
        // 9 is ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, read from the requested
        // orientation as above.
        return activity != null && 9 == activity.getRequestedOrientation();
    }

    public static boolean isVerticalFull(int i) {
        return isVerticalMode(i) && isFullScreen(i);
    }

    public static boolean isVerticalFullScreenMode(ViewportChangeInfo info) {
        if (info == null) {
            return false;
        }
        return info.viewportMode == 4;
    }

    public static boolean isVerticalHalf(int i){
        return isVerticalMode(i) && isHalfScreen(i);
    }

    public static boolean isVerticalMode(int i) {
        return i == 3 || i == 4;
    }

    public static boolean isVerticalVideo(QYVideoInfo QYVideoInfo) {
        // The one-argument form uses the stricter rule: narrower than square.
        return isVerticalVideo(QYVideoInfo, false);
    }

    public static boolean isVerticalVideo(QYVideoInfo QYVideoInfo, boolean z) {
        if (QYVideoInfo == null) {
            return false;
        }
        int width = QYVideoInfo.getWidth();
        int height = QYVideoInfo.getHeight();
        if (width == 0 || height == 0) {
            return false;
        }
        // With z the video counts as vertical below 16:9; without it, only when narrower than
        // square. So 1440x1080 (1.33) is vertical with z but not without, and 1080x1920 (0.56) is
        // vertical either way.
        return z ? ((float) width) / ((float) height) < 1.7777778f : ((float) width) / ((float) height) < 1.0f;
    }

    @SuppressLint({"MissingPermission"})
    public static boolean isWiredHeadsetOn() {
        AudioManager audioManager = (AudioManager) QyContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // A wired headset is checked first; failing that, Bluetooth profile 1
        // (BluetoothProfile.HEADSET) in state 2 (STATE_CONNECTED) counts as a headset.
        if (audioManager != null && audioManager.isWiredHeadsetOn()) {
            return true;
        }
        BluetoothAdapter adapter = ((BluetoothManager) QyContext.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && 2 == adapter.getProfileConnectionState(1);
    }

    /**
     * 根据url判断是否是本地播放
     */
    public static boolean judgeIsLocalPlayByUrl(String url)
    {
        boolean isLocalPlay = false;
        
        if (!TextUtils.isEmpty(url))
        {
            String lowercaseUrl = url.toLowerCase(Locale.CHINA);
            if (lowercaseUrl.startsWith("content://") ||
                    lowercaseUrl.startsWith("file://") || lowercaseUrl.startsWith("/"))
            {
                isLocalPlay = true;
            }
        }
    
        return isLocalPlay;
    }

    public static void setHardwareDedoceSwitch(boolean isChecked) {
        if (DLController.getInstance().isSupportHardwareCodec()) {
            // When hardware codec is unsupported nothing is written, so any earlier stored choice
            // stays unchanged.
            SharedPrefsHelper.putIntTo(PlayerGlobalStatus.playerGlobalContext, "USER_DECODE_TYPE", isChecked ? 1 : 0, "default_sharePreference", false);
        }
    }

    public static boolean checkShouldSwitchMode(int playerWindowMode, int videoViewMode) {
        // True when the video view mode is in the wrong family for the window mode: window mode 2
        // expects common modes and every other window mode expects vertical ones. For example (2,
        // 1) and (1, 3) return true, while (2, 3) and (1, 1) return false.
        if ((playerWindowMode != 2 && PlayTools.isVerticalMode(videoViewMode))
                || (playerWindowMode == 2 && PlayTools.isCommonMode(videoViewMode)))
            return true;

        return false;
    }

    public static boolean checkNetWork()
    {
        return NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext());
    }

    public static void changeScreen(final Activity activity, final boolean toLandscape) {
        // Defaults to the non-reverse orientation.
        changeScreen(activity, toLandscape, false);
    }

    public static void changeScreen(final Activity activity, final boolean toLandscape, final boolean reverse)
    {
        // A null activity makes this a no-op.
        if (activity == null)
        {
            return;
        }
        
        // Skips when the target is already in place. Landscape is kept when the activity is
        // landscape, landscape is targeted and its reverse-landscape request matches reverse.
        // Portrait is kept when the activity is portrait, portrait is targeted and its
        // reverse-portrait request matches reverse. Every other combination requests the new
        // orientation.
        if (!(isLandscape(activity) && toLandscape && isReverseLandscape(activity) == reverse)
                
                && (isLandscape(activity) || toLandscape || !(isReversePortrait(activity) == reverse)))
        {
            if (toLandscape)
            {
                try
                {
                    // Landscape hides the status bar with FLAG_FULLSCREEN before requesting the
                    // (reverse) landscape orientation.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    OrientationCompat.setRequestedOrientationCompat(
                            reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                            activity);
                } catch (Exception e) {
                    // Failures in the landscape path are printed only when debug logging is on and
                    // are otherwise ignored.
                    if (DebugLog.enabled)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                // The portrait path clears FLAG_FULLSCREEN, then requests portrait. It catches
                // only IllegalStateException and NullPointerException; any other exception reaches
                // the caller.
                try
                {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    OrientationCompat.setRequestedOrientationCompat(
                            reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                            activity);

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            DebugLog.info("PlayTools", "current orientation is equal the target orientation");
        }
    }

    public static void changeScreenWithExtendStatus(final Activity activity, final boolean toLandscape, final boolean extendStatus)
    {
        changeScreenWithExtendStatus(activity, toLandscape, false, extendStatus);
    }

    public static void changeScreenWithExtendStatus(final Activity activity, final boolean toLandscape, final boolean reverse, final boolean extendStatus)
    {
        // The orientation change runs first. The window adjustments below are applied even when
        // changeScreen skipped the change because the orientation already matched.
        changeScreen(activity, toLandscape, reverse);

        if (extendStatus)
        {
            // A null activity stops here, after changeScreen has already returned without acting.
            if (activity == null)
            {
                int value = CutoutWindowUtils.value;

                return;
            }

            if (toLandscape)
            {
                // The landscape branch prepares the cutout window, makes navigation translucent,
                // hides the status bar, and then enters immersive mode. The helper it uses is
                // stored in the shared static ViewUtils2.immersiveHelper.
                CutoutWindowUtils.prepareWindow(activity);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                ViewUtils2.immersiveHelper = ViewUtils2.getImmersiveHelper(activity);
                ViewUtils2.immersiveHelper.enter(activity);
            }
            else
            {
                int cutoutState = CutoutWindowUtils.value;

                HashSet models = CutoutPaddingHelper.cutoutModels;
                // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, kept only when the decor view
                // needs cutout padding. setSystemUiVisibility replaces the whole value, so every
                // other system UI flag is cleared.
                int flags = CutoutPaddingHelper.needsCutoutPadding(activity.getWindow().getDecorView()) ? 1024 : 0;

                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                ViewUtils2.immersiveHelper = ViewUtils2.getImmersiveHelper(activity);
                // Immersive mode is exited with a freshly fetched helper, after the window flags
                // have been cleared.
                ViewUtils2.immersiveHelper.exit(activity);
            }
        }
    }

}
