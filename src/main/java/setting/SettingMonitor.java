/*
 * Finds a writable location for setting.log and appends timestamped setting lines to it, then
 * reads the record back. Path lookup tries two places: an internal directory from the
 * download-path helper, and a Downloads directory chosen by storage mode. When the internal lookup
 * fails, an empty file is created on the SD card instead. saveSettingRecord writes the same line
 * to both internal and external files when their paths are non-empty. getSettingRecord reads the
 * internal file and falls back to the external one only when the internal path is empty.
 */
package setting;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import app.zaldaza.ExceptionUtils2;

import app.download3.DownloadUtils3;

import com.iqiyi.im.core.utils.UrlParamHelper;

import crypto.Base64Codec;

import debug.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.NoPermissionException;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.context.QyContext;

/**
 * @description: 保存在setting.log中的记录情况
 * 以{年-月-日-时:分:秒:@配置值}的形式保存。
 */

public final class SettingMonitor {
    /**
     * Built from the package name when the class is initialized, so QyContext must already hold
     * the application context. It is later joined to the SD card path with no separator added.
     */
    public final static String settingLogRelativePath = "Android/data/"
            + QyContext.getAppContext().getPackageName() + "/files/app/download/setting.log";
    /**
     * Only getInstance creates this. All methods shown are static and the class holds no instance
     * state.
     */
    public static SettingMonitor instance = null;

