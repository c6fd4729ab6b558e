/*
 * Bean passed between modules for the Dlan feature and recycled through a small synchronized pool.
 * obtain takes a pooled bean or creates one and stamps it with an action; release clears it and
 * puts it back. The activity context and anchor views are held through weak references, so a
 * pooled or long-lived bean does not keep them alive, and their getters can return null once they
 * are collected. Only the base ModuleBean fields, the two origin strings, the third-party flag and
 * the bundle are parceled; the context, views, data object and hashCode stay local.
 */
package org.velreren.video.dlanmodule;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 类描述：用于在module之间传递较复杂数据的bean
 */
public class DlanExBean extends ModuleBean implements Parcelable {

    /**
     * The pool keeps at most five released beans; acquire returns null when it is empty, and
     * release drops a bean once the pool is full.
     */
    public static final int            POOL_SIZE = 5;
    public static final Pools.SynchronizedPool<DlanExBean> sPool     = new Pools
            .SynchronizedPool<DlanExBean>(POOL_SIZE);

    /**
     * hashcode
     */
    public int hashCode;
    /**
     * 当前activity的Context
     */

    public WeakReference<Context>               contextRef;

    /**
     * 存储当前ActivityDlan页需要的特定UI控件引用
     */
    public HashMap<String, WeakReference<View>> anchorViews;

    public Bundle bundle;

    /**
     * 用于存储当前Activity中需要传递给Dlan的某个数据实体类
     */
    public Object mDataObject;

    public String messageFromWhere;// 标记此bean来自于内部功能还是第三方应用

    public boolean fromThirdParty;//标记是否第三方应用

    public String callerPackageName;//标记调用第三方应用的包名

    public DlanExBean() {
    }

    /**
     * The base constructor reads the ModuleBean fields first, which leaves the parcel positioned
     * at messageFromWhere for CREATOR.
     */
    public DlanExBean(Parcel in) {
        super(in);
    }

    /**
     * An action with no bits set above the low 22 bits is ORed with 0x4800000. For example, 5
     * gives 5 & ~0x3fffff = 0, so the action becomes 0x4800005, while 0x4800003 is kept as it is.
     * A negative action also takes the OR branch.
     */
    public static DlanExBean obtain(int action) {
        //保证每次创建DlanExBean时一定带有Action
        action = (action & ~0x3fffff) <= 0 ? action | 0x4800000 : action;
        DlanExBean bean = sPool.acquire();
        if (bean == null) {
            bean = new DlanExBean();
            // Only new beans need these defaults here; pooled beans already had them restored by
            // reset in release.
            bean.fromThirdParty = false;
            bean.messageFromWhere = "";
            bean.callerPackageName = "";
            bean.mAction = (action & ~0x3fffff) <= 0 ? action | 0x4800000 : action;
        } else {
            bean.mAction = action;
        }
        return bean;
    }

    /**
     * reset does not clear hashCode or mAction, so a reused bean keeps its old hashCode until
     * setmHashCode is called. The Pools class throws IllegalStateException when a bean is already
     * in the pool, so a second release of the same bean is caught and only logged.
     */
    public static void release(DlanExBean dlanExBean) {
        try {
            if (dlanExBean != null) {
                dlanExBean.reset();
                sPool.release(dlanExBean);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加需要外部view的点击对象
     *
     * @param anchorStr
     * @param anchor
     */
    public void addAnchorView(final String anchorStr, final View anchor) {
        // The map is created even when the arguments are rejected; an empty key or a null view is
        // ignored, and a key that is already present has its view replaced.
        if (anchorViews == null) {
            anchorViews = new HashMap<>();
        }
        if (!TextUtils.isEmpty(anchorStr) && anchor != null) {
            WeakReference<View> reference = new WeakReference<>(anchor);
            anchorViews.put(anchorStr, reference);
        }
    }

    @Nullable
    public View getAnChorView(final String anchor) {
        // Returns null for an empty key, a missing map or entry, or a view that has already been
        // garbage-collected.
        if (!TextUtils.isEmpty(anchor) && anchorViews != null) {
            WeakReference<View> reference = anchorViews.get(anchor);
            if (reference != null) {
                return reference.get();
            }
        }

        return null;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Nullable
    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    public void setContext(Context context) {
        // A null context keeps the previous reference instead of clearing it.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
    }

    public Object getmDataObject() {
        return mDataObject;
    }

    public void setDataObject(Object mDataObject) {
        this.mDataObject = mDataObject;
    }

    public int getmHashCode() {
        return hashCode;
    }

    public void setmHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getMessageFromWhere() {
        return messageFromWhere;
    }

    public void setMessageFromWhere(String messageFromWhere) {
        this.messageFromWhere = messageFromWhere;
    }

    public boolean isFromThirdParty() {
        return fromThirdParty;
    }

    public void setFromThirdParty(boolean fromThirdParty) {
        this.fromThirdParty = fromThirdParty;
    }

    public String getCallerPackageName() {
        return callerPackageName;
    }

    public void setCallerPackageName(String callerPackageName) {
        this.callerPackageName = callerPackageName;
    }

    public void reset() {
        contextRef = null;
        anchorViews = null;
        bundle = null;
        mDataObject = null;
        fromThirdParty = false;
        messageFromWhere = "";
        callerPackageName = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match CREATOR: base fields, the two strings, the flag as the text
        // "true" or "false", then the bundle.
        super.writeToParcel(dest, flags);
        dest.writeString(this.messageFromWhere);
        dest.writeString(this.callerPackageName);
        dest.writeString(String.valueOf(this.fromThirdParty));
        dest.writeBundle(bundle);
    }

    public static final Creator<DlanExBean> CREATOR = new Creator<DlanExBean>() {
        @Override
        public DlanExBean createFromParcel(Parcel source) {
            DlanExBean moduleBean = new DlanExBean(source);
            moduleBean.fromThirdParty = false;
            moduleBean.messageFromWhere = "";
            moduleBean.callerPackageName = "";
            // These reads overwrite the defaults set just above, and readString can return null,
            // so both strings may be null after unparceling.
            moduleBean.messageFromWhere = source.readString();
            moduleBean.callerPackageName = source.readString();
            // parseBoolean gives true only for "true" in any letter case, so a null or any other
            // text becomes false.
            moduleBean.fromThirdParty = Boolean.parseBoolean(source.readString());
            moduleBean.bundle = source.readBundle(moduleBean.getClass().getClassLoader());
            return moduleBean;
        }

        @Override
        public DlanExBean[] newArray(int size) {
            return new DlanExBean[size];
        }
    };
}
