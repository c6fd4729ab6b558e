/*
 * Carries a module action id, a package name, a result Bundle and an optional binder callback
 * between components, and flattens them into a Parcel. Both value constructors turn a short id
 * into a full action id by the same mask rule, and the two-argument one also fills a default
 * package name and a success result. writeToParcel and CREATOR handle the fields in the same
 * order: superclass fields, packageName, bundle, callBack.
 */
package org.velreren.video.module.plugin.exbean;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.velreren.video.module.icommunication.ModuleBean;

public class PluginExBean extends ModuleBean implements Parcelable {
    public static final String RESULT_KEY = "RESULT_KEY";
    public static final String REASON_KEY = "REASON_KEY";

    public IBinder callBack;

    public Bundle bundle;
    public String packageName;

    public PluginExBean(int defaultId) {
        bundle = new Bundle(getClass().getClassLoader());
        // An id with any bit of 0xffc00000 set that still compares above zero is kept as is;
        // otherwise 0x3c00000 is ORed in, so an id of 5 becomes 0x3c00005.
        if ((0xffc00000 & defaultId) > 0) {
            mAction = defaultId;
        } else {
            mAction = 0x3c00000 | defaultId;
        }
    }

    public PluginExBean(int defaultId, String pkgName) {
        bundle = new Bundle(getClass().getClassLoader());

        if ((0xffc00000 & defaultId) > 0) {
            mAction = defaultId;
        } else {
            mAction = 0x3c00000 | defaultId;
        }

        // A null or empty name falls back to "PluginReceiver"; setResult(true, ...) then stores
        // only RESULT_KEY, since a reason is written only for failures.
        packageName = TextUtils.isEmpty(pkgName) ? "PluginReceiver" : pkgName;
        setResult(true, "default_value");
    }

    /**
     * Reads only the superclass fields, so bundle stays null until CREATOR assigns packageName,
     * bundle and callBack after this call.
     */
    public PluginExBean(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * A null argument is ignored and the current bundle is kept.
     */
    public void setBundle(Bundle bb) {
        if (bb != null) {
            bundle = bb;
        }
    }

    public void setCallBack(IBinder callBack) {
        this.callBack = callBack;
    }

    public void setPackageName(String pack_name) {
        packageName = pack_name;
    }

    /**
     * A true result does not remove a REASON_KEY left by an earlier failure.
     */
    public void setResult(boolean result, String reason) {
        bundle.putBoolean(RESULT_KEY, result);
        if (!result) {
            reason = TextUtils.isEmpty(reason) ? "unknow_error!" : reason;
            bundle.putString(REASON_KEY, reason);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return (TextUtils.isEmpty(packageName) ? "" : packageName)
                + ", actionId: " + getAction()
                + ", data: " + bundle.toString();
    }

    public static final Creator<PluginExBean> CREATOR = new Creator<PluginExBean>() {
        @Override
        public PluginExBean createFromParcel(Parcel in) {
            PluginExBean exBean = new PluginExBean(in);
            exBean.bundle = new Bundle(exBean.getClass().getClassLoader());
            exBean.packageName = in.readString();
            exBean.bundle = in.readBundle(exBean.getClass().getClassLoader());
            exBean.callBack = in.readStrongBinder();
            return exBean;
        }

        @Override
        public PluginExBean[] newArray(int size) {
            return new PluginExBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeBundle(bundle);
        dest.writeStrongBinder(callBack);
    }
}
