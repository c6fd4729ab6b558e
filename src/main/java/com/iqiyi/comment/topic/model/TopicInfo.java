/*
 * Holds one topic's data, such as id, name, counts, image URLs, linked video ids and UI flags. It
 * can be passed between components as a Parcelable or through Java serialization. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order. Nullable Long
 * values go out as a presence byte followed by the value, and booleans go out as single bytes.
 */
package com.iqiyi.comment.topic.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TopicInfo implements Parcelable, Serializable {
   private String mTopicId;
   private String mTopicName;
   private Long mHotValue;
   private Long mContentCount;
   private String mLogoUrl;
   private String mPicUrl;
   private Long mReads;
   /**
    * Kept as numbers here; getTvIds hands them out as strings.
    */
   private long[] mTvIds;
   public boolean mTopicNotExist;
   public String newTopicDesc;
   public String newTopicSymbol;
   /**
    * These UI flags are written to the parcel too, so an unparcelled copy keeps its selected and
    * shown state.
    */
   public boolean isSelected = false;
   public boolean isShown = false;
   //标签类型
   private int labelValue;

   public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
      @Override
      public TopicInfo createFromParcel(Parcel in) {
         return new TopicInfo(in);
      }

      @Override
      public TopicInfo[] newArray(int size) {
         return new TopicInfo[size];
      }
   };

   public TopicInfo(Parcel in) {
      mTopicId = in.readString();
      mTopicName = in.readString();
      // A 0 byte means the writer had null; otherwise a long follows. This order must match
      // writeToParcel exactly, or every later field is read out of place.
      if (in.readByte() == 0) {
         mHotValue = null;
      } else {
         mHotValue = in.readLong();
      }
      if (in.readByte() == 0) {
         mContentCount = null;
      } else {
         mContentCount = in.readLong();
      }
      mLogoUrl = in.readString();
      mPicUrl = in.readString();
      if (in.readByte() == 0) {
         mReads = null;
      } else {
         mReads = in.readLong();
      }
      // Paired with writeLongArray, a null array comes back as null.
      mTvIds = in.createLongArray();
      // Any non-zero byte reads back as true.
      mTopicNotExist = in.readByte() != 0;
      newTopicDesc = in.readString();
      newTopicSymbol = in.readString();
      isSelected = in.readByte() != 0;
      isShown = in.readByte() != 0;
      labelValue = in.readInt();
   }


   public TopicInfo() {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(mTopicId);
      dest.writeString(mTopicName);
      // Example: a null value writes only byte 0, while 42L writes byte 1 and then 42, which
      // matches the reader's check.
      if (mHotValue == null) {
         dest.writeByte((byte) 0);
      } else {
         dest.writeByte((byte) 1);
         dest.writeLong(mHotValue);
      }
      if (mContentCount == null) {
         dest.writeByte((byte) 0);
      } else {
         dest.writeByte((byte) 1);
         dest.writeLong(mContentCount);
      }
      dest.writeString(mLogoUrl);
      dest.writeString(mPicUrl);
      if (mReads == null) {
         dest.writeByte((byte) 0);
      } else {
         dest.writeByte((byte) 1);
         dest.writeLong(mReads);
      }
      dest.writeLongArray(mTvIds);
      dest.writeByte((byte) (mTopicNotExist ? 1 : 0));
      dest.writeString(newTopicDesc);
      dest.writeString(newTopicSymbol);
      dest.writeByte((byte) (isSelected ? 1 : 0));
      dest.writeByte((byte) (isShown ? 1 : 0));
      // This is the last field written, so a new field must be appended at the same position here
      // and in the Parcel constructor.
      dest.writeInt(labelValue);
   }

   public Long getContentCount() {
      return mContentCount;
   }

   public Long getHotValue() {
      return mHotValue;
   }

   public int getLabelValue() {
      return labelValue;
   }

   public String getLogoUrl() {
      return mLogoUrl;
   }

   public String getPicUrl() {
      return mPicUrl;
   }

   public Long getReads() {
      return mReads;
   }

   public String getTopicId() {
      return mTopicId;
   }

   public String getTopicName() {
      return mTopicName;
   }

   public String[] getTvIds() {
      // Both a null array and an empty array give null, so callers never receive an empty array.
      if (mTvIds == null || mTvIds.length == 0) {
         return null;
      }
      // Example: {7, 12} becomes {"7", "12"}.
      String[] tvIds = new String[mTvIds.length];
      for (int i = 0; i < mTvIds.length; i++) {
         tvIds[i] = String.valueOf(mTvIds[i]);
      }
      return tvIds;
   }

   public void setContentCount(Long contentCount) {
      this.mContentCount = contentCount;
   }

   public void setHotValue(Long hotValue) {
      this.mHotValue = hotValue;
   }

   public void setLabelValue(int labelValue) {
      this.labelValue = labelValue;
   }

   public void setLogoUrl(String logoUrl) {
      this.mLogoUrl = logoUrl;
   }

   public void setPicUrl(String picUrl) {
      this.mPicUrl = picUrl;
   }

   public void setReads(Long reads) {
      this.mReads = reads;
   }

   public void setTopicId(String topicId) {
      this.mTopicId = topicId;
   }

   public void setTopicName(String topicName) {
      this.mTopicName = topicName;
   }

   public void setTvIds(long[] tvIds) {
      this.mTvIds = tvIds;
   }
}
