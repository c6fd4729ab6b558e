/*
 * Pooled, parcelable message bean carrying a module action id plus generic int, long, String,
 * boolean, Intent and Bundle slots for plugin-center calls. obtain takes a bean from a shared pool
 * of up to 20 or creates one, then sets its action id; release clears most slots and returns it to
 * the pool. writeToParcel and CREATOR handle the parceled fields in the same order, while mContext
 * and observer never cross a parcel.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginCenterExBean extends ModuleBean implements Parcelable {

    /**
     * The pool keeps at most 20 idle beans; beans released beyond that are left for garbage
     * collection.
     */
    public static final Pools.SynchronizedPool<PluginCenterExBean> POOL = new Pools.SynchronizedPool<>(20);

    public Context mContext;
    public int iVal1;
    public int iVal2;
    public long lVal1;
    public String sValue1;
    public String sValue2;
    public boolean bValue1;
    public PluginObserver observer;
    public Intent startIntent;
    public String packageName;
    public Bundle bundle;

    public PluginCenterExBean() {
    }

    public PluginCenterExBean(Parcel in) {
        super(in);
    }

    /**
     * 获取管理对象
     */
    public static PluginCenterExBean obtain() {
        return obtain(0);
    }

    public static PluginCenterExBean obtain(int defaultId) {
        PluginCenterExBean exBean = POOL.acquire();
        // A pooled bean keeps the bundle, and its contents, from its previous use, since release
        // does not touch bundle.
        if (exBean != null) {
            // An id with any bit of 0xffc00000 set that compares above zero is kept; otherwise
            // 0x3800000 is ORed in, so 7 becomes 0x3800007.
            if ((defaultId & 0xffc00000) > 0) {
                exBean.mAction = defaultId;
            } else {
                exBean.mAction = 0x3800000 | defaultId;
            }
            return exBean;
        }
        exBean = new PluginCenterExBean();
        exBean.bundle = new Bundle(exBean.getClass().getClassLoader());

        if ((defaultId & 0xffc00000) > 0) {
            exBean.mAction = defaultId;
        } else {
            exBean.mAction = 0x3800000 | defaultId;
        }
        return exBean;
    }

    /**
     * 建议release 掉
     */
    public static void release(PluginCenterExBean plgInfo) {
        // Strings are reset to empty rather than null. Releasing a bean that is already in the
        // pool makes the pool throw IllegalStateException.
        plgInfo.mContext = null;
        plgInfo.packageName = "";
        plgInfo.iVal1 = 0;
        plgInfo.iVal2 = 0;
        plgInfo.lVal1 = 0;
        plgInfo.sValue1 = "";
        plgInfo.sValue2 = "";
        plgInfo.bValue1 = false;
        plgInfo.startIntent = null;
        plgInfo.observer = null;
        POOL.release(plgInfo);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bb) {
        if (bb != null) {
            bundle = bb;
        }
    }

    public static final Creator<PluginCenterExBean> CREATOR = new Creator<PluginCenterExBean>() {
        @Override
        public PluginCenterExBean createFromParcel(Parcel in) {
            PluginCenterExBean exBean = new PluginCenterExBean(in);
            exBean.bundle = new Bundle(exBean.getClass().getClassLoader());
            exBean.iVal1 = in.readInt();
            exBean.iVal2 = in.readInt();
            exBean.lVal1 = in.readLong();
            exBean.sValue1 = in.readString();
            exBean.sValue2 = in.readString();
            // The boolean travels as an int, 1 for true.
            exBean.bValue1 = (in.readInt() == 1);
            exBean.packageName = in.readString();
            exBean.startIntent = in.readParcelable(Intent.class.getClassLoader());
            exBean.bundle = in.readBundle(exBean.getClass().getClassLoader());
            return exBean;
        }

        @Override
        public PluginCenterExBean[] newArray(int size) {
            return new PluginCenterExBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below must match createFromParcel read for read; mContext and observer are not
        // written, so they are null on the receiving side.
        super.writeToParcel(dest, flags);
        dest.writeInt(iVal1);
        dest.writeInt(iVal2);
        dest.writeLong(lVal1);
        dest.writeString(sValue1);
        dest.writeString(sValue2);
        dest.writeInt(bValue1 ? 1 : 0);
        dest.writeString(packageName);
        dest.writeParcelable(startIntent, flags);
        dest.writeBundle(bundle);
    }
}
