/*
 * Parcelable location made of province, city, district and street, written and read back as four
 * strings in that order.
 */
package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {
    public String province;//定位到的省名称
    public String city;//定位到的市名称
    public String district;
    public String street;//定位信息街道


    /**
     * Leaves street null, though it is still parcelled; a null string written to a Parcel reads
     * back as null.
     */
    public Region(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public Region() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads these four in the same sequence, so adding a field means adding
        // it at the same spot in both places.
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);		
        dest.writeString(this.street);
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        public Region createFromParcel(Parcel source) {
            Region region = new Region();
            region.province = source.readString();
            region.city = source.readString();
            region.district = source.readString();
            region.street = source.readString();
            return region;
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
