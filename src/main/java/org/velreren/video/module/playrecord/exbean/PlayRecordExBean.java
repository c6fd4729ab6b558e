/*
 * Wraps a play-record request for cross-process exchange. Callers take an instance from a small
 * synchronized pool through obtain, fill in the record, key, list or bundle, and hand it back with
 * release when done. obtain stamps the action code and adds a default high-order flag when the
 * caller supplied none. writeToParcel and CREATOR move the fields after the ModuleBean part in one
 * fixed order.
 */
package org.velreren.video.module.playrecord.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 跨进程交互观影记录实例
 */
public class PlayRecordExBean extends ModuleBean implements Parcelable {
    /**
     * Holds at most five released beans; when it is empty, obtain allocates a fresh one.
     */
    public static final Pools.SynchronizedPool<PlayRecordExBean> pool = new Pools.SynchronizedPool<>(5);

    public static PlayRecordExBean obtain() {
        return obtain(0);
    }

    /**
     * The bits above the low 22 decide the branch. For action 5, 5 & ~0x3fffff is 0, so mAction
     * becomes 5 | 0x2000000 = 0x2000005. For 0x2000005 the masked part is 0x2000000, which is
     * positive, so the value is kept as given.
     */
    public static PlayRecordExBean obtain(int action) {
        PlayRecordExBean bean = pool.acquire();
        if (bean == null) {
            bean = new PlayRecordExBean();
            bean.mPageNum = 1;
            // 低22位以外没有标志位时，补上默认模块标志位
            if ((action & ~0x3fffff) > 0) {
                bean.mAction = action;
            } else {
                bean.mAction = action | 0x2000000;
            }
            return bean;
        }
        // A pooled bean gets the same action stamping as a new one, so mAction does not depend on
        // whether the pool had a spare.
        if ((action & ~0x3fffff) > 0) {
            bean.mAction = action;
        } else {
            bean.mAction = action | 0x2000000;
        }
        return bean;
    }

    public static PlayRecordExBean obtain(int action, Context ctx) {
        PlayRecordExBean bean = obtain(action);
        bean.mContext = ctx;
        return bean;
    }

    /**
     * Clears the references and flags before returning the bean to the pool, so a later obtain
     * does not hand out an earlier caller's context, record, list or bundle. type is reset to -1,
     * whereas a newly built bean starts at 0. The caller must not keep using the bean after this
     * call, because the pool may hand it out again.
     */
    public static void release(PlayRecordExBean recordExBean) {
        recordExBean.mContext = null;
        recordExBean.mRc = null;
        recordExBean.key = null;
        recordExBean.mRCList = null;
        recordExBean.syncDelete = false;
        recordExBean.type = -1;
        recordExBean.params = null;
        pool.release(recordExBean);
    }

    private PlayRecordExBean() {
        mPageNum = 1;
    }

    /**
     * Reads only the ModuleBean part; CREATOR reads the remaining fields right after it.
     */
    public PlayRecordExBean(Parcel in) {
        super(in);
    }

    public Context mContext;
    public RC mRc;
    public String key;
    public List<RC> mRCList;
    //是否需要同步删除
    public boolean syncDelete;
    public int type;
    public Bundle params;
    public int mPageNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ModuleBean fields go first, matching the Parcel constructor that calls super(in)
        // before CREATOR reads the rest. Each following write must line up with the read at the
        // same position.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mRc, flags);
        dest.writeString(this.key);
        // The list is written as a typed list and read back with createTypedArrayList(RC.CREATOR),
        // so every element goes through RC's own parcel format.
        dest.writeTypedList(this.mRCList);
        dest.writeByte(this.syncDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeBundle(this.params);
        dest.writeInt(this.mPageNum);
    }

    public static final Parcelable.Creator<PlayRecordExBean> CREATOR = new Parcelable.Creator<PlayRecordExBean>() {
        @Override
        public PlayRecordExBean createFromParcel(Parcel source) {
            PlayRecordExBean recordExBean = new PlayRecordExBean(source);
            recordExBean.mPageNum = 1;
            recordExBean.mRc = source.readParcelable(RC.class.getClassLoader());
            recordExBean.key = source.readString();
            recordExBean.mRCList = source.createTypedArrayList(RC.CREATOR);
            recordExBean.syncDelete = source.readByte() != 0;
            recordExBean.type = source.readInt();
            recordExBean.params = source.readBundle();
            recordExBean.mPageNum = source.readInt();
            return recordExBean;
        }

        @Override
        public PlayRecordExBean[] newArray(int size) {
            return new PlayRecordExBean[size];
        }
    };
}
