/*
 * Holds the device's real screen size as landscape and portrait width/height pairs in a lazily
 * created singleton. The constructor reads the global player context once. If that context is
 * still null at the first getInstance(), all four sizes stay 0 until initScreenSize gets a context
 * or the setters are used. isFullScreen derives its answer from the stored landscape pair.
 */
package org.teldetix.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.teldetix.video.mode.PlayerGlobalStatus;

import player.log.PlayerLog;

public class CommonStatus {
    private static final String TAG = "CommonStatus";

    /**
     * The nested holder is initialized only on the first getInstance() call, so the class-loading
     * rules create the instance lazily and once, without explicit locking.
     */
    public static final class SingletonHolder {
        public static final CommonStatus instance = new CommonStatus();
    }

    public static CommonStatus getInstance() {
        return SingletonHolder.instance;
    }

    private CommonStatus() {
        Context context = PlayerGlobalStatus.playerGlobalContext;
        if (context != null) {
            initScreenSize(context);
        }
    }

    public int getLandHeight() {
        return mLandHeight;
    }

    public int getLandWidth() {
        return mLandWidth;
    }

    public int getPortHeight() {
        return mPortHeight;
    }

    public int getPortWidth() {
        return mPortWidth;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void initScreenSize(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getRealMetrics(metrics);
                    PlayerLog.logDebugText(TAG, "CommonStatus initScreenSize widthPixels = " +
                            metrics.widthPixels + ", heightPixels = " + metrics.heightPixels);
                    // The longer side becomes landscape width and portrait height, and the shorter
                    // side becomes landscape height and portrait width, so the result is the same
                    // in either rotation. For example, 1080x2340 gives landscape 2340x1080 and
                    // portrait 1080x2340.
                    mLandWidth = mPortHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
                    mLandHeight = mPortWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
                }
            }
        }
    }

    public boolean isFullScreen() {
        int height = CommonStatus.getInstance().getLandHeight();
        int width = CommonStatus.getInstance().getLandWidth();
        // Reads the singleton rather than this. It is true only when the landscape height is
        // positive and the width exceeds it, e.g. 2340/1080 ≈ 2.17 > 1; the height check avoids
        // dividing by zero before sizes are known.
        return height > 0 && (float) width / height > 1;
    }

    public void setLandHeight(int height) {
        mLandHeight = height;
    }

    public void setLandWidth(int width) {
        mLandWidth = width;
    }

    public void setPortHeight(int height) {
        mPortHeight = height;
    }

    public void setPortWidth(int width) {
        mPortWidth = width;
    }

    /**
     * Field initializers run before the constructor body, so they do not reset the sizes that
     * initScreenSize stores from the constructor.
     */
    private int mLandWidth = 0;
    private int mLandHeight = 0;
    private int mPortWidth = 0;
    private int mPortHeight = 0;
}
