/*
 * Keeps download state in static fields: four lists of DownloadObject that saveList and loadList
 * persist with Java serialization in the app's internal files directory, and a Bundle of per-key
 * task counts. updateCounter recounts a list through a DownloadObjectFilter, stores the count
 * under its key and fires a callback when the count changes. getCounters seeds that same Bundle
 * once from a comma-separated shared-preference string before returning it, and only fills it if
 * nothing has been stored yet.
 */
package app.download3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.download.constants.DownloadConstants;
import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.velreren.baselib.utils.NumberUtils;
import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class ReddotHelper {
    /**
     * Shared mutable lists; ReddotSaveTask writes each to its own file or deletes that file when
     * the list is empty.
     */
    public static final ArrayList<DownloadObject> videoReddotObjects = new ArrayList<>();
    public static final ArrayList<DownloadObject> albumReddotObjects = new ArrayList<>();
    public static final ArrayList<DownloadObject> mymainReddotObjects = new ArrayList<>();
    public static final ArrayList<DownloadObject> myTabReddotObjects = new ArrayList<>();

    /**
     * Maps a key to a task count; updateCounter writes it and getCounters returns this same
     * instance, never a copy.
     */
    public static final Bundle counters = new Bundle();

    /**
     * Once true, getCounters skips the shared-preference read, so the stored string is parsed at
     * most once while this flag stays set.
     */
    public static boolean countersLoaded;
    public static String lastKey;

    /**
     * Serializes the whole list with one writeObject call into the named file, replacing any
     * earlier contents; a null list leaves the file untouched, and an IOException, including one
     * from an element that is not serializable, is reported rather than thrown.
     */
    public static void saveList(Context context, ArrayList list, String name) {
        DebugLog.infoObject("saveReddotList", "ReddotHelper");
        if(list == null) {
            DebugLog.infoObject("saveReddotList is null", "ReddotHelper");
            return;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            DebugLog.infoObject("saveReddotList>>>start", "ReddotHelper");
            File file = new File(StorageCheckor.getInternalStorageFilesDir(context, null), name);
            // Creates missing parent directories before opening the stream; mkdirs returns false
            // when they already exist, which is only logged.
            if (!file.exists()) {
                File dir = file.getParentFile();
                boolean mkdirs = dir.mkdirs();
                DebugLog.infoArgs("ReddotHelper", "create dir result = ", mkdirs, ">>", dir.getAbsolutePath());
            }
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
            DebugLog.infoObject("saveReddotList>>>success", "ReddotHelper");
        } catch (IOException e) {
            DebugLog.infoObject("saveReddotList>>>exceptioin", "ReddotHelper");
            ExceptionUtils2.reportException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    /**
     * Removes the named file if present, so a later loadList of that name returns an empty list; a
     * failed delete is only logged.
     */
    public static void deleteList(Context context, String name) {
        try {
            File file = new File(StorageCheckor.getInternalStorageFilesDir(context, null), name);
            if (file.exists()) {
                boolean deleted = file.delete();
                DebugLog.infoArgs("ReddotHelper", "delete result = ", deleted, file.getAbsolutePath());
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Counts the entries of list that the filter accepts and stores the total under key, except
     * while either download page is visible, when the stored count is left unchanged and nothing
     * is notified.
     */
    public static void updateCounter(List<DownloadObject> list, String key, @NonNull DownloadObjectFilter filter) {
        if (DownloadConstants.isDownloadViewVisible()) {
            DebugLog.infoObject("下载页面，不记录暂停、失败任务数", "ReddotHelper");
            return;
        }
        if (DownloadConstants.isDownloadCenterVisible()) {
            DebugLog.infoObject("离线中心页面，不记录暂停、失败任务数", "ReddotHelper");
            return;
        }
        // -1 marks a key never stored, so the first computed count, even 0, differs and triggers a
        // notification.
        int oldCounter = counters.getInt(key, -1);
        int counter;
        if(list == null || list.isEmpty()) {
            counter = 0;
            DebugLog.infoArgs("ReddotHelper", "task count for ",key," = ", counter);
            counters.putInt(key, counter);
        } else {
            counter = 0;
            for (DownloadObject object: list) {
                // Entries that isAiDownload flags, null entries and entries the filter rejects add
                // nothing to the count.
                if (DownloadUtils2.isAiDownload(object)) {
                    continue;
                }
                if (object == null) {
                    continue;
                }
                if (!filter.matches(object)) {
                    continue;
                }
                // an error code of the form "x__n" counts as n tasks
                int errorCode = 0;
                if (!TextUtils.isEmpty(object.errorCode)) {
                    // For example "E1__3" splits into two parts and adds 3, while "E1" or
                    // "a__b__c" does not give two parts and adds 1, as does a second part whose
                    // parsed value is not positive.
                    String[] errorCodeArray = object.errorCode.split("__");
                    if (errorCodeArray.length == 2) {
                        errorCode = NumberUtils.parseInt(0, errorCodeArray[1]);
                    }
                }
                if (errorCode > 0) {
                    counter += errorCode;
                } else {
                    counter++;
                }
            }
            counters.putInt(key, counter);
            DebugLog.infoArgs("ReddotHelper", "task count for ",key," = ", counter);
        }
        // Only a changed count calls notifyMyMainCounterUpdated, so repeated calls with the same
        // result stay silent.
        if (oldCounter != counter) {
            DebugLog.infoArgs("ReddotHelper", "task count for ",key," changed");
            CallbackActionUtils.notifyMyMainCounterUpdated();
        }
    }

    /**
     * Reads back a list written by saveList; a missing file, a read error or an unknown class
     * yields an empty list, and these errors are only logged, not reported.
     */
    public static List<DownloadObject> loadList(Context context, String name) {
        DebugLog.infoObject("getReddotListFromFile", "ReddotHelper");
        List<DownloadObject> list = new ArrayList<>();
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            DebugLog.infoObject("getReddotListFromFile>>>start", "ReddotHelper");
            File file = new File(StorageCheckor.getInternalStorageFilesDir(context, null), name);
            if (!file.exists()) {
                return list;
            }
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            list = (List<DownloadObject>) ois.readObject();
            DebugLog.infoObject("getReddotListFromFile>>success", "ReddotHelper");
        } catch (ClassNotFoundException | IOException e) {
            DebugLog.infoArgs("ReddotHelper", "getReddotListFromFile>>exception = ", e.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        return list;
    }

    /**
     * Logs the name of each element, which must be a DownloadObject; a null or empty list logs "no
     * data".
     */
    public static void logList(ArrayList list) {
        if(list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                DebugLog.infoArgs("ReddotHelper", "object = ", ((DownloadObject)list.get(i)).getName());
            }
        } else {
            DebugLog.infoObject("no data", "ReddotHelper");
        }
    }

    /**
     * On the first call parses the preference string; for "5,1,2,0" it puts done 5, fail 1, pause
     * 2 and downloading 0. An empty string or one with fewer than four fields leaves the Bundle as
     * it is, and countersLoaded is set anyway, so the read is not retried.
     */
    @NonNull
    public static Bundle getCounters() {
        if (!countersLoaded) {
            // counters is a final field initialized to a Bundle, so my always refers to counters
            // itself.
            Bundle my = counters != null ? counters : new Bundle();
            // stored as "done,fail,pause,downloading"
            String countStr = SharedPrefsHelper.getString(QyContext.getAppContext(),
                    "download.sp.message_counter_array", "");
            if (!TextUtils.isEmpty(countStr)) {
                String[] tmp = countStr.split(",");
                if (tmp.length >= 4) {
                    int pause = NumberUtils.parseInt(0, tmp[2]);
                    int done = NumberUtils.parseInt(0, tmp[0]);
                    int fail = NumberUtils.parseInt(0, tmp[1]);
                    int downloading = NumberUtils.parseInt(0, tmp[3]);
                    // Stored values only fill an empty Bundle; any count that updateCounter
                    // already put wins over the preference.
                    if (my.isEmpty()) {
                        my.putInt("pause", pause);
                        my.putInt("fail", fail);
                        my.putInt("done", done);
                        my.putInt("downloading", downloading);
                    }
                    DebugLog.infoArgs("ReddotUtils", "loadMyMainDownloadCounter: ", countStr);
                }
            }
            countersLoaded = true;
        }
        return counters;
    }

    /**
     * Predicate used by updateCounter to pick which non-null objects are counted.
     */
    public interface DownloadObjectFilter {
        boolean matches(@NonNull DownloadObject object);
    }

    public static final DownloadObjectFilter failedFilter = new DownloadObjectFilter() {
        @Override
        public boolean matches(@NonNull DownloadObject object) {
            return object.status == DownloadStatus.FAILED;
        }
    };

    /**
     * Accepts WAITING objects, and DEFAULT objects that carry a non-empty errorCode; an errorCode
     * on any other status does not make an object match.
     */
    public static final DownloadObjectFilter waitingFilter = new DownloadObjectFilter() {
        @Override
        public boolean matches(@NonNull DownloadObject object) {
            DownloadStatus status = object.status;
            return status == DownloadStatus.WAITING ||
                    (status == DownloadStatus.DEFAULT && !TextUtils.isEmpty(object.errorCode));
        }
    };
}
