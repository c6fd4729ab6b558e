/*
 * Describes one mini-program entry, with its key, names, logo addresses, version, status, visit
 * time and sync markers, so it can be cached as a CacheItem and passed between Android components
 * as a Parcelable. getID gives the cache identity, preferring appKey. The private Parcel
 * constructor reads the fields in the exact order writeToParcel writes them, and CREATOR reaches
 * it through the public two-argument constructor.
 */
package org.velreren.video.module.mymain.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.velreren.baselib.utils.StringUtils;

import app.cache.item.CacheItem;

@Keep
public class MinAppInfo implements CacheItem, Parcelable {
    public String appKey;//应用id
    public String appName;//小程序名称
    public String appDesc;//小程序描述
    public String appSource;//小程序app来源
    public String appUrl;//小程序路径
    public String photoAddr;//小程序logo下载地址
    public String circularAddr;//小程序logo圆形图下载地址
    public String minSwanVersion;//小程序版本号
    public String sid;
    public String status;//当前状态
    public String click_event;//点击事件
    public String bkt;//bkt字段
    public String source;//来源
    /**
     * Stored as a long and carried through the parcel as one.
     */
    public long visit_time;//访问时间，排序使用
    public int toSyncAdd;//是否需要上传(1为新添加，0为已经上传)
    public int toSyncDelete;//是否需要上传删除
    public int exist;

    /**
     * The int argument is unused; this only forwards to the private Parcel constructor so CREATOR
     * can build instances.
     */
    public MinAppInfo(Parcel in, int i) {
        this(in);
    }

    @Override
    public String getID() {
        // fall back to sid when there is no appKey
        if (StringUtils.isEmpty(appKey)) {
            // sid is returned without a check of its own, so it may itself be null or empty.
            return sid;
        } else {
            return appKey;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists most fields for logging; click_event, bkt, source and exist are not included.
     */
    @Override
    public String toString() {
        return "MinAppInfo{" +
                "appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appSource='" + appSource + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", photoAddr='" + photoAddr + '\'' +
                ", circularAddr='" + circularAddr + '\'' +
                ", minSwanVersion='" + minSwanVersion + '\'' +
                ", sid='" + sid + '\'' +
                ", status='" + status + '\'' +
                ", visit_time='" + visit_time + '\'' +
                ", toSyncAdd='" + toSyncAdd + '\'' +
                ", toSyncDelete='" + toSyncDelete + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen strings, then the long visit_time, then three ints; this order must match the
        // private Parcel constructor exactly.
        dest.writeString(appKey);
        dest.writeString(appName);
        dest.writeString(appDesc);
        dest.writeString(appSource);
        dest.writeString(appUrl);
        dest.writeString(photoAddr);
        dest.writeString(circularAddr);
        dest.writeString(minSwanVersion);
        dest.writeString(sid);
        dest.writeString(status);
        dest.writeString(click_event);
        dest.writeString(bkt);
        dest.writeString(source);
        dest.writeLong(visit_time);
        dest.writeInt(toSyncAdd);
        dest.writeInt(toSyncDelete);
        dest.writeInt(exist);
    }

    public MinAppInfo() {
    }

    /**
     * Reached only through the two-argument constructor; a change to the field order here must be
     * mirrored in writeToParcel.
     */
    private MinAppInfo(Parcel in) {
        appKey = in.readString();
        appName = in.readString();
        appDesc = in.readString();
        appSource = in.readString();
        appUrl = in.readString();
        photoAddr = in.readString();
        circularAddr = in.readString();
        minSwanVersion = in.readString();
        sid = in.readString();
        status = in.readString();
        click_event = in.readString();
        bkt = in.readString();
        source = in.readString();
        visit_time = in.readLong();
        toSyncAdd = in.readInt();
        toSyncDelete = in.readInt();
        exist = in.readInt();

    }

    public static final Creator<MinAppInfo> CREATOR = new Creator<MinAppInfo>() {
        @Override
        public MinAppInfo createFromParcel(Parcel in) {
            return new MinAppInfo(in, 0);
        }

        @Override
        public MinAppInfo[] newArray(int size) {
            return new MinAppInfo[size];
        }
    };
}
