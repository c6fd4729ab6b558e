package com.iqiyi.paopao.modulemanager.circle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

/**
 * Parcelable bean for player UI state, nested inside CircleModuleBean.
 */
public class PlayerUIBean extends PPModuleBean implements Parcelable {

    static {
        new Pools.SynchronizedPool<PlayerUIBean>(10);
    }

    public static final Parcelable.Creator<PlayerUIBean> CREATOR = new Parcelable.Creator<PlayerUIBean>() {
        // Built through the Parcel constructor so the PPModuleBean fields are read before this
        // class's own fields.
        public PlayerUIBean createFromParcel(Parcel in) {
            PlayerUIBean pipeline = new PlayerUIBean(in);
            Context context = (Context) in.readParcelable(Context.class.getClassLoader());
            pipeline.startPosition = in.readLong();
            pipeline.duration = in.readLong();
            pipeline.playMode = in.readInt();
            // Booleans travel as one byte; any nonzero value means true.
            pipeline.paused = in.readByte() != 0;
            pipeline.fullScreen = in.readByte() != 0;
            pipeline.playerState = in.readParcelable(Object.class.getClassLoader());
            pipeline.extra = in.readParcelable(Object.class.getClassLoader());
            return pipeline;
        }

        public PlayerUIBean[] newArray(int size) {
            return new PlayerUIBean[size];
        }
    };
    /**
     * the start position of the player
     */
    public long startPosition;
    /**
     * the duration of the source.
     */
    public long duration;
    /**
     * the play mode flag
     */
    public int playMode;
    /**
     * indicated whether the player state is paused.
     */
    public boolean paused;
    /**
     * indicated whether the player is full-screen playing mode .
     */
    public boolean fullScreen;
    /**
     * the state info of the player if applicable .
     */
    public Parcelable playerState;
    /**
     * the extra info of the player if applicable.
     */
    public Parcelable extra;

    /**
     * Lets PPModuleBean read its own fields from the parcel first.
     */
    public PlayerUIBean(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first. Then come the two longs, the int and the two flags, each
        // flag as one byte of 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeLong(startPosition);
        dest.writeLong(duration);
        dest.writeInt(playMode);
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeByte((byte) (fullScreen ? 1 : 0));

    }

}
