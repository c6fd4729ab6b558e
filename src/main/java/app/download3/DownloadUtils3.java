/*
 * Static helpers for the download module, with no shared state. They pick the ad-control value
 * from stored preferences and build the per-package video download directory under the current
 * storage root. They also append Base64-encoded lines to a file, pick PendingIntent flags by SDK
 * level, and validate a DownloadObject or convert its status enum to an integer code. Each method
 * reads only its arguments, SharedPrefsHelper or the app context. IOExceptions are passed to
 * ExceptionUtils2.reportException instead of being thrown.
 */
package app.download3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.video.download.utils.DLVException;
import com.velreren.baselib.utils.FileLogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import crypto.Base64Codec;
import debug.DebugLog;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;

public final class DownloadUtils3 {
    /**
     * Returns "4" while inside the sign-in no-ad window, otherwise the stored KEY_AD_CTRL value,
     * or "0" if none is saved.
     */
    public static String getAdControl() {
        // Both values default to -1; with those defaults the test needs time > -1 and time < -2,
        // which no current time meets, so the stored key is used.
        long startTime = SharedPrefsHelper.getLong(QyContext.getAppContext(), "sign_in_no_ad_begin_time", -1L);
        long duration = SharedPrefsHelper.getLong(QyContext.getAppContext(), "sign_in_no_ad_time_length", -1L);
        long time = System.currentTimeMillis();
        // Inside the sign-in no-ad period
        if (time > startTime && time < duration + startTime) {
            return "4";
        }
        // Only reached outside the no-ad window; the value is logged before being returned
        // unchanged.
        String key = SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_AD_CTRL", "0");
        DebugLog.infoArgs("DownloadUtils", "key_ad_ctrl = ", key);
        return key;
    }

    /**
     * Returns null when the storage root is empty. Otherwise the root is joined directly to the
     * package files path, so it must already end with a separator. Example: root
     * /storage/emulated/0/ and downloadDir abc give
     * /storage/emulated/0/Android/data/<package>/files/app/download/video/abc/.
     */
    public static String getDownloadDir(Context context, String downloadDir) {
        String appFilePath = StorageCheckor.getCurrentRootPath(context);
        if (!TextUtils.isEmpty(appFilePath)) {
            if (TextUtils.isEmpty(downloadDir)) {
                // An empty or null downloadDir yields the shared video folder itself, still ending
                // in a slash.
                return appFilePath + "Android/data/" + context.getPackageName() + "/files/app/download/video/";
            }
            return appFilePath + "Android/data/" + context.getPackageName() + "/files/app/download/video/" + downloadDir + "/";
        }
        return null;
    }

    /**
     * Appends log plus a tab and newline, Base64-encoded as one chunk, creating the file first if
     * absent. Returns false for an empty log, a failed creation or a failed open or write. It
     * returns true once the data is flushed, even if a later close fails.
     */
    public static boolean appendLineToFile(File file, String log) {
        if (!TextUtils.isEmpty(log)) {
            if (!file.exists()) {
                try {
                    // A false result here is only logged; the method still goes on to append.
                    boolean isCreateOK = file.createNewFile();
                    DebugLog.infoArgs("DownloadUtils", file.getAbsolutePath(), " create file:", Boolean.valueOf(isCreateOK));
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                    return false;
                }
            }
            FileOutputStream fos = null;
            OutputStreamWriter osw = null;
            BufferedWriter bw = null;
            try {
                // The true flag opens in append mode, so earlier records stay in place.
                fos = new FileOutputStream(file, true);
                osw = new OutputStreamWriter(fos, "UTF-8");
                bw = new BufferedWriter(osw);
                // The tab and newline are encoded together with the text, so the separator is part
                // of each record's Base64 output rather than written raw.
                bw.write(Base64Codec.encode((log + "\t\n").getBytes("UTF-8")));
                bw.flush();
                // Each close has its own try block, so a failing close is reported and the
                // remaining streams are still closed.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (osw != null) {
                    try {
                        osw.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (bw == null) {
                    return true;
                }
                try {
                    bw.close();
                    return true;
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                    return true;
                }
            } catch (FileNotFoundException fnfe) {
                ExceptionUtils2.reportException(fnfe);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (osw != null) {
                    try {
                        osw.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (bw == null) {
                    return false;
                }
                try {
                    bw.close();
                    return false;
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                    return false;
                }
            } catch (IOException exception) {
                ExceptionUtils2.reportException(exception);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (osw != null) {
                    try {
                        osw.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (bw == null) {
                    return false;
                }
                try {
                    bw.close();
                    return false;
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                    return false;
                }
            } catch (Throwable th) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (osw != null) {
                    try {
                        osw.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        ExceptionUtils2.reportException(e);
                    }
                }
                throw th;
            }
        }
        // A null or empty log writes nothing and creates no file.
        return false;
    }

    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 23+, otherwise FLAG_UPDATE_CURRENT
    public static int getPendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= 23) {
            return 201326592;
        }
        return 134217728;
    }

    /**
     * An object is valid when it is non-null, mNeedDel is not 1, and it has a non-empty tvId or
     * getStatus() returns 2. For example, an object with an empty tvId passes only when its status
     * is 2. The null and missing-tvId cases are also sent to FileLogUtils with a DLVException.
     */
    public static boolean isObjectValid(DownloadObject dObj) {
        if (dObj == null) {
            DebugLog.warn("DownloadUtils", "dObj null");
            FileLogUtils.logError("dObj null", new DLVException("dObj null"));
            return false;
        } else if (dObj.mNeedDel == 1) {
            DebugLog.warn("DownloadUtils", "dObj inValid mNeedDel");
            return false;
        } else if (!TextUtils.isEmpty(dObj.tvId) || dObj.getStatus() == 2) {
            return true;
        } else {
            DebugLog.warn("DownloadUtils", "dObj inValid tvId");
            FileLogUtils.logError("dObj inValid tvId", new DLVException("dObj inValid tvId"));
            return false;
        }
    }

    /**
     * Stores the integer code for the enum in dObj.status: DEFAULT and DOWNLOADING both become 0,
     * WAITING becomes -1, FINISHED 2 and FAILED 3. Any other value leaves the object unchanged. A
     * null dObj or a null status throws NullPointerException at the switch.
     */
    public static void normalizeStatus(DownloadObject dObj) {
        switch (dObj.status) {
            case DEFAULT:
            case DOWNLOADING:
                dObj.setStatus(0);
                return;
            case WAITING:
                dObj.setStatus(-1);
                return;
            case FINISHED:
                dObj.setStatus(2);
                return;
            case FAILED:
                dObj.setStatus(3);
                return;
            default:
                return;
        }
    }
}
