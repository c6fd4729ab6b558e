/*
 * Extends the module bean base with card and item data for a circle page: ids, indices, creation
 * time, feature flags, page title, sort and view values, an Intent, a Bundle of extras and nested
 * PlayerUIBean state. writeToParcel appends these after the base class's own data, and CREATOR
 * reverses it by letting the Parcel constructor read the base part first, then reading the same
 * fields in the same order.
 */
package com.iqiyi.ppcommon.modulemanager.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class CircleModuleBean extends PPModuleBean implements Parcelable {

    public long itemId;
    //item索引
    public int itemIndex;
    //卡片索引
    public int cardIndex;
    //创建时间
    public long createTime;
    public boolean enableComment;
    public boolean enableLike;
    public PlayerUIBean playerUi;

    public boolean isLoading;
    public String pageTitle;

    public int viewSource;
    public boolean enableShare;
    public boolean isVisible;

    public long duration;
    public int sourceType;
    public int viewType;

    public int sortOrder;

    public boolean isCard;
    public Intent intent;
    public Bundle extras;

    public String circleName;
    public String feedTitle;

    /**
     * Only hands the Parcel to the base class; the subclass fields are filled in afterwards by
     * CREATOR, so this constructor alone leaves them at Java defaults.
     */
    public CircleModuleBean(Parcel in) {
        super(in);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base data must come first because the Parcel constructor reads it before CREATOR reads
        // the rest; cardIndex is written before itemIndex, unlike their declaration order, and
        // CREATOR mirrors that.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.itemId);
        dest.writeInt(this.cardIndex);
        dest.writeInt(this.itemIndex);
        dest.writeByte(this.enableComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLike ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viewType);
        dest.writeInt(this.viewSource);
        dest.writeString(this.pageTitle);
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
        dest.writeInt(sortOrder);
        dest.writeInt(this.sourceType);
        dest.writeString(this.circleName);
        dest.writeString(this.feedTitle);
        dest.writeLong(this.createTime);
        dest.writeByte(this.isCard ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class along with its data, and a null intent or
        // playerUi is written as null and read back as null.
        dest.writeParcelable(this.intent, flags);
        dest.writeBundle(this.extras);
        dest.writeParcelable(this.playerUi, flags);
        dest.writeLong(this.duration);
    }

    static {
        new Pools.SynchronizedPool<>(10);
    }

    public static final Creator<CircleModuleBean> CREATOR = new Creator<CircleModuleBean>() {
        @Override
        public CircleModuleBean createFromParcel(Parcel source) {
            CircleModuleBean bean = new CircleModuleBean(source);
            bean.itemId = source.readLong();
            bean.cardIndex = source.readInt();
            bean.itemIndex = source.readInt();
            bean.enableComment = source.readByte() != 0;
            bean.enableShare = source.readByte() != 0;
            bean.enableLike = source.readByte() != 0;
            bean.viewType = source.readInt();
            bean.viewSource = source.readInt();
            bean.pageTitle = source.readString();
            bean.isLoading = source.readByte() != 0;
            bean.isVisible = source.readByte() != 0;
            bean.sortOrder = source.readInt();
            bean.sourceType = source.readInt();
            bean.circleName = source.readString();
            bean.feedTitle = source.readString();
            bean.createTime = source.readLong();
            bean.isCard = source.readByte() != 0;
            // Each read must match the write order above; the class loaders let readParcelable
            // find the Intent and PlayerUIBean classes.
            bean.intent = source.readParcelable(Intent.class.getClassLoader());
            bean.extras = source.readBundle();
            bean.playerUi = source.readParcelable(PlayerUIBean.class.getClassLoader());
            bean.duration = source.readLong();
            return bean;
        }

        @Override
        public CircleModuleBean[] newArray(int size) {
            return new CircleModuleBean[size];
        }
    };
}
