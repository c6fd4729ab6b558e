/*
 * Holds one download task's description and live state for a download engine that works through
 * the XTaskBean interface. A task is built from a URL, from a URL plus name and folder, or from a
 * filled CubeParams. Each of these three constructors derives the task id (fid) and then snapshots
 * scheduling values from the DownloadConfig into a ScheduleBean. While the task runs, the engine
 * pushes status, size, progress, speed and error details through the setters. Per-task options
 * live in the nested DownloadConfig and are read through getters that clamp or normalise them. The
 * object crosses process boundaries as a Parcelable whose read and write orders must match field
 * for field.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import crypto.Md5Utils;
import video.download.cube.CubeTaskUtils;

public class DownloadFileObjForCube implements Parcelable, XTaskBean, Serializable {
    private static final long serialVersionUID = 304965322929688493L;

    //默认重试次数与最大重试次数
    private static final int DEFAULT_TASK_RETRY_COUNT = 3;
    /**
     * Upper bound applied by getTaskRetryTimes; DEFAULT_TASK_RETRY_COUNT is the starting
     * taskRetryTimes of every new DownloadConfig.
     */
    private static final int MAX_TASK_RETRY_TIMES = 10;

    private String url;
    private String fileDir;
    private String fileName;
    /**
     * Task id returned by getId and used by hashCode; ensureFid fills it in the non-parcel
     * constructors, while the Parcel constructor restores whatever was written.
     */
    private String fid;
    private String biz;
    private long fileSize = 0;
    /**
     * Percentage from 0 up, recomputed only inside setCompleteSize.
     */
    private float progress;
    private long speed;
    /**
     * Raw status code as given to setStatus; the engine reads this value back through getStatus.
     */
    private int taskStatus;
    /**
     * Enum mirror of taskStatus, set only by setStatus and read only by toString; it is not
     * parceled, so a restored object has it null until setStatus runs again.
     */
    private DownloadStatus status;
    private int mNeedDel;
    private String errorCode;
    private String errorInfo;
    private int pauseReason;
    /**
     * May be null after parcel restore or direct assignment; reading through getDownloadConfig
     * recreates a default config in that case.
     */
    public DownloadConfig mDownloadConfig;
    private ScheduleBean scheduleBean;

    /**
     * Stays -1 until the first setCompleteSize call.
     */
    public long completeSize = -1;

    private long downloadStartTime;
    private long downloadTime;

    /**
     * Extra key/value pairs taken from CubeParams; getKvMap does not return this map but asks
     * CubeTaskUtils instead.
     */
    private HashMap<String, String> kvMapForCube;

    /**
     * The config is created before buildScheduleBean so the snapshot reads this task's defaults;
     * with no fid given, ensureFid derives it from fileName.
     */
    public DownloadFileObjForCube(String url, String fileName, String fileDir) {
        this.url = url;
        this.fileName = fileName;
        this.fileDir = fileDir;
        this.mDownloadConfig = new DownloadConfig();
        ensureFid();
        buildScheduleBean();
    }

    /**
     * With no fileName, ensureFid always falls back to the MD5 of the URL, and the download paths
     * stay unset until setFileName and setSaveDir are called.
     */
    public DownloadFileObjForCube(String url) {
        this.url = url;
        this.mDownloadConfig = new DownloadConfig();
        ensureFid();
        buildScheduleBean();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * place without the other shifts every later value. ensureFid and buildScheduleBean are not
     * called here because fid and scheduleBean come back from the parcel.
     */
    public DownloadFileObjForCube(Parcel in) {
        url = in.readString();
        fileDir = in.readString();
        fileName = in.readString();
        fid = in.readString();
        biz = in.readString();
        fileSize = in.readLong();
        progress = in.readFloat();
        speed = in.readLong();
        taskStatus = in.readInt();
        mNeedDel = in.readInt();
        errorCode = in.readString();
        errorInfo = in.readString();
        pauseReason = in.readInt();
        completeSize = in.readLong();
        downloadStartTime = in.readLong();
        downloadTime = in.readLong();
        scheduleBean = (ScheduleBean) in.readSerializable();
        mDownloadConfig = (DownloadConfig) in.readSerializable();
        kvMapForCube = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Public way to build from CubeParams; the int argument is not read.
     */
    public DownloadFileObjForCube(CubeParams params, int unused) {
        this(params);
    }

    /**
     * Keeps the same DownloadConfig and HashMap instances that params holds, so later edits to
     * params.downloadConfig or params.kvMap also change this task.
     */
    private DownloadFileObjForCube(CubeParams params) {
        url = params.url;
        fid = params.fid;
        biz = params.biz;
        fileName = params.fileName;
        fileDir = params.fileDir;
        fileSize = params.fileSize;
        mDownloadConfig = params.downloadConfig;
        kvMapForCube = params.kvMap;
        ensureFid();
        buildScheduleBean();
    }

    /**
     * Takes a one-time copy: later changes to priority, groupPriority or allowedInMobile in the
     * config are not seen here, and updateDownloadConfig does not rebuild it. Priorities arrive
     * already clamped to 0..10.
     */
    private void buildScheduleBean() {
        scheduleBean = new ScheduleBean();
        scheduleBean.allowDownloadInMobile = isAllowInMobile();
        scheduleBean.groupPriority = getGroupPriority();
        scheduleBean.prority = getPrority();
    }

    /**
     * An explicit fid always wins; otherwise the file name is used with every '_' turned into 'z',
     * e.g. "ep_01.mp4" gives "epz01.mp4". Only when both are empty is the MD5 of the URL used.
     */
    private void ensureFid() {
        if (TextUtils.isEmpty(fid) && !TextUtils.isEmpty(fileName)) {
            fid = fileName.replace('_', 'z');
        }
        if (TextUtils.isEmpty(fid)) {
            fid = Md5Utils.md5(url, true);
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getDownWay() {
        // Fixed value that ignores DownloadConfig.downloadWay.
        return 8;
    }

    /**
     * Clamps the configured value into MIN_PRIORITY..MAX_PRIORITY, e.g. 15 becomes 10, -3 becomes
     * 0 and 7 stays 7.
     */
    public int getGroupPriority() {
        int prority = getDownloadConfig().groupPriority;
        if (prority < DownloadConfig.MIN_PRIORITY) {
            return DownloadConfig.MIN_PRIORITY;
        } else if (prority > DownloadConfig.MAX_PRIORITY) {
            return DownloadConfig.MAX_PRIORITY;
        } else {
            return prority;
        }
    }

    /**
     * Same clamping as getGroupPriority, applied to the task's own priority.
     */
    public int getPrority() {
        int prority = getDownloadConfig().priority;
        if (prority < DownloadConfig.MIN_PRIORITY) {
            return DownloadConfig.MIN_PRIORITY;
        } else if (prority > DownloadConfig.MAX_PRIORITY) {
            return DownloadConfig.MAX_PRIORITY;
        } else {
            return prority;
        }
    }

    public String getBiz() {
        return biz;
    }

    @Override
    public String getDownloadUrl() {
        return this.url;
    }

    @Override
    public String getId() {
        return this.fid;
    }

    @Override
    public long getFileSzie() {
        return getFileSize();
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public final Map getKvMap() {
        return CubeTaskUtils.getTaskExtras(this);
    }

    @Override
    public String getDownloadPath() {
        // Joins folder and name, e.g. "/sdcard/v" and "a.mp4" give "/sdcard/v/a.mp4"; a null part
        // turns into the text "null".
        return this.fileDir + File.separator + this.fileName;
    }

    @Override
    public String getDownloadingPath() {
        // Returns the same path as getDownloadPath, so the file is written in place under its
        // final name.
        return this.fileDir + File.separator + this.fileName;
    }

    @Override
    public boolean isAllowInMobile() {
        return getDownloadConfig().allowedInMobile;
    }

    @Override
    public boolean isNeedForeground() {
        return true;
    }

    @Override
    public int getStatus() {
        return taskStatus;
    }

    @Override
    public long getCompleteSize() {
        return this.completeSize;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    /**
     * Integer division in whatever units the engine uses for downloadTime, e.g. 5000 / 4 = 1250;
     * zero time returns 0 instead of dividing by zero.
     */
    public long getAvgSpeed() {
        if (downloadTime == 0) {
            return 0;
        }
        return completeSize / downloadTime;
    }

    @Override
    public void setDownloadUrl(String st) {
        this.url = st;
    }

    public void setDownloadStartTime(long time) {
        this.downloadStartTime = time;
    }

    public long getDownloadStartTime() {
        return this.downloadStartTime;
    }

    @Override
    public int getNeeddel() {
        return mNeedDel;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public void setSaveDir(String value) {
        this.fileDir = value;
    }

    @Override
    public void setCompleteSize(long value) {
        // Progress is a percentage of fileSize, e.g. 250 of 1000 gives 25.0; with fileSize 0 or
        // negative it is 0. setFileSize does not recompute progress, so the size must be set
        // before completed bytes are reported.
        completeSize = value;
        if (fileSize <= 0) progress = 0;
        else progress = (float) ((double) completeSize / fileSize) * 100F;
    }

    @Override
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    @Override
    public long getDownloadTime() {
        return this.downloadTime;
    }

    @Override
    public void setFileSize(long value) {
        this.fileSize = value;
    }

    /**无论该任务之前是什么状态,下载引擎在恢复下载时，将它的状态设成待下载。*/
    @Override
    public boolean recoverToDoStatus() {
        return true;
    }

    public boolean forceDownload() {
        return getDownloadConfig().isForceDownload;
    }

    /**
     * Normalises and writes the result back into the config: 0 becomes 1000, any value under 100
     * (negatives too) becomes 100, and e.g. 500 is kept.
     */
    public long getCallbackInterval() {
        if (getDownloadConfig().callbackIntervalMillis == 0) {
            getDownloadConfig().callbackIntervalMillis = 1000L;
        } else if (getDownloadConfig().callbackIntervalMillis < 100L) {
            getDownloadConfig().callbackIntervalMillis = 100L;
        }
        return getDownloadConfig().callbackIntervalMillis;
    }

    public boolean putbackWhenError() {
        return DownloadConfig.readPutbackWhenError(getDownloadConfig());
    }

    public boolean deleteIfError() {
        return DownloadConfig.readDeleteIfError(getDownloadConfig());
    }

    public void minusTaskRetryTimes() {
        // Counts down one retry per call and stops at 0, e.g. 3 becomes 2; it never goes negative.
        int retryTimes = DownloadConfig.readTaskRetryTimes(getDownloadConfig());
        if (retryTimes > 0) {
            getDownloadConfig().setTaskRetryTimes(retryTimes - 1);
        }
    }

    public int getMaxRetryTimes() {
        return getDownloadConfig().maxRetryTimes;
    }

    @Override
    public int getPauseReason() {
        return this.pauseReason;
    }

    @Override
    public void setPauseReason(int value) {
        this.pauseReason = value;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        return this.scheduleBean;
    }

    /**
     * Codes -1 to 5 each map to one enum value; any other code still updates taskStatus but leaves
     * status as it was.
     */
    @Override
    public void setStatus(int value) {
        this.taskStatus = value;
        switch (value) {
            case -1:
                this.status = DownloadStatus.WAITING;
                return;
            case 0:
                this.status = DownloadStatus.DEFAULT;
                return;
            case 1:
                this.status = DownloadStatus.DOWNLOADING;
                return;
            case 2:
                this.status = DownloadStatus.FINISHED;
                return;
            case 3:
                this.status = DownloadStatus.FAILED;
                return;
            case 4:
                this.status = DownloadStatus.STARTING;
                return;
            case 5:
                this.status = DownloadStatus.PAUSING;
                return;
        }
    }

    public void setNeedDel(int value) {
        this.mNeedDel = value;
    }

    @Override
    public String getSaveDir() {
        return fileDir;
    }

    public boolean isGroupProgress() {
        return DownloadConfig.readGroupProgress(getDownloadConfig());
    }

    public boolean isForceReplaceTask() {
        return DownloadConfig.readForceReplaceTask(getDownloadConfig());
    }

    /**自动重试的功能*/
    public int getTaskRetryTimes() {
        // Clamps the stored count for the engine, e.g. 12 returns 10, -1 returns 0 and 3 returns
        // 3.
        int taskRetryTimes = DownloadConfig.readTaskRetryTimes(getDownloadConfig());
        if (taskRetryTimes >= MAX_TASK_RETRY_TIMES) {
            return MAX_TASK_RETRY_TIMES;
        } else if (taskRetryTimes <= 0) {
            return 0;
        }
        return taskRetryTimes;
    }

    public HashMap<String, String> getKvMapForCube() {
        return kvMapForCube;
    }

    /**
     * Lazily creates a default config so callers never receive null.
     */
    public DownloadConfig getDownloadConfig() {
        if (this.mDownloadConfig == null) {
            this.mDownloadConfig = new DownloadConfig();
        }
        return this.mDownloadConfig;
    }

    /**
     * Copies only the four scheduling fields from the other task's config; the ScheduleBean
     * snapshot is left untouched.
     */
    public void updateDownloadConfig(DownloadFileObjForCube other) {
        this.mDownloadConfig.allowedInMobile = other.getDownloadConfig().allowedInMobile;
        this.mDownloadConfig.priority = other.getDownloadConfig().priority;
        this.mDownloadConfig.groupPriority = other.getDownloadConfig().groupPriority;
        this.mDownloadConfig.groupName = other.getDownloadConfig().groupName;
    }

    public String getUserAgent() {
        return DownloadConfig.readUserAgent(getDownloadConfig());
    }

    @Override
    public final String getGroupId() {
        return CubeTaskUtils.getTaskUrl(this);
    }

    public String getGroupName() {
        return getDownloadConfig().groupName;
    }

    public void setGroupName(String value) {
        getDownloadConfig().groupName = value;
    }

    @Override
    public int hashCode() {
        return fid.hashCode();
    }

    /***************************************** implements Parcelable  **************************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileDir);
        dest.writeString(fileName);
        dest.writeString(fid);
        dest.writeString(biz);
        dest.writeLong(fileSize);
        dest.writeFloat(progress);
        dest.writeLong(speed);
        dest.writeInt(taskStatus);
        dest.writeInt(mNeedDel);
        dest.writeString(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(pauseReason);
        dest.writeLong(completeSize);
        dest.writeLong(downloadStartTime);
        dest.writeLong(downloadTime);
        dest.writeSerializable(scheduleBean);
        dest.writeSerializable(mDownloadConfig);
        dest.writeMap(kvMapForCube);
    }

    /**
     * Lets Android rebuild tasks from a Parcel through the Parcel constructor.
     */
    public static final Creator<DownloadFileObjForCube> CREATOR = new Creator<DownloadFileObjForCube>() {
        @Override
        public DownloadFileObjForCube createFromParcel(Parcel in) {
            return new DownloadFileObjForCube(in);
        }

        @Override
        public DownloadFileObjForCube[] newArray(int size) {
            return new DownloadFileObjForCube[size];
        }
    };

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public boolean autoNextTaskWhenError() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * Per-task options. The private flags can be read through both static read helpers and
     * instance getters, which return the same fields.
     */
    public static class DownloadConfig implements Serializable {
        private static final long serialVersionUID = 6878404786225862323L;
        public static final int MIN_PRIORITY = 0;
        public static final int MAX_PRIORITY = 10;

        public int type = 0;                                           //任务类型id，通过构建时传入
        public int priority = MIN_PRIORITY;                            //任务优先级
        public int groupPriority = MIN_PRIORITY;            //任务组优先级
        public int downloadWay = 8;
        public String groupName = "defaultGroup";
        /**
         * Returned unchanged by getMaxRetryTimes.
         */
        public int maxRetryTimes = -1;
        public boolean allowedInMobile = false;                        //是否允许移动网络,默认不允许
        public boolean supportJumpQueue = false;

        //是否强制下载
        public boolean isForceDownload = false;
        /**
         * 0 means not set; getCallbackInterval replaces it with 1000 the first time it is read.
         */
        public long callbackIntervalMillis = 0L;
        private boolean groupProgress = false;
        private boolean deleteIfError = false;
        private boolean isForceReplaceTask = false;
        /**
         * Starts at DEFAULT_TASK_RETRY_COUNT, i.e. 3; decremented by minusTaskRetryTimes.
         */
        private int taskRetryTimes = DEFAULT_TASK_RETRY_COUNT;
        private boolean putbackWhenError = false;

        //Download中的userAgent
        private String userAgent;

        public DownloadConfig() {

        }

        public DownloadConfig(int type) {
            this.type = type;
        }

        public void setGroupProgress(boolean isGroupProgress) {
            groupProgress = isGroupProgress;
        }

        public static boolean readGroupProgress(DownloadConfig config) {
            return config.groupProgress;
        }

        public void setDeleteIfError(boolean isDeleteIfError) {
            deleteIfError = isDeleteIfError;
        }

        public static boolean readDeleteIfError(DownloadConfig config) {
            return config.deleteIfError;
        }

        public static boolean readForceReplaceTask(DownloadConfig config) {
            return config.isForceReplaceTask;
        }

        public void setAllowedInMobile(boolean isAllowedInMobile) {
            allowedInMobile = isAllowedInMobile;
        }

        public boolean isAllowedInMobile() {
            return allowedInMobile;
        }

        public void setPutbackWhenError(boolean putback) {
            putbackWhenError = putback;
        }

        public static boolean readPutbackWhenError(DownloadConfig config) {
            return config.putbackWhenError;
        }

        /**
         * Turns the flag on only; setPutbackWhenError can also clear it.
         */
        public static void enablePutbackWhenError(DownloadConfig config) {
            config.putbackWhenError = true;
        }

        public void setTaskRetryTimes(int retryTimes) {
            taskRetryTimes = retryTimes;
        }

        public static int readTaskRetryTimes(DownloadConfig config) {
            return config.taskRetryTimes;
        }

        public static void writeTaskRetryTimes(DownloadConfig config, int retryTimes) {
            config.taskRetryTimes = retryTimes;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public static String readUserAgent(DownloadConfig config) {
            return config.userAgent;
        }

        public int getTaskRetryTimes() {
            return taskRetryTimes;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public boolean isGroupProgress() {
            return groupProgress;
        }

        public boolean isDeleteIfError() {
            return deleteIfError;
        }

        public boolean isPutbackWhenError() {
            return putbackWhenError;
        }

        /**
         * Prints only type, priority and allowedInMobile.
         */
        @Override
        public String toString() {
            return "DownloadConfig{" +
                    "type=" + type +
                    ", priority=" + priority +
                    ", allowedInMobile=" + allowedInMobile +
                    '}';
        }
    }


    /**
     * Mutable builder-style holder; downloadConfig and kvMap are created up front and final, so
     * callers fill them in place, and the task built from it keeps those same instances.
     */
    public static final class CubeParams {
        public String url;
        public String fid;
        public String biz;
        public String fileName;
        public String fileDir;
        public long fileSize = 0;
        public final DownloadConfig downloadConfig = new DownloadConfig();
        public final HashMap<String, String> kvMap = new HashMap<String, String>();
    }

    @Override
    public String toString() {
        return "DownloadFileObjForCube{" +
                "url='" + url + '\'' +
                ", fileDir='" + fileDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fid='" + fid + '\'' +
                ", biz='" + biz + '\'' +
                ", fileSize=" + fileSize +
                ", progress=" + progress +
                ", speed=" + speed +
                ", taskStatus=" + taskStatus +
                ", status=" + status +
                ", mNeedDel=" + mNeedDel +
                ", errorCode='" + errorCode + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", pauseReason=" + pauseReason +
                ", mDownloadConfig=" + mDownloadConfig +
                ", completeSize=" + completeSize +
                ", downloadStartTime=" + downloadStartTime +
                ", downloadTime=" + downloadTime +
                '}';
    }
}
