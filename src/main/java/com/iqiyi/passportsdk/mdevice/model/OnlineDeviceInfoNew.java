/*
 * Carries the online devices answer across Android parcels, so the device pages can pass it, or a
 * single Device, in arguments or intents. The outer object writes its code, message and six
 * counts, then the device list as a typed list whose elements each write themselves. Reading takes
 * the same steps through the two CREATOR fields. Parcel values carry no names, so every write must
 * match, in order and in type, the read at the same position.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the online devices request: its code and message, the devices signed in to the
 * account and the counts the device pages show and limit.
 */
public class OnlineDeviceInfoNew implements Parcelable {
    /**
     * Android looks up this public static CREATOR to rebuild the answer from a parcel;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<OnlineDeviceInfoNew> CREATOR = new Creator<OnlineDeviceInfoNew>() {
        @Override
        public OnlineDeviceInfoNew createFromParcel(Parcel in) {
            return new OnlineDeviceInfoNew(in);
        }

        @Override
        public OnlineDeviceInfoNew[] newArray(int size) {
            // Only allocates an array of the given size, with every slot null; nothing is read
            // from a parcel here.
            return new OnlineDeviceInfoNew[size];
        }
    };

    /**
     * One device signed in to the account, as the online devices request lists it. The device
     * list hands one to the device detail page in its arguments.
     */
    public static class Device implements Parcelable {
        /**
         * This CREATOR is also what the outer readTypedList uses to rebuild each element of
         * deviceList.
         */
        public static final Creator<Device> CREATOR = new Creator<Device>() {
            @Override
            public Device createFromParcel(Parcel in) {
                return new Device(in);
            }

            @Override
            public Device[] newArray(int size) {
                return new Device[size];
            }
        };

        public String deviceId;
        public String deviceName;
        public String deviceType;
        public String platform;
        public String iconUrl;
        public String darkIconUrl;
        public int agentType;
        public String lastVisitTime;
        public String lastVisitLocation;
        public String lastLoginTime;
        public String lastLoginLocation;
        public int isPlaying;
        public int isOnline;
        public int isMaster;
        public int isCurrent;
        public int isSafe;
        public long lastLoginTimeMillis;
        public long lastVisitTimeMillis;
        public int showTrust;
        /** The name and device id of the group the device is listed in. */
        public String groupName;
        public String groupDeviceId;
        /** Place in its group: 0 first, 1 middle, 2 last, 3 the only one. */
        public int groupPosition;

        public Device() {
        }

        /**
         * Reads 22 values in exactly the order writeToParcel writes them, with strings, ints and
         * longs interleaved; a new field needs its read and its write at the same position in both
         * methods.
         */
        protected Device(Parcel in) {
            deviceId = in.readString();
            deviceName = in.readString();
            deviceType = in.readString();
            platform = in.readString();
            iconUrl = in.readString();
            darkIconUrl = in.readString();
            agentType = in.readInt();
            lastVisitTime = in.readString();
            lastVisitLocation = in.readString();
            lastLoginTime = in.readString();
            lastLoginLocation = in.readString();
            isPlaying = in.readInt();
            isOnline = in.readInt();
            isMaster = in.readInt();
            isCurrent = in.readInt();
            isSafe = in.readInt();
            // The two millisecond times are longs; reading either with readInt would shift every
            // later value, from showTrust to groupPosition.
            lastLoginTimeMillis = in.readLong();
            lastVisitTimeMillis = in.readLong();
            showTrust = in.readInt();
            groupName = in.readString();
            groupDeviceId = in.readString();
            groupPosition = in.readInt();
        }

        /**
         * Writes the same 22 values in the order the parcel constructor reads them; flags is not
         * used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(deviceType);
            dest.writeString(platform);
            dest.writeString(iconUrl);
            dest.writeString(darkIconUrl);
            dest.writeInt(agentType);
            dest.writeString(lastVisitTime);
            dest.writeString(lastVisitLocation);
            dest.writeString(lastLoginTime);
            dest.writeString(lastLoginLocation);
            dest.writeInt(isPlaying);
            dest.writeInt(isOnline);
            dest.writeInt(isMaster);
            dest.writeInt(isCurrent);
            dest.writeInt(isSafe);
            dest.writeLong(lastLoginTimeMillis);
            dest.writeLong(lastVisitTimeMillis);
            dest.writeInt(showTrust);
            dest.writeString(groupName);
            dest.writeString(groupDeviceId);
            dest.writeInt(groupPosition);
        }

        /**
         * 0 means the device holds no file descriptors or other special parcel contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    public String code;
    public String msg;
    public int maxCount;
    public int deviceCount;
    public int clientCount;
    public int totalCount;
    public int displayCount;
    public int defaultSelectCount;
    /**
     * Starts as an empty list, so a new answer never has a null list and the parcel constructor
     * can fill it in place.
     */
    public List<Device> deviceList = new ArrayList<>();

    public OnlineDeviceInfoNew() {
    }

    /**
     * Field initializers run before this body, so deviceList already exists when readTypedList
     * fills it with the parcelled devices.
     */
    protected OnlineDeviceInfoNew(Parcel in) {
        code = in.readString();
        msg = in.readString();
        maxCount = in.readInt();
        deviceCount = in.readInt();
        clientCount = in.readInt();
        totalCount = in.readInt();
        displayCount = in.readInt();
        defaultSelectCount = in.readInt();
        in.readTypedList(deviceList, Device.CREATOR);
    }

    /**
     * Header values go first and the list last, matching the read order; writeTypedList writes the
     * count and then each Device through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeInt(maxCount);
        dest.writeInt(deviceCount);
        dest.writeInt(clientCount);
        dest.writeInt(totalCount);
        dest.writeInt(displayCount);
        dest.writeInt(defaultSelectCount);
        dest.writeTypedList(deviceList);
    }

    /**
     * 0: nothing in the answer needs special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
