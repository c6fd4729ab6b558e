package org.velreren.android.plugin.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plugin IPC message between the host and a plugin process (Intent extra "ipc_bean"):
 * what = the ordinal of the IPC action, pakName = the plugin, flags = the action code handed on
 * in results, extras / intent / stringList = its data.
 */
public class IPCBean implements Parcelable {
    public int what;
    public String pakName;
    public int flags;
    public Intent intent;
    public Bundle extras;
    public List<String> stringList;

    public IPCBean() {
    }

    protected IPCBean(Parcel in) {
        what = in.readInt();
        pakName = in.readString();
        flags = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
        extras = in.readBundle(getClass().getClassLoader());
        stringList = in.createStringArrayList();
    }

    public String getPackageName() {
        return pakName;
    }

    public int getAction() {
        return flags;
    }

    public Bundle getBundle() {
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeString(pakName);
        dest.writeInt(this.flags);
        dest.writeParcelable(intent, flags);
        dest.writeBundle(extras);
        dest.writeStringList(stringList);
    }

    public static final Creator<IPCBean> CREATOR = new Creator<IPCBean>() {
        @Override
        public IPCBean createFromParcel(Parcel in) {
            return new IPCBean(in);
        }

        @Override
        public IPCBean[] newArray(int size) {
            return new IPCBean[size];
        }
    };
}