    /**
     * 内置存储路径
     */
    public static String getInternalSettingPath(Context context) {
        // Stays "" when the context is null or the directory cannot be made. In those cases the SD
        // card fallback creates its own file but does not put that file's path here, so callers
        // see an empty internal path.
        String filePath = "";
        try {
            if (context == null) {
                DebugLog.infoObject("getInternalSettingPath>>context==null", TAG);
                //context 为空，在sdcard上创建 Android/data/包名/files/app/download/setting.log
                createSettingFileOnSdcard();
            } else {
                String dirPath = UrlParamHelper.getDownloadDirPath(context, "log");
                File fileDir = new File(dirPath);
                if (fileDir.exists()) {
                    //文件目录存在
                    DebugLog.infoObject("getInternalSettingPath>>file.exists()", TAG);
                    filePath = fileDir.getAbsolutePath() + "/setting.log";
                } else {
                    DebugLog.infoObject("getInternalSettingPath>>file does not exist", TAG);
                    //不存在，创建
                    boolean result = fileDir.mkdirs();
                    if (result) {
                        DebugLog.infoObject("getInternalSettingPath>>文件夹创建成功", TAG);
                        filePath = fileDir.getAbsolutePath() + "/setting.log";
                    } else {
                        //如果创建文件夹失败就在sdcard上创建setting.log
                        DebugLog.infoObject("getInternalSettingPath>>文件夹创建失败", TAG);
                        createSettingFileOnSdcard();
                    }
                }
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs(TAG, "getInternalSettingPath = ", filePath);
        return filePath;
    }

    /**
     * 外置sdcard路径
     */
    public static String getExternalSettingPath(final Context context) {
        String filePath = "";

        try {
            File filesDir;

            // In sandbox mode the app-specific Downloads directory is used; otherwise the shared
            // public Downloads directory is used.
            if (StorageCheckor.isSandboxModel()) {
                filesDir = StorageCheckor.getInternalStorageFilesDir(context, Environment.DIRECTORY_DOWNLOADS);
            } else {
                filesDir = StorageCheckor.getStoragePublicDir(context, Environment.DIRECTORY_DOWNLOADS);
            }

            if (!filesDir.exists()) {
                DebugLog.infoObject("DOWNLOAD目录不存在", TAG);
                boolean result = filesDir.mkdirs();
                if (result) {
                    filePath = filesDir.getAbsolutePath() + "/setting.log";
                    DebugLog.infoObject("创建DOWNLOAD目录成功", TAG);
                } else {
                    DebugLog.infoObject("创建DOWNLOAD目录失败，setting.log路径为空", TAG);
                }
            } else {
                DebugLog.infoObject("DOWNLOAD目录存在", TAG);
                filePath = filesDir.getAbsolutePath() + "/setting.log";
            }
        } catch (NoPermissionException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs(TAG, "getExternalSettingPath:", filePath);
        return filePath;
    }

    /**
     * Creates the file only if it is absent. File.createNewFile does not create missing parent
     * directories; in that case the IOException is reported and logged. Nothing is returned to the
     * caller.
     */
    public static void createSettingFileOnSdcard() {
        File fileOnSdcard;

        StorageItem storageItem = StorageCheckor.getInternalSDCardItem();

        if (storageItem != null) {
            fileOnSdcard = new File(storageItem.path + settingLogRelativePath);
            if (!fileOnSdcard.exists()) {
                try {
                    boolean result = fileOnSdcard.createNewFile();
                    DebugLog.infoArgs(TAG, fileOnSdcard.getAbsolutePath(), " create file:", result);
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                    DebugLog.infoArgs(TAG, "getLastSettingPath Exception：", e.getMessage());
                }
            }
            DebugLog.infoArgs(TAG, "getLastSettingPath setting file path:", fileOnSdcard.getAbsolutePath());
        } else {
            DebugLog.infoObject("getLastSettingPath has no sdcard!!", TAG);
        }
        DebugLog.infoArgs(TAG, "getLastSettingPath = ", "");
    }

    private static final String TAG = "SettingMonitor";


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SettingMonitor getInstance() {
        if (instance == null) {
            instance = new SettingMonitor();
        }

        return instance;
    }

    /**
     * 获取setting.log中的记录，能解码时返回解码后的内容
     */
    public static String getSettingRecord(Context context) {
        String filePath = getInternalSettingPath(context);// 内存路径
        String record;
        // The external path is tried only when the internal path is empty, not when the internal
        // file is empty or missing.
        if (!TextUtils.isEmpty(filePath)) {
            record = FileUtils.fileToString(filePath);
            DebugLog.infoObject("获取内部路径文件记录", TAG);
        } else {
            DebugLog.infoObject("内部路径为空", TAG);
            filePath = getExternalSettingPath(context);//外置存储路径
            if (!TextUtils.isEmpty(filePath)) {
                record = FileUtils.fileToString(filePath);
                DebugLog.infoObject("获取外部路径文件记录", TAG);
            } else {
                DebugLog.infoObject("外部路径为空", TAG);
                record = "";
            }
        }

        try {
            // The record is decoded as NO_WRAP Base64 and read as UTF-8 text. If decoding throws,
            // the exception is reported and the raw record is returned unchanged. An empty record
            // goes through the same decode step.
            String decodeRecord = new String(Base64Codec.decode(record, Base64.NO_WRAP), "UTF-8");
            DebugLog.infoArgs(TAG, "decodeRecord:", decodeRecord);
            return decodeRecord;
        } catch (UnsupportedEncodingException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        } catch (IllegalArgumentException e) {
            ExceptionUtils2.reportNamedException(TAG, e);
        }

        return record;
    }

    /**
     * 在内部和外部的setting.log中追加一条带时间的记录
     *
     * @param context
     */
    public static void saveSettingRecord(Context context, String setting) {
        DebugLog.infoArgs(TAG, "saveSettingRecord>>type:", setting);
        //保存内容为：时间（年-月-日-时:分:秒:）+"@"+字段值
        Date startDate = new Date();
        // HH is the 24-hour clock and the pattern ends with a colon before "@" is added. A call at
        // 09:05:03 with setting "1" produces a line ending in "-09:05:03:@1".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:");
        String startDateStr = format.format(startDate);
        StringBuilder settingStr = new StringBuilder(startDateStr);
        settingStr.append("@").append(setting);
        DebugLog.infoArgs(TAG, "saveSettingRecord:", settingStr.toString());
        String filePath = getInternalSettingPath(context);
        if (!TextUtils.isEmpty(filePath)) {
            // The internal and external appends are independent, so a failure or an empty path on
            // one side does not stop the write to the other.
            final boolean internal = DownloadUtils3.appendLineToFile(new File(filePath), settingStr.toString());
            if (internal) {
                DebugLog.infoObject("saveSettingRecord internal success!!", TAG);
            } else {
                DebugLog.infoObject("saveSettingRecord internal fail!!", TAG);
            }
        } else {
            DebugLog.infoObject("内部路径为空", TAG);
        }

        filePath = getExternalSettingPath(context);
        if (!TextUtils.isEmpty(filePath)) {
            final boolean external = DownloadUtils3.appendLineToFile(new File(filePath), settingStr.toString());
            if (external) {
                DebugLog.infoObject("saveSettingRecord external success!!", TAG);
            } else {
                DebugLog.infoObject("saveSettingRecord external fail!!", TAG);
            }
        } else {
            DebugLog.infoObject("外部路径为空", TAG);
        }

        // The read-back result is discarded. It runs only so the decoded record shows up in the
        // debug log.
        if (DebugLog.enabled) {
            getSettingRecord(context);
        }
    }
}
