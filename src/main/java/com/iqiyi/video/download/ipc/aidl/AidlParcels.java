package com.iqiyi.video.download.ipc.aidl;

import android.os.Parcel;

import org.velreren.video.module.download.exbean.DownloadExBean;

/** Writes a nullable DownloadExBean into a binder parcel and reads it back (flag 1, then the bean). */
final class AidlParcels {

    private AidlParcels() {
    }

    static void writeBean(Parcel parcel, DownloadExBean bean) {
        if (bean == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bean.writeToParcel(parcel, 0);
        }
    }

    static DownloadExBean readBean(Parcel parcel) {
        return parcel.readInt() != 0 ? DownloadExBean.CREATOR.createFromParcel(parcel) : null;
    }
}
