/*
 * Holds one snapshot of device and app identifiers in public mutable fields. All are strings
 * except the two sizes totalMemory and totalSdCard, which are longs. An instance can be built
 * empty, from a JSONObject, or from a Parcel through CREATOR, and it can be written out as a
 * Parcel by writeToParcel or as JSON text by toString. clone copies an instance by writing it into
 * a fresh Parcel and reading it back, so the Parcel write order and read order must stay identical
 * for every field to get its own value.
 */
package org.velreren.video.v2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class IqidModel implements Parcelable, Serializable {
    /**
     * Callers set these fields directly; writeToParcel, the Parcel constructor, the JSON
     * constructor and toString each handle every field, so a new field must be added in all four
     * places.
     */
    public String iqid;
    public String localIqid;
    public String imei;
    public String androidId;
    public String imsi;
    public String macAddress;
    public String bluetoothAddress;
    public String product;
    public String displayRom;
    public long totalMemory;
    public String sensors;
    public String board;
    public String cpuInfo;
    public String brand;
    public String resolution;
    public String hardware;
    public String manufacturer;
    public long totalSdCard;
    public String cpuAbi;
    public String timeZone;
    public String channel;
    public String buildSerial;
    public String openUdid;
    public String pkgName;
    public String model;
    public String gaid;
    public String oaid;
    public String qyid;
    public String qyidv2;
    public String fakeQyid;
    public String widevineId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        Parcel in = Parcel.obtain();
        try {
            this.writeToParcel(in, 0);
            // Writing leaves the position at the end of the data; rewinding to 0 lets the Parcel
            // constructor read from the first field.
            in.setDataPosition(0);
            return CREATOR.createFromParcel(in);
        } finally {
            // Runs even if reading throws, so the Parcel always goes back to the pool; the new
            // object no longer needs it once it is built.
            in.recycle();
        }
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's
     * marshaled representation. For example, if the object will include a
     * file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Only strings and longs are written, so no special object bits apply.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format, and the Parcel constructor reads in the same sequence.
        // It differs from the field declaration order: manufacturer comes before hardware, and
        // model before pkgName. If two writes are swapped without the reads, values land in the
        // wrong fields, and a string/long mismatch misreads everything after it; flags is ignored.
        dest.writeString(iqid);
        dest.writeString(localIqid);
        dest.writeString(imei);
        dest.writeString(androidId);
        dest.writeString(imsi);
        dest.writeString(macAddress);
        dest.writeString(bluetoothAddress);
        dest.writeString(product);
        dest.writeString(displayRom);
        dest.writeLong(totalMemory);
        dest.writeString(sensors);
        dest.writeString(board);
        dest.writeString(cpuInfo);
        dest.writeString(brand);
        dest.writeString(resolution);
        dest.writeString(manufacturer);
        dest.writeString(hardware);
        dest.writeLong(totalSdCard);
        dest.writeString(cpuAbi);
        dest.writeString(timeZone);
        dest.writeString(channel);
        dest.writeString(buildSerial);
        dest.writeString(openUdid);
        dest.writeString(model);
        dest.writeString(pkgName);
        dest.writeString(gaid);
        dest.writeString(oaid);
        dest.writeString(qyid);
        dest.writeString(qyidv2);
        dest.writeString(fakeQyid);
        dest.writeString(widevineId);
    }

    /**
     * Leaves every string null and both sizes 0 for callers to fill in.
     */
    public IqidModel() {

    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. It is private, so instances from a Parcel
     * come only through CREATOR.
     */
    private IqidModel(Parcel in) {
        iqid = in.readString();
        localIqid = in.readString();
        imei = in.readString();
        androidId = in.readString();
        imsi = in.readString();
        macAddress = in.readString();
        bluetoothAddress = in.readString();
        product = in.readString();
        displayRom = in.readString();
        totalMemory = in.readLong();
        sensors = in.readString();
        board = in.readString();
        cpuInfo = in.readString();
        brand = in.readString();
        resolution = in.readString();
        manufacturer = in.readString();
        hardware = in.readString();
        totalSdCard = in.readLong();
        cpuAbi = in.readString();
        timeZone = in.readString();
        channel = in.readString();
        buildSerial = in.readString();
        openUdid = in.readString();
        model = in.readString();
        pkgName = in.readString();
        gaid = in.readString();
        oaid = in.readString();
        qyid = in.readString();
        qyidv2 = in.readString();
        fakeQyid = in.readString();
        widevineId = in.readString();
    }

    /**
     * The Parcelable contract looks this up by the name CREATOR; clone also uses it.
     */
    public static final Parcelable.Creator<IqidModel> CREATOR = new Creator<IqidModel>() {
        public IqidModel createFromParcel(Parcel source) {
            return new IqidModel(source);
        }

        // Returns an array of nulls for the caller to fill.
        public IqidModel[] newArray(int size) {
            return new IqidModel[size];
        }
    };

    /**
     * optString falls back to an empty string for a missing key, so no string field is left null;
     * optLong falls back to 0.
     */
    public IqidModel(JSONObject jsonObject) {
        iqid = jsonObject.optString("iqid");
        localIqid = jsonObject.optString("localIqid");
        imei = jsonObject.optString("imei");
        androidId = jsonObject.optString("androidId");
        imsi = jsonObject.optString("imsi");
        macAddress = jsonObject.optString("macAddress");
        bluetoothAddress = jsonObject.optString("bluetoothAddress");
        product = jsonObject.optString("product");
        displayRom = jsonObject.optString("displayRom");
        // optLong also accepts a number sent as a string, such as "1024", and gives 0 when the
        // value cannot be parsed.
        totalMemory = jsonObject.optLong("totalMemory");
        sensors = jsonObject.optString("sensors");
        board = jsonObject.optString("board");
        cpuInfo = jsonObject.optString("cpuInfo");
        brand = jsonObject.optString("brand");
        resolution = jsonObject.optString("resolution");
        manufacturer = jsonObject.optString("manufacturer");
        hardware = jsonObject.optString("hardware");
        totalSdCard = jsonObject.optLong("totalSdcard");
        cpuAbi = jsonObject.optString("cpuAbi");
        timeZone = jsonObject.optString("timeZone");
        channel = jsonObject.optString("channel");
        buildSerial = jsonObject.optString("buildSerial");
        openUdid = jsonObject.optString("openudid");
        model = jsonObject.optString("model");
        pkgName = jsonObject.optString("pkgName");
        gaid = jsonObject.optString("gaid");
        oaid = jsonObject.optString("oaid");
        qyid = jsonObject.optString("qyid");
        qyidv2 = jsonObject.optString("qyidv2");
        fakeQyid = jsonObject.optString("fakeQyid");
        widevineId = jsonObject.optString("widevineId");
    }

    @Override
    public String toString() {
        // Uses the field names as keys. put with a null value drops the key, so a field that is
        // still null, as after the no-argument constructor, is absent from the output rather than
        // written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iqid", iqid);
            jsonObject.put("localIqid", localIqid);
            jsonObject.put("imei", imei);
            jsonObject.put("androidId", androidId);
            jsonObject.put("imsi", imsi);
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("bluetoothAddress", bluetoothAddress);
            jsonObject.put("product", product);
            jsonObject.put("displayRom", displayRom);
            jsonObject.put("totalMemory", totalMemory);
            jsonObject.put("sensors", sensors);
            jsonObject.put("board", board);
            jsonObject.put("cpuInfo", cpuInfo);
            jsonObject.put("brand", brand);
            jsonObject.put("resolution", resolution);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("hardware", hardware);
            jsonObject.put("totalSdCard", totalSdCard);
            jsonObject.put("cpuAbi", cpuAbi);
            jsonObject.put("timeZone", timeZone);
            jsonObject.put("channel", channel);
            jsonObject.put("buildSerial", buildSerial);
            jsonObject.put("openUdid", openUdid);
            jsonObject.put("model", model);
            jsonObject.put("pkgName", pkgName);
            jsonObject.put("gaid", gaid);
            jsonObject.put("oaid", oaid);
            jsonObject.put("qyid", qyid);
            jsonObject.put("qyidv2", qyidv2);
            jsonObject.put("fakeQyid", fakeQyid);
            jsonObject.put("widevineId", widevineId);
        } catch (JSONException e) {
            // The exception is only printed, so toString never throws and returns the pairs added
            // before the failure.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
