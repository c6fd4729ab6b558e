/*
 * Static helpers for the download module: a free-space check with a short-lived cached result, the
 * choice of download directory, a service-filter JSON built from preferences, retry delays,
 * sleeping in one-second steps, and deletion of local video files. availableSize,
 * lastSpaceCheckTime and hasSpace are mutable static state shared by hasEnoughSpace and
 * canDownloadWithSpace, and no lock guards them. deleteLocalFiles first renames each item's file
 * or directory and then deletes it. It renames back when a deletion fails, tells the cube
 * downloader about deleted way-8 items, and returns the items it deleted.
 */
package app.download3;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.monitor.DownloadInfoMonitor;
import com.iqiyi.video.download.utils.DLVException;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import logging.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class DownloadUtils {
    /**
     * Free bytes last read by hasEnoughSpace. It starts at 0, so the first canDownloadWithSpace
     * call always measures.
     */
    public static long availableSize = 0;
    /**
     * Wall-clock millis of the last real measurement made by canDownloadWithSpace.
     */
    public static long lastSpaceCheckTime = 0;
    /**
     * Cached canDownloadWithSpace result, which stores the negation of hasEnoughSpace.
     */
    public static boolean hasSpace = false;

    /**
     * The fast flag picks getAvailSizeSync instead of getAvailSize. The comparison is strict, so
     * 100 bytes available against 100 required returns false. The storage list is copied before
     * use, so changes to sdCardItems during the loop are not seen.
     */
    public static boolean hasEnoughSpace(long requiredSize, String downloadDir, boolean fast) {
        ArrayList items = new ArrayList(StorageCheckor.sdCardItems);
        // With exactly one storage item, that item is measured whatever downloadDir is. An empty
        // list takes the loop branch and returns true without measuring.
        if (items.size() != 1) {
            Iterator i = items.iterator();
            while (i.hasNext()) {
                StorageItem item = (StorageItem) i.next();
                // The first item whose path is a prefix wins. With "/storage" listed before
                // "/storage/emulated", a directory under "/storage/emulated/0" is measured on
                // "/storage".
                if (downloadDir.startsWith(item.path)) {
                    if (fast) {
                        availableSize = item.getAvailSizeSync();
                    } else {
                        availableSize = item.getAvailSize();
                    }
                    if (availableSize > requiredSize) {
                        return true;
                    }
                    return false;
                }
            }
            // no storage holds the directory: treated as enough space
            return true;
        } else {
            StorageItem item = (StorageItem) items.get(0);
            if (fast) {
                availableSize = item.getAvailSizeSync();
            } else {
                availableSize = item.getAvailSize();
            }
            if (availableSize > requiredSize) {
                return true;
            }
            return false;
        }
    }

    /**
     * Pairs a DownloadObject with the file or directory to delete. originalFile is set only for
     * items whose downloadWay is not 6, and renamedFile only when their rename succeeded.
     * deleteLocalFiles uses those two to rename back after a failed delete.
     */
    public static final class FileTask {
        public final DownloadObject downloadObject;
        public File file;
        public File originalFile;
        public File renamedFile;

        public FileTask(File file, DownloadObject downloadObject) {
            this.downloadObject = downloadObject;
            this.file = file;
        }
    }

    public static String addHttpScheme(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("ttp://")) {
            return "h" + url;
        } else if (url.startsWith("://")) {
            return "http" + url;
        } else if (url.startsWith("//")) {
            return "http:" + url;
        } else {
            return "http://" + url;
        }
    }

    /**
     * A missing path counts as success. A directory is emptied one level deep with plain delete
     * calls, so a non-empty subdirectory stays and the final directory delete then fails. Failures
     * on child files are only logged, and the result is the directory delete. A path that is
     * neither a file nor a directory returns false.
     */
    public static boolean deleteFileOrDir(File fileOrDir) {
        if (!fileOrDir.exists()) {
            DebugLog.infoArgs("DownloadHelper", fileOrDir.getAbsolutePath(),
                    "\u4e0d\u5b58\u5728\uff0c\u4e0d\u7528\u5220\u9664\uff0c\u76f4\u63a5\u8fd4\u56detrue");
            return true;
        } else if (fileOrDir.isFile()) {
            boolean flag = fileOrDir.delete();
            if (flag) {
                DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6", fileOrDir.getAbsolutePath(), "\u5220\u9664\u6210\u529f\uff01");
                return flag;
            }
            DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6", fileOrDir.getAbsolutePath(), "\u5220\u9664\u5931\u8d25\uff01");
            return flag;
        } else if (fileOrDir.isDirectory()) {
            File[] files = fileOrDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939", fileOrDir.getAbsolutePath(), "\u4e2d\u7684",
                                file.getAbsolutePath(),
                                "\u5220\u9664\u5931\u8d25\uff0c\u5bfc\u81f4\u6587\u4ef6\u5939\u5220\u9664\u5931\u8d25\uff01");
                    }
                }
                DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939", fileOrDir.getAbsolutePath(),
                        "\u91cc\u9762\u6240\u6709\u7684\u6587\u4ef6\u90fd\u5df2\u7ecf\u5220\u9664\u6210\u529f\uff01");
            }
            boolean dirDeleted = fileOrDir.delete();
            if (dirDeleted) {
                DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939", fileOrDir.getAbsolutePath(), "\u5220\u9664\u6210\u529f\uff01");
                return dirDeleted;
            }
            DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939", fileOrDir.getAbsolutePath(), "\u5220\u9664\u5931\u8d25\uff01");
            return dirDeleted;
        } else {
            return false;
        }
    }

    /**
     * Resolves "app/download/<albumId>/", or "app/download/" when albumId is empty, under the
     * internal storage files directory. It falls back to the data files directory when that lookup
     * returns null. The result always ends with File.separator.
     */
    public static String getDownloadDir(Context context, String albumId) {
        String appRootDir;
        if (!TextUtils.isEmpty(albumId)) {
            appRootDir = "app/download/" + albumId + "/";
        } else {
            appRootDir = "app/download/";
        }
        File appRootDirFile = StorageCheckor.getInternalStorageFilesDir(context, appRootDir);
        if (appRootDirFile != null) {
            return appRootDirFile.getAbsolutePath() + File.separator;
        }
        return getDataDownloadDir(context, albumId);
    }

    /**
     * Same relative path as getDownloadDir, but under the internal data files directory, with a
     * trailing separator.
     */
    public static String getDataDownloadDir(Context context, String albumId) {
        File bizDirFile;
        if (!TextUtils.isEmpty(albumId)) {
            bizDirFile = StorageCheckor.getInternalDataFilesDir(context, "app/download/" + albumId + "/");
        } else {
            bizDirFile = StorageCheckor.getInternalDataFilesDir(context, "app/download/");
        }
        return bizDirFile.getAbsolutePath() + File.separator;
    }

    /**
     * The stored value "nofilter" is the default, so it means no filter has been computed yet. The
     * filter is then rebuilt from three switches and saved, and later calls skip the rebuild. An
     * empty result is saved as "" and is not rebuilt either. If only "8005" is on with custom
     * service "1", this returns {"service_filter":"biz_gamecenter"}.
     */
    public static String getServiceFilter(Context context) {
        String serviceFilter = SharedPrefsHelper.getString(context, "KEY_SERVICE_FILTER_CAHNGE", "nofilter");
        DebugLog.infoArgs("DownloadHelper", "final serviceFilter = ", serviceFilter);
        if (!TextUtils.isEmpty(serviceFilter) && serviceFilter.equals("nofilter")) {
            StringBuilder sb = new StringBuilder();
            DebugLog.infoObject("service filter is empty", "DownloadHelper");
            if (SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1") && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "1016", false)) {
                sb.append("biz_qishow,");
            }
            if (SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1") && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "8005", false)) {
                sb.append("biz_gamecenter,");
            }
            if (SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_SETTING_CUSTOM_SERVICE", "-1").equals("1") && SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "8003", false)) {
                sb.append("biz_appstore,");
            }
            // drop the trailing comma
            serviceFilter = sb.length() > 0 ? sb.substring(0, sb.length() - 1).toString() : "";
            SharedPrefsHelper.putStringTo(context, "KEY_SERVICE_FILTER_CAHNGE", serviceFilter, "DownloadConfigHelper", true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("service_filter", serviceFilter);
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs("DownloadHelper", "service_filter>>>", jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Delay in ms of (random 5..10 + 5 × retriedTimes) seconds. For retriedTimes 2 that is 15..20
     * s, or 15000..20000.
     */
    public static int calcRetryDelay(Random random, int retriedTimes) {
        return ((random.nextInt(6) + 5) + (retriedTimes * 5)) * 1000;
    }

    /**
     * The retry count wraps modulo 6, so the delays repeat. A count of 0 gives 10..15 s, 5 gives
     * 35..40 s, and 6 is back to 10..15 s.
     */
    public static int calcRetryDelayByTimes(Random r, int retryTimes) {
        int cycledTimes = retryTimes % 6;
        DebugLog.infoArgs("DownloadUtils", "retryTimes = ", Integer.valueOf(cycledTimes));
        return (((cycledTimes + 1) * 5) + (r.nextInt(6) + 5)) * 1000;
    }

    /**
     * Returns -1 once retriedTimes reaches max, and otherwise matches calcRetryDelayByTimes. With
     * max 3, counts 0 to 2 get delays and 3 gets -1.
     */
    public static int calcRetryDelayLimited(Random r, int retriedTimes, int max) {
        if (retriedTimes >= max) {
            return -1;
        }
        int retryTimes = retriedTimes % 6;
        DebugLog.infoArgs("DownloadUtils", "retryTimes = ", Integer.valueOf(retryTimes));
        return (((retryTimes + 1) * 5) + (r.nextInt(6) + 5)) * 1000;
    }

    /**
     * Returns true when the save directory does not have more than FileLogUtils.mediaCheckSize
     * free, because hasSpace holds the negated hasEnoughSpace result. A null bean or an empty save directory
     * returns false.
     */
    public static <B extends XTaskBean> boolean canDownloadWithSpace(B bean) {
        if (bean == null || TextUtils.isEmpty(bean.getSaveDir())) {
            return false;
        }
        // reuse the last result for 10 s while at least 512 MB were free
        if (availableSize >= 536870912 && System.currentTimeMillis() - lastSpaceCheckTime < 10000) {
            return hasSpace;
        }
        hasSpace = !hasEnoughSpace(FileLogUtils.mediaCheckSize, bean.getSaveDir(), false);
        // The time is stamped after the measurement, so the 10 s window starts when the check
        // ends.
        lastSpaceCheckTime = System.currentTimeMillis();
        return hasSpace;
    }

    /**
     * The event id is "delete_dlfiles" for finished downloads and "delete_dltask" otherwise.
     * Result 0 logs Info with the file path, and any other value logs Error with "delete error".
     */
    public static void logDeleteResult(FileTask fileTask, int result) {
        String eventId = "delete_dltask";
        if (fileTask.downloadObject.status == DownloadStatus.FINISHED) {
            eventId = "delete_dlfiles";
        }
        String content = "delete local file:" + fileTask.file;
        if (result != 0) {
            content = "delete error";
        }
        DownloadInfoMonitor.logEvent(result == 0 ? DownloadInfoMonitor.LogType.Info : DownloadInfoMonitor.LogType.Error, fileTask.downloadObject.tvId, eventId, content);
    }

    /**
     * Items with an empty directory or file name are skipped and land in neither list, so the
     * final count of requested items can exceed successes plus failures. Only the successes are
     * returned.
     */
    public static ArrayList deleteLocalFiles(List list, DownloaderHolder deleter) {
        DebugLog.infoObject("DownloadUtil->\u5f00\u59cb\u5220\u9664\u672c\u5730\u89c6\u9891\u6587\u4ef6...", "DownloadHelper");
        ArrayList deleteSuccessList = new ArrayList();
        ArrayList deleteFailList = new ArrayList();
        ArrayList deleteFileList = new ArrayList();
        // files are renamed first so that a new download cannot collide with them
        for (DownloadObject item : (List<DownloadObject>) list) {
            if (TextUtils.isEmpty(item.downloadFileDir) || TextUtils.isEmpty(item.fileName)) {
                DebugLog.infoObject("downloadFile Dir is null or fileName is null!", "DownloadHelper");
            } else {
                // For way 6, a path inside the transfer folder means a single file, renamed to
                // "<name>_<millis>". Any other way-6 path has its whole directory renamed to
                // "<dir><millis>". If the rename fails, the original path is deleted, and no
                // rename back is possible because originalFile stays unset.
                if (item.downloadWay == 6) {
                    if (item.downloadFileDir.contains("QiYiVideo_Local/QiYiVideo_transfer")) {
                        File file = new File(item.downloadFileDir, item.fileName);
                        DebugLog.infoArgs("DownloadHelper", "\u5355\u4e2a\u6587\u4ef6>>PC\u7aef\u63a8\u9001qsv,\u539f\u6587\u4ef6\u540d->", file.getAbsolutePath());
                        File renameFile = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis());
                        DebugLog.infoArgs("DownloadHelper", "\u5355\u4e2a\u6587\u4ef6>>PC\u7aef\u63a8\u9001qsvr,\u91cd\u547d\u540d\u6587\u4ef6\u540d->", renameFile.getAbsolutePath());
                        if (file.renameTo(renameFile)) {
                            DebugLog.infoArgs("DownloadHelper", file.getName(), "\u91cd\u547d\u540d\u4e3a", renameFile.getName(), "\u6210\u529f\uff01");
                            deleteFileList.add(new FileTask(renameFile, item));
                        } else {
                            DebugLog.infoArgs("DownloadHelper", file.getName(), "\u91cd\u547d\u540d\u4e3a", renameFile.getName(), "\u5931\u8d25\uff01");
                            deleteFileList.add(new FileTask(file, item));
                        }
                    } else {
                        File dir = new File(item.downloadFileDir);
                        DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939\u65b9\u5f0f>>PC\u7aef\u63a8\u9001qsv,\u539f\u6587\u4ef6\u540d\u4e3a->", dir.getAbsolutePath());
                        File renamedDir = new File(dir.getAbsolutePath() + System.currentTimeMillis());
                        DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5939\u65b9\u5f0f>>PC\u7aef\u63a8\u9001qsv,\u91cd\u547d\u540d\u6587\u4ef6\u540d->", renamedDir.getAbsolutePath());
                        if (dir.renameTo(renamedDir)) {
                            deleteFileList.add(new FileTask(renamedDir, item));
                            DebugLog.infoObject("\u6587\u4ef6\u5939\u65b9\u5f0f>>PC\u7aef\u63a8\u9001qsv\u91cd\u547d\u540d\u6210\u529f\uff01", "DownloadHelper");
                        } else {
                            deleteFileList.add(new FileTask(dir, item));
                            DebugLog.infoObject("\u6587\u4ef6\u5939\u65b9\u5f0f>>PC\u7aef\u63a8\u9001qsv\u91cd\u547d\u540d\u5931\u8d25\uff01", "DownloadHelper");
                        }
                    }
                } else {
                    // Other download ways delete the whole downloadFileDir, not only fileName,
                    // after renaming it to "<dir><millis>".
                    File downloadFile = new File(item.downloadFileDir);
                    DebugLog.infoArgs("DownloadHelper", "\u5176\u4ed6\u4e0b\u8f7d-->\u539f\u6587\u4ef6\u540d\u4e3a->", downloadFile.getAbsolutePath());
                    File originalFile = new File(downloadFile.getAbsolutePath() + System.currentTimeMillis());
                    DebugLog.infoArgs("DownloadHelper", "\u5176\u4ed6\u4e0b\u8f7d-->\u91cd\u547d\u540d\u6587\u4ef6\u540d->", originalFile.getAbsolutePath());
                    FileTask fileTask = new FileTask(downloadFile, item);
                    fileTask.originalFile = downloadFile;
                    if (downloadFile.renameTo(originalFile)) {
                        fileTask.file = originalFile;
                        fileTask.renamedFile = originalFile;
                        DebugLog.infoObject("\u5176\u4ed6\u4e0b\u8f7d\u91cd\u547d\u540d\u6210\u529f\uff01", "DownloadHelper");
                    } else {
                        DebugLog.infoObject("\u5176\u4ed6\u4e0b\u8f7d\u91cd\u547d\u540d\u5931\u8d25\uff01", "DownloadHelper");
                    }
                    deleteFileList.add(fileTask);
                }
            }
        }
        if (DebugLog.enabled) {
            StringBuilder sb = new StringBuilder("\u9700\u8981\u5220\u9664\u7684\u6587\u4ef6\u4e3a\uff1a\n");
            for (Object entry : deleteFileList) {
                sb.append(((FileTask) entry).file.getAbsolutePath()).append("\n");
            }
            DebugLog.infoObject(sb.toString(), "DownloadHelper");
            ErrorReporter.log("ADD_DOWNLOAD", "DownloadHelper", "printRemoveLog: ", sb.toString());
        }
        for (Object entry : deleteFileList) {
            FileTask task = (FileTask) entry;
            // This Info event is logged before deletion is tried. A failed delete therefore logs
            // an Info event and then an Error event.
            logDeleteResult(task, 0);
            DownloadObject object = task.downloadObject;
            DebugLog.infoObject("really delete local file", "DownloadHelper");
            if (deleteFileOrDir(task.file)) {
                // A null holder skips the cube step and its logging, but the item still counts as
                // deleted.
                if (deleter != null) {
                    // tell the cube downloader that the offline video is gone
                    if (deleter.creator != null && !TextUtils.isEmpty(object.tvId) && object.downloadWay == 8) {
                        try {
                            HCDNDownloaderCreator.SetCubeParam("delete_offlinevideo", object.tvId);
                            DebugLog.infoArgs("DownloadHelper", object.getFullName(), "--", object.tvId, "\u901a\u77e5cube\u6210\u529f!");
                        } catch (UnsatisfiedLinkError e) {
                            DebugLog.infoArgs("DownloadHelper", object.getFullName(), "--", object.tvId, "jni\u5f02\u5e38");
                            ExceptionUtils2.handleError(e);
                        }
                    } else {
                        DebugLog.infoObject("\u4e0d\u662fcube\u4e0b\u8f7d\uff0c\u4e0d\u5220\u9664\u5e7f\u544a", "DownloadHelper");
                    }
                }
                deleteSuccessList.add(object);
            } else {
                logDeleteResult(task, -1);
                File renamedFile = task.renamedFile;
                if (renamedFile != null) {
                    // Renaming back restores the path the download record holds. The rename result
                    // is logged and also reported through FileLogUtils with a DLVException.
                    String content = "renameBackResult:" + renamedFile.renameTo(task.originalFile);
                    DebugLog.infoObject(content, "DownloadHelper");
                    FileLogUtils.logException(content, new DLVException(content));
                }
                DebugLog.infoArgs("DownloadHelper", "\u6587\u4ef6\u5220\u9664\u5931\u8d25, albumId=", object.albumId, ",tvId=", object.tvId);
                ErrorReporter.log("ADD_DOWNLOAD", "DownloadHelper", "\u6587\u4ef6\u5220\u9664\u5931\u8d25, albumId=", object.albumId, ",tvId=", object.tvId);
                deleteFailList.add(object);
            }
        }
        DebugLog.infoArgs("DownloadHelper", "\u9700\u8981\u5220\u9664\u6587\u4ef6\u4e2a\u6570\uff1a", Integer.valueOf(list.size()), ", \u6210\u529f\u5220\u9664\u7684\u4e2a\u6570\uff1a", Integer.valueOf(deleteSuccessList.size()), ", \u5220\u9664\u5931\u8d25\u7684\u4e2a\u6570\uff1a", Integer.valueOf(deleteFailList.size()));
        ErrorReporter.log("ADD_DOWNLOAD", "DownloadHelper", "\u9700\u8981\u5220\u9664\u6587\u4ef6\u4e2a\u6570\uff1a", Integer.valueOf(list.size()), ", \u6210\u529f\u5220\u9664\u7684\u4e2a\u6570\uff1a", Integer.valueOf(deleteSuccessList.size()), ", \u5220\u9664\u5931\u8d25\u7684\u4e2a\u6570\uff1a", Integer.valueOf(deleteFailList.size()));
        return deleteSuccessList;
    }

    /**
     * Sleeps whole seconds, truncating the given millis, so 2500 sleeps 2 s. isDownloading is a
     * copied value, so false returns at once and true sleeps the full time. An interrupt sets the
     * flag again and returns early.
     */
    public static void sleepSeconds(long millis, boolean isDownloading) {
        long seconds = millis / 1000;
        int i = 0;
        while (isDownloading && ((long) i) < seconds) {
            try {
                Thread.sleep(1000);
                i++;
            } catch (InterruptedException e) {
                DebugLog.infoArgs("DownloadUtils", "InterruptedException->", e.getMessage());
                Thread current = Thread.currentThread();
                current.interrupt();
                return;
            }
        }
    }
}
