/*
 * Pooled, parcelable request bean that carries an action code and several string fields between
 * modules. Callers get instances from obtain, which tags an action that has no module bits and
 * reuses a pooled bean when one is free. They hand instances back through release, which clears
 * the fields before pooling. The strings travel through writeToParcel and the Parcel constructor,
 * which must read them in the same order they are written; the Context field is never parceled.
 */
package com.iqiyi.pay.finance.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.core.util.Pools;

import debug.DebugLog;

import org.velreren.video.module.icommunication.ModuleBean;

@Keep
public class FinanceExBean extends ModuleBean implements Parcelable {
    public Context context = null;

    public String url = "";

    public String hasSetPwd = "";

    public String packageName= "";

    public String partner = "";

    public String platform = "";

    public String source = "";

    public String sourceType = "";

    public String jsonData = "";

    private static final int POOL_SIZE = 5;

    /**
     * Holds at most five released beans; acquire returns null when the pool is empty, and release
     * returns false and drops the bean when the pool is full.
     */
    private static final Pools.SynchronizedPool<FinanceExBean> FINANCE_EX_BEAN_POOL =
            new Pools.SynchronizedPool<>(POOL_SIZE);

    public static final Creator<FinanceExBean> CREATOR = new Creator<FinanceExBean>() {
        @Override public FinanceExBean createFromParcel(Parcel in) {
            return new FinanceExBean(in);
        }

        @Override public FinanceExBean[] newArray(int size) {
            return new FinanceExBean[size];
        }
    };

    private FinanceExBean(int action) {
        this.mAction = action;
    }

    // Bits above the low 22 carry the module id.
    private static boolean checkHasModule(int action) {
        return (action & ~0x3fffff) > 0;
    }

    public static FinanceExBean obtain(int action) {
        if (!checkHasModule(action)) {
            // With no module bits set, a fixed module value is ORed in, so action 5 becomes
            // 0x8800005; actions that already have high bits set pass through unchanged.
            action = action | 0x8800000;
        }
        FinanceExBean bean = FINANCE_EX_BEAN_POOL.acquire();
        if (bean != null) {
            bean.mAction = action;
            // reset clears the string fields and context but not mAction, so the action is
            // assigned separately and the recycled bean starts with empty strings.
            bean.reset();
            return bean;
        } else {
            return new FinanceExBean(action);
        }
    }

    public static void release(FinanceExBean bean) {
        if (bean != null) {
            bean.reset();
            try {
                FINANCE_EX_BEAN_POOL.release(bean);
            } catch (IllegalStateException e) {
                DebugLog.errorFormat("IllegalStateException");
            }
        }
    }

    private void reset() {
        context = null;
        url = "";
        hasSetPwd = "";
        packageName = "";
        partner = "";
        platform = "";
        source = "";
        sourceType = "";
        jsonData = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching super(in) in the Parcel constructor; the eight
        // strings follow in a fixed order that the constructor must mirror exactly.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(hasSetPwd);
        dest.writeString(packageName);
        dest.writeString(partner);
        dest.writeString(platform);
        dest.writeString(source);
        dest.writeString(sourceType);
        dest.writeString(jsonData);
    }

    public FinanceExBean(Parcel in) {
        super(in);
        url = in.readString();
        hasSetPwd = in.readString();
        packageName = in.readString();
        partner = in.readString();
        platform = in.readString();
        source = in.readString();
        sourceType = in.readString();
        jsonData = in.readString();
    }
}
