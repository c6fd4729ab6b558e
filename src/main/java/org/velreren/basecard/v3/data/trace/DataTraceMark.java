/*
 * Records when card data was loaded and when it was last parsed, together with the app version
 * name and code. The constructor sets both timestamps to the same value, reload moves the parse
 * time to the current clock, and fresh compares the two. getReadableTimeStamp formats the load
 * time on first use and caches the text. Instances travel through Parcel and Serializable, and the
 * parcel write and read steps must keep the same field order.
 */
package org.velreren.basecard.v3.data.trace;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.card.context.CardContext;

import org.velreren.basecard.common.utils.ResourceIdCache;

/**
 * @Description 数据溯源标记
 */
public class DataTraceMark implements Serializable, Parcelable {

    /**
     * Pattern used by timeStamp; SimpleDateFormat built from a pattern alone uses the default
     * locale and time zone, so the same millis can print differently on different devices.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    //数据加载时间戳
    private long loadTimeStamp;
    //最后一次解析时间戳
    private long latestParseTimeStamp;
    /**
     * Cache filled by getReadableTimeStamp. It is not written to the parcel, so an unparcelled
     * instance rebuilds it on its first call.
     */
    private String readableTimeStamp;
    //App版本名称
    public  String appVersionName;
    //App版本号
    public  String appVersionCode;

    /**
     * 创建新实例时，给最后一次解析时间戳赋值
     * @param loadTimestamp 加载数据的时间戳
     */
    public DataTraceMark(long loadTimestamp) {
        this.loadTimeStamp = loadTimestamp;
        // With equal timestamps, fresh() stays true until reload() runs.
        this.latestParseTimeStamp = loadTimestamp;
    }

    /**
     * 加载数据的时间戳是否与最后一次解析时间戳一致
     * @return  true.一致
     *          false.不一致
     */
    public boolean fresh(){
        // Example: after new DataTraceMark(1000) this returns true; a later reload() sets the
        // parse time to the current clock, so it then returns false.
        return loadTimeStamp == latestParseTimeStamp;
    }

    /**
     * 获取可读时间
     * @return 可读时间字符串
     */
    public String getReadableTimeStamp(){
        // The cache is filled only when it is null or empty and the load time is positive; with a
        // load time of 0 or below, a new instance returns null.
        if(TextUtils.isEmpty(readableTimeStamp) && loadTimeStamp > 0){
            readableTimeStamp = timeStamp(loadTimeStamp);
        }
        return readableTimeStamp;
    }

    public void reload(){
        latestParseTimeStamp = System.currentTimeMillis();
    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter instance is shared between
     * threads. If formatting throws, the raw millis are returned as text.
     */
    private static String timeStamp(long timestamp){
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(TIME_PATTERN);
            Date date = new Date(timestamp);
            return formatter.format(date);
        } catch (Exception e) {
            ResourceIdCache resourceIdCache = CardContext.config;
            return String.valueOf(timestamp);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match DataTraceMark(Parcel): two longs, then version name, then version
        // code. readableTimeStamp is not written.
        dest.writeLong(this.loadTimeStamp);
        dest.writeLong(this.latestParseTimeStamp);
        dest.writeString(this.appVersionName);
        dest.writeString(this.appVersionCode);
    }

    public DataTraceMark(Parcel in) {
        this.loadTimeStamp = in.readLong();
        this.latestParseTimeStamp = in.readLong();
        this.appVersionName = in.readString();
        this.appVersionCode = in.readString();
    }

    /**
     * Factory the platform uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DataTraceMark> CREATOR = new Creator<DataTraceMark>() {
        @Override
        public DataTraceMark createFromParcel(Parcel source) {
            return new DataTraceMark(source);
        }

        @Override
        public DataTraceMark[] newArray(int size) {
            return new DataTraceMark[size];
        }
    };
}
