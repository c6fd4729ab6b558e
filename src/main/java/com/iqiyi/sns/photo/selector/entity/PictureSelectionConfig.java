/*
 * Holds the options for one photo-selection session and moves them between activities as a
 * Parcelable. A single shared instance lives in InstanceHolder. getCleanInstance resets that same
 * object to defaults and returns it, so every holder of getInstance sees the reset. writeToParcel
 * and the Parcel constructor keep one field order that must stay in step, with the custom button
 * list travelling near the end through writeList and readList.
 */
package com.iqiyi.sns.photo.selector.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class PictureSelectionConfig implements Parcelable {
    public int mimeType;
    public boolean showCamera;
    public boolean showTakeVideo;
    public String outputCameraPath;
    public String sourceId;
    public int selectionMode;
    public int maxSelectNum;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean supportGif;
    public boolean supportWebp;
    public boolean showSelectedImage;//是否选中了被过滤掉的图片
    public boolean zoomAnim;
    public boolean isFromMixWrapActivity;
    public String sceneType;
    /**
     * Paths already chosen before this session. When filterSamePic is on and showSelectedImage is
     * off, ImageSelectActivity removes these paths from the list it returns.
     */
    public List<String> selectionMedias;
    public boolean supportVideo = false;
    public boolean filterSamePic = false; //过滤重复的图片,过滤时, 要根据showSelectedImage的值决定是否展示
    public boolean useSystemPhotoPicker = true;//是否使用Android13全平台选图器

    public List<CustomGalleryButton> customGalleryButtonList;

    public PictureSelectionConfig() {
    }

    /**
     * Mutates the shared singleton rather than creating a new object, so a caller still holding
     * getInstance gets the reset values too.
     */
    public static PictureSelectionConfig getCleanInstance() {
        PictureSelectionConfig model = getInstance();
        model.reset();
        return model;
    }

    public static PictureSelectionConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * mimeType, sourceId and supportWebp are not touched, so they keep whatever the last caller
     * set on the shared instance.
     */
    private void reset() {
        this.showCamera = true;
        this.showTakeVideo = true;
        // Mode 2 is the one in which ImageSelectActivity shows the selected count on the confirm
        // button.
        this.selectionMode = 2;
        this.maxSelectNum = 9;
        this.minSelectNum = 0;
        this.imageSpanCount = 4;
        this.supportGif = false;
        this.showSelectedImage = false;
        this.zoomAnim = true;
        this.outputCameraPath = "";
        // Fresh empty lists, so after a reset callers can call size() or add() without a null
        // check.
        this.selectionMedias = new ArrayList<>();
        this.customGalleryButtonList = new ArrayList<>();
        this.sceneType = "comment";
        this.supportVideo = false;
        this.filterSamePic = false;
        this.useSystemPhotoPicker = true;

        this.isFromMixWrapActivity = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mimeType);
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTakeVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.outputCameraPath);
        dest.writeString(this.sourceId);
        dest.writeInt(this.selectionMode);
        dest.writeInt(this.maxSelectNum);
        dest.writeInt(this.minSelectNum);
        dest.writeInt(this.imageSpanCount);
        dest.writeByte(this.zoomAnim ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportGif ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSelectedImage ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.selectionMedias);
        dest.writeByte(this.supportWebp ? (byte) 1 : (byte) 0);
        dest.writeString(this.sceneType);
        dest.writeByte(this.supportVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.filterSamePic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useSystemPhotoPicker ? (byte) 1 : (byte) 0);
        // writeList writes each Parcelable element with its class name, so readList can rebuild
        // CustomGalleryButton objects.
        dest.writeList(this.customGalleryButtonList);
        dest.writeByte(this.isFromMixWrapActivity ? (byte) 1 : (byte) 0);
    }

    public PictureSelectionConfig(Parcel in) {
        this.mimeType = in.readInt();
        this.showCamera = in.readByte() != 0;
        this.showTakeVideo = in.readByte() != 0;
        this.outputCameraPath = in.readString();
        this.sourceId = in.readString();
        this.selectionMode = in.readInt();
        this.maxSelectNum = in.readInt();
        this.minSelectNum = in.readInt();
        this.imageSpanCount = in.readInt();
        this.zoomAnim = in.readByte() != 0;
        this.supportGif = in.readByte() != 0;
        this.showSelectedImage = in.readByte() != 0;
        // Returns null if null was written, so a parcelled config can carry a null
        // selectionMedias.
        this.selectionMedias = in.createStringArrayList();
        this.supportWebp = in.readByte() != 0;
        this.sceneType = in.readString();
        // readList appends into an existing list, so the list is created first. The read itself
        // stays after the three booleans to match the write order.
        this.customGalleryButtonList = new ArrayList<>();
        this.supportVideo = in.readByte() != 0;
        this.filterSamePic = in.readByte() != 0;
        this.useSystemPhotoPicker = in.readByte() != 0;
        in.readList(this.customGalleryButtonList, PictureSelectionConfig.class.getClassLoader());
        this.isFromMixWrapActivity = in.readByte() != 0;
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel source) {
            return new PictureSelectionConfig(source);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };

    /**
     * INSTANCE is built when the holder class is first initialized, which the JVM does once,
     * thread-safely, on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();
    }
}
