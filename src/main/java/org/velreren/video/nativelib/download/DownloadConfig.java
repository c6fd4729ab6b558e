/*
 * Holds the options for one download as public fields with defaults: queue priority, retry count,
 * resume, mobile-network permission, queue jumping, manual versus automatic start, and file
 * verification settings. The options cross process boundaries as a Parcelable, so writeToParcel
 * and the private Parcel constructor must handle the nine fields in the same order. toJson renders
 * the same nine fields, and toString uses that JSON form.
 */
package org.velreren.video.nativelib.download;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadConfig implements Parcelable, Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public String toString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        // If a put throws, the stack trace is printed and the partly filled object is returned;
        // the exception is not passed to the caller.
        try {
            jo.put("priority", priority);
            jo.put("maxRetry", maxRetry);
            jo.put("needResume", needResume);
            jo.put("allowInMobile", allowInMobile);
            jo.put("supportJumpQueue", supportJumpQueue);
            jo.put("isManual", isManual);
            jo.put("needVerify", needVerify);
            jo.put("verifyWay", verifyWay);
            // A null verifyKey leaves the key out of the result, because Android's JSONObject.put
            // with a null value removes the mapping.
            jo.put("verifyKey", verifyKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads the same nine values
        // in the same sequence, so adding or reordering a field means changing both places.
        dest.writeInt(priority);
        dest.writeInt(maxRetry);
        // Booleans travel as the ints 1 or 0 and are read back as true for any positive value.
        dest.writeInt(needResume ? 1 : 0);
        dest.writeInt(allowInMobile ? 1 : 0);
        dest.writeInt(supportJumpQueue ? 1 : 0);
        dest.writeInt(isManual ? 1 : 0);
        dest.writeInt(needVerify ? 1 : 0);
        dest.writeInt(verifyWay);
        dest.writeString(verifyKey);
    }

    public static Creator<DownloadConfig> CREATOR = new Creator<DownloadConfig>() {
        public DownloadConfig createFromParcel(Parcel in) {
            return new DownloadConfig(in);
        }

        public DownloadConfig[] newArray(int size) {
            return new DownloadConfig[size];
        }
    };

    public int priority = 0;

    /**
     * Defaults to a single retry unless the caller changes it.
     */
    public int maxRetry = 1;//重试次数

    public boolean needResume = true;

    public boolean allowInMobile = false;

    public boolean supportJumpQueue = false;//支持在队列中插入即跳到下载头部

    public boolean isManual = false;//区分是手动加入下载还是自动下载

    public boolean needVerify = false;//是否需要文件校验

    /**
     * verifyWay defaults to 0 and verifyKey to null when neither is set.
     */
    public int verifyWay;//文件校验方式

    public String verifyKey;//文件校验的key

    private DownloadConfig(Parcel in) {
        priority = in.readInt();
        maxRetry = in.readInt();
        // Any value above zero counts as true, which matches the 1 or 0 written by writeToParcel.
        needResume = in.readInt() > 0;
        allowInMobile = in.readInt() > 0;
        supportJumpQueue = in.readInt() > 0;
        isManual = in.readInt() > 0;
        needVerify = in.readInt() > 0;
        verifyWay = in.readInt();
        verifyKey = in.readString();
    }

    // Construction from a builder is unsupported and always fails.
    private DownloadConfig(Builder builder) {
        throw null;
    }

    public static final class Builder {
    }
}
