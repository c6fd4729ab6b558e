/*
 * Holds the metadata of one media item as a mutable Serializable bean: ids, chat session, URL,
 * file and thumbnail paths, size, dimensions, rotation, duration, status and timestamps. Identity
 * in equals and hashCode rests only on mediaId, so two instances with the same id match in sets
 * and maps whatever their other fields hold. Some setters return this for chaining and the rest
 * return void, so only the fluent ones can be chained.
 */
package com.iqiyi.sns.photo.selector.v2.model;

import java.io.Serializable;

public class MediaRes implements Serializable {

    private Long mediaId;		// ID
    private Long sessionId;		// 会话ID
    private Boolean fromGroup;//是否是群聊
    private String		 url;			// URL地址
    private Long	 	 size;	// 文件大小
    private String		 path;			// 文件路径
    private Long  createDate; // 创建时间
    /**
     * Primitive, so it reads false until setGif is called and, unlike the boxed fields beside it,
     * is never null.
     */
    private boolean mIsGif;
    private String thumbPath;   //缩略图路径
    private Integer status;
    private Integer width;
    private Integer height;

    //旋转方向
    private Integer rotation;
    //文件ID
    private String fileId;
    private Integer type;
    private Integer duration;//持续时长
    /**
     * Primitive int that starts at 0, while the other numeric fields are boxed and start as null.
     */
    private int pictureCategory;

    private String mSaveUrl;//保存的url
    private String info;

    private String coverUrl;

    public MediaRes() {
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Stores the given name in info, not in path or url; every other field keeps its default,
     * including a null mediaId.
     */
    public MediaRes(String fileName) {
        this.info = fileName;
    }

    /**
     * Leaves mediaId null, so setMediaId must run before equals or hashCode is called on the
     * result.
     */
    public MediaRes(Long sessionId, Boolean fromGroup, String url, Long size, String path, Long createDate) {
        this.sessionId = sessionId;
        this.fromGroup = fromGroup;
        this.url = url;
        this.size = size;
        this.path = path;
        this.createDate = createDate;
    }

    public int getPictureCategory() {
        return pictureCategory;
    }

    public void setPictureCategory(int pictureCategory) {
        this.pictureCategory = pictureCategory;
    }

    /**
     * Returns this so it can be chained with setDuration, setFileId, setRotation, setWidth and
     * setHeight.
     */
    public MediaRes setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public MediaRes setDuration(Integer duration) {
        this.duration = duration;
        return this;
    }

    public String getFileId() {
        return fileId;
    }

    public MediaRes setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getMediaId() {
        return mediaId;
    }

    /**
     * Takes a primitive long that is boxed into the Long field, so this setter cannot put the id
     * back to null.
     */
    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public boolean isGif() {
        return mIsGif;
    }

    public void setGif(boolean isGif) {
        mIsGif = isGif;
    }

    public Integer getRotation() {
        return rotation;
    }

    public MediaRes setRotation(Integer rotation) {
        this.rotation = rotation;
        return this;
    }

    public MediaRes setHeight(Integer height) {
        this.height = height;
        return this;
    }

    public MediaRes setWidth(Integer width) {
        this.width = width;
        return this;
    }

    public void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getType() {
        return type;
    }

    // 修改时间
    private Long		modifyDate;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Long getModifyDate() {
        return modifyDate;
    }

    public String getSaveUrl() {
        return mSaveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        mSaveUrl = saveUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rejects subclasses, so equality holds only between exact MediaRes
        // instances.
        if (o == null || getClass() != o.getClass()) return false;

        MediaRes mediaRes = (MediaRes) o;

        // Only mediaId decides equality: ids 5 and 5 are equal even when url or path differ, and a
        // null mediaId on this side throws NullPointerException.
        return mediaId.equals(mediaRes.mediaId);
    }

    @Override
    public int hashCode() {
        // Matches equals because both use only mediaId; it also throws when mediaId is null, so
        // such an item cannot be put into a HashSet or used as a HashMap key.
        return mediaId.hashCode();
    }
}
