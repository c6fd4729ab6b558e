/*
 * Keeps process-wide static state for the cube native library, plus a few helpers. The load
 * status, status message, error code, download switch and flag are written through setters that
 * lock on the class, and isCubeLoadSuccess and getCubeStatus read under that same lock.
 * setCubeParam reaches the native HCDNDownloaderCreator only after setCubeLoadStatus has stored 1
 * or 2; before that it only logs. The other helpers build the cupid log switches as JSON, find the
 * deepest view in a layout and resolve the download directory.
 */
package app.cube;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.im.core.utils.UrlParamHelper;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import debug.DebugLog;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;

public final class CubeLoadManager {
    public static volatile boolean cubeReady;
    public volatile static boolean cubeDownloadEnabled;
    public volatile static String cubeAppId;
    public volatile static String cubeAppKey;
    /**
     * Not volatile; the shown reads and writes hold the class lock instead.
     */
    public static int cubeLoadStatus;
    public static int cubeErrorCode;
    /**
     * getCubeStatus returns this until setCubeStatusMessage replaces it.
     */
    public static String cubeStatusMessage = "cube not init";
    public volatile static boolean cubeFlag;
    public static int cubeInitCount;
    public static long cubeStartTime;
    public static boolean cubeEnabledFlag;
    /** The online "switch_cube_download" value ("all" when unset; "off" disables the download). */
    public static String cubeDownloadSwitch;
    /** Path of the cube library last loaded from a download, kept as last_loaded_cube_path. */
    public static String loadedCubePath;

    /**
     * Milliseconds since boot, counting deep sleep, so it does not jump when the wall clock is
     * changed.
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public synchronized static String getCubeStatus() {
        return cubeStatusMessage;
    }

    /**
     * Both keys get the same value. With DebugLog.enabled true the result is
     * {"open_cupid_log_out":"1","open_cupid_log_to_console":"1"}, otherwise both are "0". A
     * JSONException is reported and the JSON built so far is still returned.
     */
    public static String getCupidLogJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            String str;
            jSONObject.put("open_cupid_log_out", DebugLog.enabled ? "1" : "0");
            if (DebugLog.enabled) {
                str = "1";
            } else {
                str = "0";
            }
            jSONObject.put("open_cupid_log_to_console", str);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs("CubeLoadManager", "getCupidLogJson:", jSONObject.toString());
        return jSONObject.toString();
    }

    // Breadth-first walk; returns the deepest view paired with its depth (root is 1).
    public static Pair findDeepestView(View rootView) {
        LinkedList linkedList = new LinkedList();
        Pair deepestPair = new Pair(rootView, 1);
        linkedList.add(deepestPair);
        while (!linkedList.isEmpty()) {
            Pair cast = (Pair) linkedList.poll();
            // The test is strictly greater, so among views at the same maximum depth the first one
            // dequeued wins, which in breadth-first order is the earliest in child order. Example:
            // a root ViewGroup holding a ViewGroup with one TextView yields (TextView, 3); a root
            // that is not a ViewGroup yields (root, 1).
            if (((Integer) cast.second).compareTo((Integer) deepestPair.second) > 0) {
                deepestPair = cast;
            }
            if (cast.first instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) cast.first;
                Integer childDepth = ((Integer) cast.second) + 1;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    linkedList.add(new Pair(viewGroup.getChildAt(i), childDepth));
                }
            }
        }
        return deepestPair;
    }

    public static String getCubeDownloadDir(Context ctx, final String s) {
        File internalStorageFilesDir;
        // A null or empty s selects the shared app/download/ folder; otherwise a per-name
        // subfolder is used, e.g. s = "cube" gives .../app/download/cube/. The returned path ends
        // with a separator. When internal storage gives no directory, UrlParamHelper supplies the
        // path instead.
        if (!TextUtils.isEmpty(s)) {
            internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(ctx, "app/download/" + s + "/");
        } else {
            internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(ctx, "app/download/");
        }
        if (internalStorageFilesDir != null) {
            return internalStorageFilesDir.getAbsolutePath() + File.separator;
        }
        return UrlParamHelper.getDownloadDirPath(ctx, s);
    }

    public static synchronized boolean isCubeDownload() {
        DebugLog.infoObject("isCubeDownload:" + CubeLoadManager.cubeDownloadEnabled, "CubeModel");
        return CubeLoadManager.cubeDownloadEnabled;
    }

    public static synchronized boolean isCubeLoadSuccess() {
        // Statuses 1 and 2 both count as loaded; any other value, including the initial 0, does
        // not.
        return CubeLoadManager.cubeLoadStatus == 1 || CubeLoadManager.cubeLoadStatus == 2;
    }

    public static synchronized void setCubeDownload(boolean cubeState) {
        CubeLoadManager.cubeDownloadEnabled = cubeState;
        DebugLog.infoObject("init cube download config:" + CubeLoadManager.cubeDownloadEnabled, "CubeModel");
    }

    public static synchronized void setCubeLoadStatus(int loadStatus) {
        CubeLoadManager.cubeLoadStatus = loadStatus;
    }

    public static void setCubeParam() {
        // The key and value are fixed. A missing native method (UnsatisfiedLinkError) is logged
        // and swallowed rather than thrown.
        String cubeParam = "tf-status";
        String inputStr = "-1";
        DebugLog.debugFormat("CubeModel", "setCubeParam [key=", cubeParam, ", value=", inputStr, "]");
        if (CubeLoadManager.isCubeLoadSuccess()) {
            try {
                HCDNDownloaderCreator.SetCubeParam(cubeParam, inputStr);
            } catch (UnsatisfiedLinkError e) {
                DebugLog.errorFormat("CubeModel", "setCubeParam err:", e.getMessage());
                return;
            }
        } else {
            int loadStatus;
            synchronized (CubeLoadManager.class) {
                loadStatus = CubeLoadManager.cubeLoadStatus;
            }
            DebugLog.warnAtDepth(loadStatus, "CubeModel", "setCubeParam cubeLoadStatus:");
        }
    }

    public static synchronized void setCubeStatusMessage(String message) {
        CubeLoadManager.cubeStatusMessage = message;
    }

    public static synchronized void setCubeFlag(boolean state) {
        CubeLoadManager.cubeFlag = state;
    }

    public static synchronized void setCubeErrorCode(int errorCode) {
        CubeLoadManager.cubeErrorCode = errorCode;
    }
}
