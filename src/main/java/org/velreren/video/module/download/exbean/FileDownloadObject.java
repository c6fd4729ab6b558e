/*
 * Describes one file download task that is filled in by the caller and then updated as the
 * download runs. Tasks are built by the constructor or by Builder, and both fall back to the url
 * when no id is given. Every config-based getter reads through getDownloadConfig(), which rebuilds
 * a missing config, so those getters never see null. setStatus keeps the raw status code and also
 * moves the DownloadStatus that getDownloadStatus() reports. For Parcelable, the whole object
 * graph is written with Java serialization and read back as a new instance.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One file download task (images, plugins, libraries, apks ...): where it comes from, where it
 * goes, how far it got, and the DownloadConfig the caller gave it. The id defaults to the url.
 * While downloading, data goes to getDownloadingPath() (the target path + ".cdf").
 */
public class FileDownloadObject implements XTaskBean, Parcelable, Serializable, Cloneable {
    /**
     * Parcels carry this object by Java serialization, so the writing side and the reading side
     * must agree on this id and on a compatible field layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id getId() returns. The public constructor always sets it to the url, and Builder sets
     * it to taskId unless that is null or empty.
     */
    private String fileId;
    private String url;
    private String fileName;
    private String filePath;

    /**
     * Public and assignable, even to null. Read it through getDownloadConfig(), which replaces
     * null with a fresh default config.
     */
    public DownloadConfig mDownloadConfig;

    /** Bytes written so far, -1 while unknown. */
    public long completeSize = -1;
    /** Size of the whole file, -1 while unknown. */
    public long totalSize = -1;
    /** Length the server announced, -1 while unknown. */
    public long contentLength = -1;
    public long speed;
    public String errorCode;
    private String errorInfo;

    /**
     * Raw code given to setStatus and returned by getStatus. The status field below is only
     * updated for codes -1 to 5.
     */
    private int taskStatus;
    private DownloadStatus status = DownloadStatus.DEFAULT;
    private int pauseReason;
    private int downWay;
    private long downloadStartTime;
    private long downloadTime;
    private int redirectNum;
    private long redirectTime;
    private boolean httpDns;
    private int recomType;
    private List<FollowUpBean> followUpBeanList;

    /**
     * @param url      the download url, also the task id
     * @param fileName the name shown for the file
     * @param filePath the full path the file is saved to
     */
    public FileDownloadObject(String url, String fileName, String filePath) {
        // Because the url doubles as the id here, two tasks made this way for the same url share
        // one id.
        this.fileId = url;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.mDownloadConfig = new DownloadConfig();
    }

