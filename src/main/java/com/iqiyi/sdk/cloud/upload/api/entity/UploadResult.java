/*
 * Carries what one upload gave back, as plain fields set one at a time by setters with no checks,
 * and reaches callers through UploadCallBack.onSuccess. Only the file id, the three urls and the
 * speed can be read back here; start time, end time, file path and observer key have setters but
 * no getters in this class.
 */
package com.iqiyi.sdk.cloud.upload.api.entity;

/**
 * What an upload gave back: the file id, the share, inner and swift urls, when and how fast
 * it ran, and the local file and observer key it belongs to.
 */
public class UploadResult {

    private String fileID;
    private String shareURL;
    private String innerURL;
    private String swiftURL;
    /**
     * Start and end times are two separate longs; no method here derives uploadSpeed from them, so
     * the speed holds only what setUploadSpeed was given.
     */
    private long uploadStartTime;
    private long uploadEndTime;
    private long uploadSpeed;
    private String filePath;
    private String observerKey;

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public String getInnerURL() {
        return innerURL;
    }

    public void setInnerURL(String innerURL) {
        this.innerURL = innerURL;
    }

    public String getSwiftURL() {
        return swiftURL;
    }

    public void setSwiftURL(String swiftURL) {
        this.swiftURL = swiftURL;
    }

    public void setUploadStartTime(long uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    public void setUploadEndTime(long uploadEndTime) {
        this.uploadEndTime = uploadEndTime;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setObserverKey(String observerKey) {
        this.observerKey = observerKey;
    }
}
