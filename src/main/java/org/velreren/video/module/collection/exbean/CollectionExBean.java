/*
 * Builds and recycles request beans for the collection module, which hold the items to collect or
 * query, subscription keys and display flags. obtain takes a bean from a shared pool of at most
 * five, or makes a new one, and tags its action with the collection module bits. release clears
 * most fields and returns the bean to the pool, so a bean must not be touched after release.
 * Parcelling writes the ModuleBean base fields and then a fixed list of fields, which CREATOR
 * reads back in the same order. mContext, rpage, showStyle, tipsMsg and isShowInterestSelect are
 * not carried across.
 */
package org.velreren.video.module.collection.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import java.util.List;

import org.velreren.video.module.icommunication.ModuleBean;

public class CollectionExBean extends ModuleBean implements Parcelable {
    //以下字段需要吧哟外部进行设置
    public Context mContext;

    public String rpage;

    public int naviBarFlag;

    public boolean isShowInterestSelect;

    private CollectionExBean(){
    }

    public List<QidanInfor> qidanInforList;
    //请求单条子状态时，需要的参数
    public QidanInfor mQidanInfor;
    // 请求子状态，需要的参数
    public String subKey;
    public int subType;

    //是否来自全屏，默认false
    public boolean fromFullScreen;
    //显示类型
    public int showStyle = 0;

    //标识皮肤是否命中,默认false
    public boolean isHitSkin;
    public boolean isNight;

    //收藏成功时tips文案
    public String tipsMsg;
    //所有添加收藏，不显示收藏动效，默认所有的都显示
    public boolean hideCollectTips = false;

    // Does not set the action; obtain() does that.
    public CollectionExBean(int action) {
    }

    /**
     * Shared by all threads. acquire returns null when the pool is empty, and release returns
     * false and drops the bean once five are held.
     */
    public static final Pools.SynchronizedPool<CollectionExBean> beanPool = new Pools.SynchronizedPool<>(5);

    public static CollectionExBean obtain() {
        return obtain(0);
    }

    public static CollectionExBean obtain(int action) {
        CollectionExBean b = beanPool.acquire();
        // A pooled bean keeps its old showStyle, rpage, tipsMsg and isShowInterestSelect, because
        // release does not clear them and this path does not reset them.
        if (b != null) {
            // Keep the action if its high bits are already set, else add the collection module bits
            if ((action & ~0x3FFFFF) > 0) {
                b.mAction = action;
            } else {
                // Example: obtain() passes 0, which gives 0x2800000. An action of 0x400001 already
                // has a bit above 0x3FFFFF, so it is kept as is.
                b.mAction = (action | 0x2800000);
            }
            return b;
        }

        CollectionExBean exBean = new CollectionExBean(0);
        exBean.showStyle = 0;
        exBean.hideCollectTips = false;
        if ((action & ~0x3FFFFF) > 0) {
            exBean.mAction = action;
        } else {
            exBean.mAction = (action | 0x2800000);
        }
        return exBean;
    }

    //获取收藏对象
    public static CollectionExBean obtain(int action, Context context) {
        CollectionExBean bean = obtain(action);
        bean.mContext = context;
        return bean;
    }

    /**
     * Passing null throws a NullPointerException on the first assignment. Releasing a bean that is
     * already in the pool makes the androidx pool throw IllegalStateException.
     */
    public static void release(CollectionExBean bean) {
        bean.mContext = null;
        bean.qidanInforList = null;
        bean.mQidanInfor = null;
        bean.subKey = null;
        bean.subType = 0;
        bean.fromFullScreen = false;
        bean.naviBarFlag = 0;
        bean.isHitSkin = false;
        bean.isNight = false;
        bean.hideCollectTips = false;
        beanPool.release(bean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(qidanInforList);
        dest.writeParcelable(mQidanInfor, flags);
        dest.writeInt(subType);
        dest.writeString(subKey);
        dest.writeByte(fromFullScreen ? (byte) 1 : (byte) 0);
        dest.writeInt(naviBarFlag);
        dest.writeByte(isHitSkin ? (byte) 1 : (byte) 0);
        dest.writeByte(isNight ? (byte) 1 : (byte) 0);
        dest.writeByte(hideCollectTips ? (byte) 1 : (byte) 0);
    }

    public CollectionExBean(Parcel in) {
        super(in);
    }

    public static final Creator<CollectionExBean> CREATOR = new Creator<CollectionExBean>() {
        @Override
        public CollectionExBean createFromParcel(Parcel in) {
            // The Parcel constructor consumes the ModuleBean fields first, so the reads below
            // start at the list. A list written as null comes back null.
            CollectionExBean exBean = new CollectionExBean(in);
            exBean.showStyle = 0;
            exBean.hideCollectTips = false;
            exBean.qidanInforList = in.createTypedArrayList(QidanInfor.CREATOR);
            exBean.mQidanInfor = in.readParcelable(QidanInfor.class.getClassLoader());
            exBean.subType = in.readInt();
            exBean.subKey = in.readString();
            exBean.fromFullScreen = in.readByte() != 0;
            exBean.naviBarFlag = in.readInt();
            exBean.isHitSkin = in.readByte() != 0;
            exBean.isNight = in.readByte() != 0;
            exBean.hideCollectTips = in.readByte() != 0;
            return exBean;
        }

        @Override
        public CollectionExBean[] newArray(int size) {
            return new CollectionExBean[size];
        }
    };

}
