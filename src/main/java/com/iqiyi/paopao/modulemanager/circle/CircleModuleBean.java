package com.iqiyi.paopao.modulemanager.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

/**
 * Module bean passed as a Parcelable. Its own fields follow the PPModuleBean fields in one fixed
 * order.
 */
public class CircleModuleBean extends PPModuleBean implements Parcelable {
    /**
     * Holds up to 10 reusable instances; obtain takes from this pool before allocating.
     */
    public static final Pools.SynchronizedPool<CircleModuleBean> POOL = new Pools.SynchronizedPool<>(10);

    public static final android.os.Parcelable.Creator<CircleModuleBean> CREATOR = new android.os.Parcelable.Creator() {

        // Reads must mirror writeToParcel field for field. The Parcel constructor reads the base
        // fields first, then the rest follow in the same order, so a new field must go at the same
        // spot in both. Booleans travel as one byte, and any nonzero value means true.
        public CircleModuleBean createFromParcel(Parcel in) {
            CircleModuleBean pipeline = new CircleModuleBean(in);
            pipeline.circleId = in.readLong();
            pipeline.sourceType = in.readInt();
            pipeline.position = in.readInt();
            pipeline.autoPlay = in.readByte() != 0;
            pipeline.muted = in.readByte() != 0;
            pipeline.looping = in.readByte() != 0;
            pipeline.width = in.readInt();
            pipeline.height = in.readInt();
            pipeline.title = in.readString();
            pipeline.enabled = in.readByte() != 0;
            pipeline.visible = in.readByte() != 0;
            pipeline.offset = in.readInt();
            pipeline.limit = in.readInt();
            pipeline.coverUrl = in.readString();
            pipeline.jumpUrl = in.readString();
            pipeline.expireTime = in.readLong();
            pipeline.fromCache = in.readByte() != 0;
            // Intent and PlayerUIBean are read with their own class loaders so their Creators can
            // be found.
            pipeline.intent = in.readParcelable(android.content.Intent.class.getClassLoader());
            pipeline.extras = in.readBundle();
            pipeline.playerUi = in.readParcelable(PlayerUIBean.class.getClassLoader());
            pipeline.createTime = in.readLong();
            pipeline.inviteTime = in.readLong();
            pipeline.mFpPageId = in.readString();
            pipeline.eventType = in.readInt();
            pipeline.categoryId = in.readInt();
            return pipeline;
        }

        public CircleModuleBean[] newArray(int size) {
            return new CircleModuleBean[size];
        }
    };
    /**
     * the id of the circle bean
     */
    public long circleId;
    /**
     * the source type of the circle bean.
     */
    public int sourceType;
    /**
     * the position of the bean.
     */
    public int position;
    /**
     * auto-playing flag.
     */
    public boolean autoPlay;
    /**
     * muted flag.
     */
    public boolean muted;
    /**
     * looping flag.
     */
    public boolean looping;
    /**
     * the width of the source .
     */
    public int width;
    /**
     * the height of the source .
     */
    public int height;
    /**
     * the circle title
     */
    public String title;
    /**
     * is the circle available
     */
    public boolean enabled;
    /**
     * is the circle visible to the user
     */
    public boolean visible;
    /**
     * the offset of the query
     */
    public int offset;
    /**
     * the limit of the query
     */
    public int limit;
    /**
     * the url of the cover
     */
    public String coverUrl;
    /**
     * the url to forward to
     */
    public String jumpUrl;
    /**
     * the expireTime of the circle
     */
    public long expireTime;
    /**
     * whether the data came from cache
     */
    public boolean fromCache;
    /**
     * the circle intent
     */
    public Intent intent;
    /**
     * extra values
     */
    public Bundle extras;
    /**
     * the ui-info of the player.
     */
    public PlayerUIBean playerUi;
    /**
     * Written last and read last; any field added after it must keep that order.
     */
    public long createTime;
    /**
     * the invite time of the circle group page.
     */
    public long inviteTime;
    /**
     * the page id of the opening page.
     */
    public String mFpPageId;
    /**
     * the event type of the action.
     */
    public int eventType;
    /**
     * the category id of the page.
     */
    public int categoryId;

    public CircleModuleBean() {
    }

    public CircleModuleBean(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base fields are written first to match the Parcel constructor, then each field in the order
     * createFromParcel reads it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(circleId);
        dest.writeInt(sourceType);
        dest.writeInt(position);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeByte((byte) (looping ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(title);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeString(coverUrl);
        dest.writeString(jumpUrl);
        dest.writeLong(expireTime);
        dest.writeByte((byte) (fromCache ? 1 : 0));
        dest.writeParcelable(intent, flags);
        dest.writeBundle(extras);
        dest.writeParcelable(playerUi, flags);
        dest.writeLong(createTime);
        dest.writeLong(inviteTime);
        dest.writeString(mFpPageId);
        dest.writeInt(eventType);
        dest.writeInt(categoryId);
    }

    /**
     * Reuses a pooled instance when one is free, otherwise makes a new one. Either way mAction
     * becomes sourceType ORed with 0x3000000, so sourceType 5 gives 0x3000005. A pooled instance
     * keeps its other earlier field values.
     */
    public static CircleModuleBean obtain(int sourceType) {
        CircleModuleBean instance = POOL.acquire();
        if (instance != null) {
            instance.mAction = sourceType | 0x3000000;
            return instance;
        } else {
            instance = new CircleModuleBean();
            instance.mAction = sourceType | 0x3000000;
            return instance;
        }
    }

}
