/*
 * Carries player UI state: start and end play points, a mode value, mute and full-screen flags,
 * and two Parcelable state objects. writeToParcel appends the scalar fields after the base class
 * data, and CREATOR starts from the Parcel constructor, which passes the Parcel to the base class.
 */
package com.iqiyi.ppcommon.modulemanager.circle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class PlayerUIBean extends PPModuleBean implements Parcelable {

    //开始播放的时间点
    public long startTime;
    // 结束播放的时间点
    public long endTime;

    public int mode;

    /**
     * Typed as plain Parcelable so any state object can be held here.
     */
    public Parcelable uiState;
    public Parcelable extraState;

    //全屏播放中
    public boolean isFullScreen;
    //静音
    public boolean isMuted;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base data goes first so the Parcel constructor can read it; then startTime, endTime,
        // mode, isMuted and isFullScreen follow in that order, each flag as one byte (1 or 0).
        super.writeToParcel(dest, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.mode);
        dest.writeByte((byte) (this.isMuted ? 1 : 0));
        dest.writeByte((byte) (this.isFullScreen ? 1 : 0));
    }

    public PlayerUIBean(Parcel in) {
        super(in);
    }

    static {
        new Pools.SynchronizedPool<>(10);
    }

    public static final Creator<PlayerUIBean> CREATOR = new Creator<PlayerUIBean>() {
        @Override
        public PlayerUIBean createFromParcel(Parcel source) {
            PlayerUIBean bean = new PlayerUIBean(source);
            Context context = (Context) source.readParcelable(Context.class.getClassLoader());
            bean.startTime = source.readLong();
            bean.endTime = source.readLong();
            bean.mode = source.readInt();
            bean.isMuted = source.readByte() != 0;
            bean.isFullScreen = source.readByte() != 0;
            bean.uiState = source.readParcelable(Object.class.getClassLoader());
            bean.extraState = source.readParcelable(Object.class.getClassLoader());
            return bean;
        }

        @Override
        public PlayerUIBean[] newArray(int size) {
            return new PlayerUIBean[size];
        }
    };
}