    private FileDownloadObject(Builder builder) {
        this.url = builder.url;
        // For example, taskId("") or no taskId call makes getId() return the url.
        this.fileId = TextUtils.isEmpty(builder.fileId) ? builder.url : builder.fileId;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
        // This checks the field just assigned. A builder with filePath "/sdcard/dl/b.apk" and no
        // fileName gets the name "b.apk".
        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
            fileName = new File(filePath).getName();
        }
        // The built task keeps the builder's own DownloadConfig object rather than a copy. Reusing
        // a Builder for another task therefore shares one config between the tasks.
        this.mDownloadConfig = builder.downloadConfig != null ? builder.downloadConfig : new DownloadConfig();
    }

    /** Collects a task: set url, filePath (full path), optionally fileId and fileName, then build(). */
    public static class Builder {
        public String url;
        public String fileId;
        public String fileName;
        public String filePath;
        /**
         * The builder methods below write straight into this object, so their settings reach the
         * task only through it.
         */
        public DownloadConfig downloadConfig = new DownloadConfig();

        public Builder taskId(String id) {
            this.fileId = id;
            return this;
        }

        /**
         * Stored as config.type, which getBizType() and getType() return.
         */
        public Builder bizType(int type) {
            downloadConfig.type = type;
            return this;
        }

        public Builder groupName(String name) {
            downloadConfig.groupName = name;
            return this;
        }

        public Builder setPriority(int priority) {
            downloadConfig.priority = priority;
            return this;
        }

        public Builder allowedInMobile(boolean allowed) {
            downloadConfig.allowedInMobile = allowed;
            return this;
        }

        public FileDownloadObject build() {
            return new FileDownloadObject(this);
        }
    }

    /** How a file task is run and reported. */
    public static class DownloadConfig implements Serializable {
        private static final long serialVersionUID = 1L;

        /** Business type of the task (reported as biz). */
        public int type;
        public int priority;
        public int groupPriority;
        public String groupName;
        /** Whether the group reports one progress for all its files. */
        public boolean groupProgress;
        /** -1: the downloader's default. */
        public int maxRetryTimes = -1;
        public int taskRetryTimes;
        public boolean allowedInMobile;
        public boolean supportJumpQueue;
        public boolean isForceDownload;
        public boolean putbackWhenError;
        public boolean deleteIfError;
        public long callbackIntervalMillis;
        public String userAgent;
        public boolean needVerify;
        /** How verifySign is checked (see FileDownloadAgent). */
        public int verifyWay;
        public String verifySign;
        public boolean supportUnzip;
        public boolean keepZipDirectory;
        public boolean verifyContentLength;
        public boolean exclusive;
        public boolean serial;
        /** Started by the user rather than in the background. */
        public boolean manual;
        public boolean patch;
        public String notificationDeeplink;
        /**
         * The four callback flags start true, and every other flag starts false.
         */
        public boolean needStartCallback = true;
        public boolean needDownloadingCallback = true;
        public boolean needErrorCallback = true;
        public boolean needAbortCallback = true;

        public void setAllowedInMobile(boolean allowed) {
            this.allowedInMobile = allowed;
        }

        public void setTaskRetryTimes(int times) {
            this.taskRetryTimes = times;
        }

        public void setNeedStartCallback(boolean need) {
            this.needStartCallback = need;
        }

        public void setNeedDownloadingCallback(boolean need) {
            this.needDownloadingCallback = need;
        }

        public void setNeedErrorCallback(boolean need) {
            this.needErrorCallback = need;
        }

        public void setNeedAbortCallback(boolean need) {
            this.needAbortCallback = need;
        }

        @Override
        public String toString() {
            // Only a few of the config fields are printed here.
            return "DownloadConfig{type=" + type + ", priority=" + priority + ", groupName=" + groupName
                    + ", allowedInMobile=" + allowedInMobile + ", maxRetryTimes=" + maxRetryTimes + "}";
        }
    }

    public DownloadConfig getDownloadConfig() {
        // A new default config has priority 0, no group, maxRetryTimes -1, and the need*Callback
        // flags set to true.
        if (mDownloadConfig == null) {
            mDownloadConfig = new DownloadConfig();
        }
        return mDownloadConfig;
    }

    public int getBizType() {
        return getDownloadConfig().type;
    }

    public String getGroupName() {
        return getDownloadConfig().groupName;
    }

    public void setGroupName(String name) {
        getDownloadConfig().groupName = name;
    }

    public boolean isGroupProgress() {
        return getDownloadConfig().groupProgress;
    }

    /**
     * Same value that getScheduleBean() copies into ScheduleBean.prority.
     */
    public int getPrority() {
        return getDownloadConfig().priority;
    }

    public String getUserAgent() {
        return getDownloadConfig().userAgent;
    }

    public long getCallbackInterval() {
        return getDownloadConfig().callbackIntervalMillis;
    }

    public int getMaxRetryTimes() {
        return getDownloadConfig().maxRetryTimes;
    }

    public boolean deleteIfError() {
        return getDownloadConfig().deleteIfError;
    }

    public boolean forceDownload() {
        return getDownloadConfig().isForceDownload;
    }

    public boolean isExclusiveTask() {
        return getDownloadConfig().exclusive;
    }

    public boolean isSerialTask() {
        return getDownloadConfig().serial;
    }

    public boolean verifyContentLength() {
        return getDownloadConfig().verifyContentLength;
    }

    public boolean isManual() {
        return getDownloadConfig().manual;
    }

    public boolean isPatch() {
        return getDownloadConfig().patch;
    }

    public String notificationDeeplink() {
        return getDownloadConfig().notificationDeeplink;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getFileSize() {
        return totalSize;
    }

    /** Percent done, 0 when the size is unknown. */
    public float getDownloadPercent() {
        // Both sizes start at -1, so an untouched task reports 0. With completeSize 512 and
        // totalSize 2048 this returns 25.0.
        if (totalSize <= 0 || completeSize <= 0) {
            return 0f;
        }
        // Capped so that a completeSize larger than totalSize still reports 100.
        return Math.min(100f, completeSize * 100f / totalSize);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadPath(String path) {
        this.filePath = path;
    }

    public void setDownWay(int downWay) {
        this.downWay = downWay;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long time) {
        this.downloadStartTime = time;
    }

    /** Bytes per millisecond of download time; 0 before any time was counted. */
    public long getAvgSpeed() {
        // Integer division: completeSize 10000 over downloadTime 3 gives 3333, and the remainder
        // is dropped.
        if (downloadTime <= 0 || completeSize <= 0) {
            return 0;
        }
        return completeSize / downloadTime;
    }

    public int getRedirectNum() {
        return redirectNum;
    }

    public void setRedirectNum(int redirectNum) {
        this.redirectNum = redirectNum;
    }

    public long getRedirectTime() {
        return redirectTime;
    }

    public void setRedirectTime(long redirectTime) {
        this.redirectTime = redirectTime;
    }

    public boolean isHttpDns() {
        return httpDns;
    }

    public void setHttpDns(boolean httpDns) {
        this.httpDns = httpDns;
    }

    public int getRecomType() {
        return recomType;
    }

    public void setRecomType(int recomType) {
        this.recomType = recomType;
    }

    public List<FollowUpBean> getFollowUpBeanList() {
        return followUpBeanList;
    }

    public void setFollowUpBeanList(List<FollowUpBean> list) {
        this.followUpBeanList = list;
    }

    public DownloadStatus getDownloadStatus() {
        return status;
    }

    // ---- XTaskBean ----

    @Override
    public int getType() {
        // The scheduler's type is the business type from the config, not a separate field.
        return getBizType();
    }

    @Override
    public int getDownWay() {
        return downWay;
    }

    @Override
    public String getId() {
        return fileId;
    }

    @Override
    public String getGroupId() {
        return getGroupName();
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /** File tasks carry no extra values. */
    @Override
    public Map getKvMap() {
        // Callers get null here, not an empty map.
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public void setDownloadUrl(String url) {
        this.url = url;
    }

    /** The folder of the target file, ending with a separator; "" when no path is set. */
    @Override
    public String getSaveDir() {
        // For "/sdcard/dl/a.apk" this returns "/sdcard/dl/" plus the separator. A bare "a.apk" has
        // no parent, so it returns "".
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File parent = new File(filePath).getParentFile();
        // getAbsolutePath resolves a relative parent against the process's working directory.
        return parent == null ? "" : parent.getAbsolutePath() + File.separator;
    }

    @Override
    public String getDownloadPath() {
        return filePath;
    }

    @Override
    public String getDownloadingPath() {
        // The partial file sits beside the target, for example "/sdcard/dl/a.apk.cdf". With no
        // path set, Java string concatenation gives "null.cdf".
        return filePath + ".cdf";
    }

    @Override
    public long getFileSzie() {
        // Returns the same totalSize as getFileSize().
        return totalSize;
    }

    @Override
    public void setFileSize(long size) {
        this.totalSize = size;
    }

    @Override
    public long getCompleteSize() {
        return completeSize;
    }

    @Override
    public void setCompleteSize(long size) {
        this.completeSize = size;
    }

    @Override
    public long getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public long getDownloadTime() {
        return downloadTime;
    }

    @Override
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    @Override
    public int getStatus() {
        return taskStatus;
    }

    /** Keeps the raw task status; -1..5 also move getDownloadStatus(). */
    @Override
    public void setStatus(int value) {
        // The codes do not match the enum ordinals. For example, 2 maps to FINISHED (ordinal 4)
        // and 5 maps to PAUSING (ordinal 3). A code such as 7 is stored in taskStatus while
        // getDownloadStatus() keeps its previous value.
        this.taskStatus = value;
        switch (value) {
            case -1:
                status = DownloadStatus.WAITING;
                break;
            case 0:
                status = DownloadStatus.DEFAULT;
                break;
            case 1:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                status = DownloadStatus.FINISHED;
                break;
            case 3:
                status = DownloadStatus.FAILED;
                break;
            case 4:
                status = DownloadStatus.STARTING;
                break;
            case 5:
                status = DownloadStatus.PAUSING;
                break;
            default:
                break;
        }
    }

    @Override
    public int getPauseReason() {
        return pauseReason;
    }

    @Override
    public void setPauseReason(int reason) {
        this.pauseReason = reason;
    }

    /** File tasks are never marked for deletion. */
    @Override
    public int getNeeddel() {
        return 0;
    }

    @Override
    public boolean isAllowInMobile() {
        return getDownloadConfig().allowedInMobile;
    }

    @Override
    public boolean isNeedForeground() {
        // File tasks never ask to run in the foreground.
        return false;
    }

    @Override
    public boolean recoverToDoStatus() {
        // Always true for file tasks.
        return true;
    }

    @Override
    public boolean autoNextTaskWhenError() {
        // Returns the config's putbackWhenError flag.
        return getDownloadConfig().putbackWhenError;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public ScheduleBean getScheduleBean() {
        DownloadConfig config = getDownloadConfig();
        // Each call builds a new snapshot, so later changes to the config do not reach a
        // ScheduleBean already handed out.
        ScheduleBean bean = new ScheduleBean();
        bean.allowDownloadInMobile = config.allowedInMobile;
        bean.groupPriority = config.groupPriority;
        bean.prority = config.priority;
        return bean;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares mDownloadConfig and followUpBeanList with
        // the original. Changing the config on one task changes it on both.
        return super.clone();
    }

    // ---- Parcelable: the task travels to the download process whole. ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object is written whole, including its DownloadConfig and FollowUpBean list. Both of
        // those classes implement Serializable, and the enum status serializes by name.
        dest.writeSerializable(this);
    }

    public static final Creator<FileDownloadObject> CREATOR = new Creator<FileDownloadObject>() {
        @Override
        public FileDownloadObject createFromParcel(Parcel in) {
            // The reading side gets a separate instance, so updates made to it do not reach the
            // sender's object.
            return (FileDownloadObject) in.readSerializable();
        }

        @Override
        public FileDownloadObject[] newArray(int size) {
            return new FileDownloadObject[size];
        }
    };

    @Override
    public String toString() {
        return "FileDownloadObject{id=" + fileId + ", url=" + url + ", fileName=" + fileName + ", path=" + filePath
                + ", status=" + status + ", completeSize=" + completeSize + ", totalSize=" + totalSize
                + ", config=" + mDownloadConfig + "}";
    }
}
