/*
 * Parcelable calendar event whose fields are set directly. writeToParcel and CREATOR share one
 * fixed order, which differs from the order the fields are declared in.
 */
package com.iqiyi.paopao.tool.uitls;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加到日历的事件
 *
 */
public class CalendarEvent implements Parcelable {
    /**
     * 内容 Description
     */
    public String description;
    /**
     * 标题
     */
    public String title;
    /**
     * Kept as text and parcelled with writeString, not as a boolean.
     */
    public String allDay;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 提醒时间
     */
    public long alertTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "allDay：" + allDay + "，title：" + title + "，description：" + description + "，startTime：" + startTime + "，endTime：" + endTime + "，alertTime：" + alertTime;
    }

    /**
     * Order is allDay, startTime, endTime, alertTime, title, description; createFromParcel must
     * mirror it, since a Parcel carries no field names and a mismatch misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allDay);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.alertTime);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    public static final Creator<CalendarEvent> CREATOR = new Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel in) {
            CalendarEvent result = new CalendarEvent();
            result.allDay = in.readString();
            result.startTime = in.readLong();
            result.endTime = in.readLong();
            result.alertTime = in.readLong();
            result.title = in.readString();
            result.description = in.readString();
            return result;
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            return new CalendarEvent[size];
        }
    };
}
