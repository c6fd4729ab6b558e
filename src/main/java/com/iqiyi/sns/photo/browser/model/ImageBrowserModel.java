/*
 * Serializable data holder for one item shown in the photo browser: remote url and local path,
 * size, dimensions, dates, media kind and save, cover and thumbnail locations. All fields but
 * mIsGif and pictureCategory are object references that stay null until set. Equality and hashing
 * rest only on mediaId, so two models with the same mediaId are interchangeable as set members or
 * map keys whatever their other fields hold.
 */
package com.iqiyi.sns.photo.browser.model;

import java.io.Serializable;

public class ImageBrowserModel implements Serializable {
    private String mSaveUrl;
    private boolean mIsGif;// 是否为动图
    private int pictureCategory;
    private Long sessionId;
    private Boolean fromGroup;
    private String url; // 网络地址
    private String path; // 本地地址
    private Long createDate; // 创建日期
    private Long modifyDate;
    private Long size;
    private Long mediaId;
    private String fileId;
    private Integer width;
    private Integer height;
    private String info;
    private Integer status;
    private String originUrl;
    private Integer type;
    private Integer duration;
    private Integer rotation;
    private String thumbPath;
    private String coverUrl;

    public ImageBrowserModel(){

    }

    /**
     * Only info is set; every other field keeps its default, including a null mediaId.
     */
    public ImageBrowserModel(String info) {
        this.info = info;
    }

    /**
     * Leaves mediaId null, so setMediaId must run before this model is compared or hashed;
     * originUrl also stays null here, unlike with setUrl.
     */
    public ImageBrowserModel(Long sessionId, Boolean fromGroup, String url, Long size,
                             String path, Long createDate) {
        this.sessionId = sessionId;
        this.fromGroup = fromGroup;
        this.url = url;
        this.size = size;
        this.path = path;
        this.createDate = createDate;
    }

    public boolean isGif() {
        return mIsGif;
    }

    public void setGif(boolean gif) {
        mIsGif = gif;
    }


    public int getPictureCategory() {
        return pictureCategory;
    }

    public void setPictureCategory(int pictureCategory) {
        this.pictureCategory = pictureCategory;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean getFromGroup() {
        return fromGroup;
    }

    public void setFromGroup(Boolean fromGroup) {
        this.fromGroup = fromGroup;
    }

    public Long getMediaId() {
        return mediaId;
    }

    /**
     * Takes a primitive long, so the boxed mediaId stored through here is never null.
     */
    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getWidth() {
        return width;
    }

    /**
     * The width, height, type, fileId, duration and rotation setters return this for chaining; the
     * other setters return void.
     */
    public ImageBrowserModel setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public Integer getHeight() {
        return height;
    }

    public ImageBrowserModel setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public ImageBrowserModel setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Sets url and originUrl to the same value; they differ only after the six-argument
     * constructor, which fills url alone.
     */
    public void setUrl(String originUrl) {
        this.url = this.originUrl = originUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setSaveUrl(String saveUrl) {
        mSaveUrl = saveUrl;
    }

    public String getSaveUrl() {
        return mSaveUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public ImageBrowserModel setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public ImageBrowserModel setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public ImageBrowserModel setRotation(Integer rotation) {
        this.rotation = rotation;
        return this;
    }

    public Integer getRotation() {
        return rotation;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public int hashCode() {
        // Hashes mediaId alone, matching equals; mediaId must be non-null at this point.
        return mediaId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // ImageBrowserModel.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageBrowserModel model = (ImageBrowserModel) o;

        // Two models with the same mediaId are equal even when their url, path or other fields
        // differ.
        return mediaId.equals(model.mediaId);

    }
}
