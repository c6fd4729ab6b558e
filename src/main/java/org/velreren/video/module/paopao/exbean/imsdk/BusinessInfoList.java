/*
 * Parcelable list of items tagged with a business id and the name of the items' class. The class
 * name is written before the list. createFromParcel loads that class and uses its class loader to
 * read the items back.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusinessInfoList<T> implements Parcelable {
    public static final Parcelable.Creator<BusinessInfoList> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public BusinessInfoList createFromParcel(Parcel source) {
            BusinessInfoList list = new BusinessInfoList();
            list.bizId = source.readString();
            list.className = source.readString();
            try {
                // If the named class cannot be loaded, the stack trace is printed and items stays
                // null, while bizId and className are still returned.
                list.items = source.readArrayList(Class.forName(list.className).getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override // android.os.Parcelable.Creator
        public BusinessInfoList[] newArray(int size) {
            return new BusinessInfoList[size];
        }
    };
    public String bizId;
    public String className;
    public ArrayList items;

    public BusinessInfoList() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.className);
        dest.writeList(this.items);
    }

    public BusinessInfoList(int i) {
    }
}
