/*
 * Holds the settings of one upload as private fields behind getters and setters, and is the type
 * UploadCallBack.onSuccess hands over next to its UploadResult. Each setter stores its argument as
 * given, with no check, copy or conversion, so null, empty or negative values pass straight
 * through. A field never set reads as its Java default: null for the strings, 0 for the numbers
 * and false for the flags. Ten fields, among them fileId, slideToken and netType, have a getter
 * but no setter in this class.
 */
package com.iqiyi.sdk.cloud.upload.api.entity;

/**
 * A file to upload to the cloud store and how: the file, its type, size and name, the
 * business, role and share settings, the tokens and device ids, the upload strategy and
 * server and the log names and texts that go with the upload.
 */
public class UploadData {

    /**
     * Kept as a plain string; neither this class nor its setter checks that a file exists at this
     * path.
     */
    private String localfilePath;
    private String fileType;
    /**
     * A long, so sizes past the int range of about 2 GB fit; setFileSize never reads the file, so
     * this value can differ from the size on disk.
     */
    private long fileSize;
    private String fileName;
    private String fileDescription;
    /**
     * Declared with a getter only; no method of this class assigns it.
     */
    private String fileId;
    private String observerKey;
    private String uid;
    /**
     * False by default and read through isUseTestUrl; no setter is declared for it.
     */
    private boolean useTestUrl;
    private String shareType;
    private String shareExpire;
    private String busiType;
    private String deviceId;
    private String slideToken;
    /**
     * Any int is accepted, with no range check; it reads 0 until setUploadStrategy is called.
     */
    private int uploadStrategy;
    private String role;
    /**
     * False until setUsingEdgeUpload(true) is called.
     */
    private boolean usingEdgeUpload;
    /**
     * Both tokens are stored and returned unchanged, exactly as the caller set them.
     */
    private String accessToken;
    private String authToken;
    private String deviceFingerPrint;
    private String extraLog;
    private String logName;
    /**
     * An int with a getter only, so none of this class's own methods moves it off 0.
     */
    private int uploadServerPath;
    private String fromType;
    private String busiv;
    private String platform;
    private boolean checkShareUrl;
    private String extraInfo;
    private String fromSource;
    /**
     * Its accessor is isPGC, the boolean getter form, and it has no setter here.
     */
    private boolean PGC;
    private String netType;

    public String getLocalfilePath() {
        return localfilePath;
    }

    public void setLocalfilePath(String localfilePath) {
        this.localfilePath = localfilePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Takes any long, zero or negative included.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDescription() {
        return fileDescription;
    }

    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    public String getFileId() {
        return fileId;
    }

    public String getObserverKey() {
        return observerKey;
    }

    public void setObserverKey(String observerKey) {
        this.observerKey = observerKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isUseTestUrl() {
        return useTestUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareExpire() {
        return shareExpire;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSlideToken() {
        return slideToken;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public void setUploadStrategy(int uploadStrategy) {
        this.uploadStrategy = uploadStrategy;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isUsingEdgeUpload() {
        return usingEdgeUpload;
    }

    public void setUsingEdgeUpload(boolean usingEdgeUpload) {
        this.usingEdgeUpload = usingEdgeUpload;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getDeviceFingerPrint() {
        return deviceFingerPrint;
    }

    public String getExtraLog() {
        return extraLog;
    }

    public void setExtraLog(String extraLog) {
        this.extraLog = extraLog;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public int getUploadServerPath() {
        return uploadServerPath;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getBusiv() {
        return busiv;
    }

    public void setBusiv(String busiv) {
        this.busiv = busiv;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isCheckShareUrl() {
        return checkShareUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean isPGC() {
        return PGC;
    }

    public String getNetType() {
        return netType;
    }
}
