/*
 * Describes one image for a zoom preview (type, shape, pixel size, URL and path variants, file id,
 * clip area and category flags) and moves it between Android components as a Parcelable, while
 * also being Serializable. writeToParcel and the private Parcel constructor write and read the
 * same sixteen fields in the same order, so a new field must go in at the same position in both.
 * Type, shape, width and height start at -1 and the picture category at
 * FEED_PICTURE_CATEGORY_NO_GIF, so an unset value reads as -1 rather than 0.
 */
package com.iqiyi.sns.photo.selector.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 图片信息实体类
 */
public class ZoomMediaEntity implements Parcelable, Serializable {
    /**
     * Fixed id, so Java deserialization accepts streams written by any build that shares this
     * value; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6948582744844885778L;
    //动图
    public static final int PIC_TYPE_GIF = 1;
    //评论图片
    public static final int PICTURE_CATEGORY_COMMENT = 2;
    //无动图
    public static final int FEED_PICTURE_CATEGORY_NO_GIF = -1;

    private int picType = -1;
    private int picShape = -1;
    /**
     * 图片宽度
     */
    private int picWidth = -1;
    /**
     * 图片高度
     */
    private int picHeight = -1;
    /**
     * Has no setter, so it is only filled from a Parcel and reads 0 on an instance built with new.
     */
    private int category;
    private int mPictureCategory = FEED_PICTURE_CATEGORY_NO_GIF;
    /**
     * Has neither getter nor setter; it only travels through the Parcel and appears in toString,
     * and stays 0 on new instances.
     */
    private int mPreviewLocationType;
    private String mPictureType;
    /**
     * 动效
     */
    private String mDynamicUrl;
    /**
     * 本地或者远程图片地址
     */
    private String mediaUrl;
    private String mediaPath;
    private String detailPicUrl;
    private String listPicUrl;
    private String picFileId;
    private String mClipArea;
    private String mSaveUrl;

    public int getCategory() {
        return category;
    }

    public String getDynamicUrl() {
        return mDynamicUrl;
    }

    public String getPictureType() {
        return mPictureType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getPicType() {
        return picType;
    }

    public int getPicShape() {
        return picShape;
    }

    public String getDetailPicUrl() {
        return detailPicUrl;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public String getPicFileId() {
        return picFileId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPictureType(String mPictureType) {
        this.mPictureType = mPictureType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setPicShape(int picShape) {
        this.picShape = picShape;
    }

    public void setDetailPicUrl(String detailPicUrl) {
        this.detailPicUrl = detailPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public void setPicFileId(String picFileId) {
        this.picFileId = picFileId;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPictureCategory(int pictureCategory) {
        this.mPictureCategory = pictureCategory;
    }

    public int getPictureCategory() {
        return mPictureCategory;
    }

    public String getClipArea() {
        return mClipArea;
    }

    public void setClipArea(String clipArea) {
        mClipArea = clipArea;
    }

    public String getSaveUrl() {
        return mSaveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        mSaveUrl = saveUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: Parcel stores no field names, so values must be read
        // back as exactly these ints and strings in this order.
        dest.writeInt(category);
        dest.writeString(mDynamicUrl);

        dest.writeString(mPictureType);
        dest.writeString(mediaUrl);
        dest.writeString(mediaPath);
        dest.writeInt(picType);
        dest.writeInt(picShape);

        dest.writeString(detailPicUrl);
        dest.writeString(listPicUrl);
        dest.writeInt(picWidth);
        dest.writeInt(picHeight);
        dest.writeString(picFileId);
        dest.writeString(mClipArea);
        dest.writeInt(mPictureCategory);
        dest.writeInt(mPreviewLocationType);
        dest.writeString(mSaveUrl);
    }

    /**
     * Android finds this static CREATOR by name when it unparcels, so its name and its public
     * static final modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ZoomMediaEntity> CREATOR = new Parcelable.Creator<ZoomMediaEntity>() {
        @Override
        public final ZoomMediaEntity createFromParcel(Parcel source) {
            return new ZoomMediaEntity(source);
        }

        @Override
        public final ZoomMediaEntity[] newArray(int size) {
            return new ZoomMediaEntity[size];
        }
    };

    /**
     * Keeps the field initializers, so picType, picShape, picWidth and picHeight are -1 and the
     * picture category is FEED_PICTURE_CATEGORY_NO_GIF until a setter runs.
     */
    public ZoomMediaEntity() {
    }

    /**
     * Mirrors writeToParcel; reading in any other order would take a string slot as an int and
     * shift every later field.
     */
    private ZoomMediaEntity(Parcel parcel) {
        category = parcel.readInt();
        mDynamicUrl = parcel.readString();
        mPictureType = parcel.readString();
        mediaUrl = parcel.readString();
        mediaPath = parcel.readString();

        picType = parcel.readInt();
        picShape = parcel.readInt();
        detailPicUrl = parcel.readString();
        listPicUrl = parcel.readString();
        picWidth = parcel.readInt();
        picHeight = parcel.readInt();
        picFileId = parcel.readString();
        mClipArea = parcel.readString();

        mPictureCategory = parcel.readInt();
        mPreviewLocationType = parcel.readInt();
        mSaveUrl = parcel.readString();
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves out category, mDynamicUrl and mSaveUrl, so two entities that differ only in those
        // fields print the same text.
        return "MediaEntity{\n" +
                ", mPictureType=" + mPictureType +
                "\n, picType=" + picType +
                "\n, picShape=" + picShape +
                "\n, picWidth=" + picWidth +
                "\n, picHeight=" + picHeight +
                "\n" +
                "mediaUrl='" + mediaUrl +
                "\n" +
                ", mediaPath='" + mediaPath +
                "\n" +
                ", detailPicUrl='" + detailPicUrl +
                "\n" +
                ", listPicUrl='" + listPicUrl +
                "\n" +
                ", picFileId='" + picFileId +
                "\n" +
                ", mClipArea='" + mClipArea +
                "\n" +
                ", mPictureCategory='" + mPictureCategory +
                "\n" +
                ", mPreviewLocationType='" + mPreviewLocationType +
                "\n" +
                '}';
    }
}
