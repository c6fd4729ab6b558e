/*
 * Parcelable and Serializable description of one picture: remote and local locations, list and
 * detail urls, dimensions, shape, type, clip area, category and save url. writeToParcel and the
 * private Parcel constructor move all sixteen fields in one fixed order, and CREATOR connects the
 * two when Android unparcels an instance. The int fields start at -1, except category and
 * mPreviewLocationType, which start at 0; the strings start null.
 */
package com.iqiyi.sns.photo.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageData implements Parcelable, Serializable {
    /**
     * A fixed UID keeps Java-serialized instances readable while the class stays compatible;
     * change it only when old serialized data should be rejected.
     */
    private static final long serialVersionUID = -6948582744844885778L;

    public static final int PICTURE_CATEGORY_COMMENT = 2;
    /**
     * Initial value of mPictureCategory until setPictureCategory or unparcelling replaces it.
     */
    public static final int FEED_PICTURE_CATEGORY_NO_GIF = -1;

    /**
     * Initial picType, distinct from the static (0) and animated (1) values defined below.
     */
    public static final int DEFAULT_PIC_TYPE = -1;
    public static final int PIC_TYPE_STATIC = 0; // 静态图
    public static final int PIC_TYPE_GIF = 1; // 动图

    /**
     * Has only a getter, so it changes only when read back from a parcel or Java serialization;
     * otherwise it stays 0.
     */
    private int category;
    private String mDynamicUrl;
    private String mPictureType;
    private String mediaUrl;
    private String mediaPath;
    private int picType = DEFAULT_PIC_TYPE;
    private int picShape = -1;
    private String detailPicUrl;
    private String listPicUrl;
    /**
     * Width and height hold -1 until set, so a caller can tell unset dimensions from real ones.
     */
    private int picWidth = -1;
    private int picHeight = -1;
    private String picFileId;
    private String mClipArea;
    private int mPictureCategory = FEED_PICTURE_CATEGORY_NO_GIF;
    private String mSaveUrl;


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read onto the wrong value.
     */
    private ImageData(Parcel in) {
        category = in.readInt();
        mDynamicUrl = in.readString();
        mPictureType = in.readString();
        mediaUrl = in.readString();
        mediaPath = in.readString();
        picType = in.readInt();
        picShape = in.readInt();
        detailPicUrl = in.readString();
        listPicUrl = in.readString();
        picWidth = in.readInt();
        picHeight = in.readInt();
        picFileId = in.readString();
        mClipArea = in.readString();
        mPictureCategory = in.readInt();
        mPreviewLocationType = in.readInt();
        mSaveUrl = in.readString();
    }

    public ImageData() {
    }

    public String getDynamicUrl() {
        return mDynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        mDynamicUrl = dynamicUrl;
    }

    public int getCategory() {
        return category;
    }

    public String getPictureType() {
        return mPictureType;
    }

    public void setPictureType(String pictureType) {
        mPictureType = pictureType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public int getPicShape() {
        return picShape;
    }

    public void setPicShape(int picShape) {
        this.picShape = picShape;
    }

    public String getDetailPicUrl() {
        return detailPicUrl;
    }

    public void setDetailPicUrl(String detailPicUrl) {
        this.detailPicUrl = detailPicUrl;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getPicFileId() {
        return picFileId;
    }

    public void setPicFileId(String picFileId) {
        this.picFileId = picFileId;
    }

    public String getClipArea() {
        return mClipArea;
    }

    public void setClipArea(String clipArea) {
        mClipArea = clipArea;
    }

    public int getPictureCategory() {
        return mPictureCategory;
    }

    public void setPictureCategory(int pictureCategory) {
        mPictureCategory = pictureCategory;
    }

    public void setSaveUrl(String saveUrl) {
        mSaveUrl = saveUrl;
    }

    public String getSaveUrl() {
        return mSaveUrl;
    }

    /**
     * 预览位置
     */
    private int mPreviewLocationType;

    @Override
    public String toString() {
        // Meant for logging; category, mDynamicUrl and mSaveUrl are left out even though they are
        // parcelled.
        return "MediaEntity{" + "\n" +
                ", mPictureType=" + mPictureType + "\n" +
                ", picType=" + picType + "\n" +
                ", picShape=" + picShape + "\n" +
                ", picWidth=" + picWidth + "\n" +
                ", picHeight=" + picHeight + "\n" +
                "mediaUrl='" + mediaUrl + "\n" +
                ", mediaPath='" + mediaPath + "\n" +
                ", detailPicUrl='" + detailPicUrl + "\n" +
                ", listPicUrl='" + listPicUrl + "\n" +
                ", picFileId='" + picFileId + "\n" +
                ", mClipArea='" + mClipArea + "\n" +
                ", mPictureCategory='" + mPictureCategory + "\n" +
                ", mPreviewLocationType='" + mPreviewLocationType + "\n" +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that ImageData(Parcel) reads; mPreviewLocationType travels
        // too even though it has no accessor.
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
     * Android looks up this static field by name to rebuild instances; newArray lets typed arrays
     * be unparcelled.
     */
    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
