/*
 * Holds one chat session's id, type, unread count and last message, and moves it between Android
 * components as a Parcelable. Two sessions count as equal when id and type match, whatever their
 * unread counts or messages, so sets and maps keep one entry per session key.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessSession implements Parcelable {

    //会话ID
    public long sessionId;//long

    //未读数
    public int unreadCount;//int

    //会话类型
    public int sessionType;//int

    //会话最后一条消息内容
    public BusinessMessage message;

    public BusinessSession() {
    }

    /**
     * unreadCount and message are ignored here, so an updated copy of a session still matches the
     * older one.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BusinessSession)) {
            return false;
        }
        BusinessSession other = (BusinessSession)o;
        return sessionId == other.sessionId && sessionType == other.sessionType;
    }

    /**
     * Mixes the same two fields that equals compares. For sessionId 5 and sessionType 1 this gives
     * 31*17+5=532, then 31*532+1=16493.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((Long)sessionId).hashCode();
        result = 31 * result + sessionType;
        return result;
    }

    @Override
    public String toString() {
        return "BusinessMessage{" +
                "sessionId=" + sessionId +
                ", unreadCount=" + unreadCount +
                ", sessionType=" + sessionType +
                ", msgContent=" + (message != null ? message.getMessage() : null) +
                '}';
    }

    /**
     * Must read in the exact order writeToParcel writes: id, type, message, unread count. A change
     * on one side needs the same change on the other.
     */
    private BusinessSession(Parcel in) {
        this.sessionId = in.readLong();
        this.sessionType = in.readInt();

        this.message = in.readParcelable(BusinessMessage.class.getClassLoader());

        this.unreadCount = in.readInt();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.sessionId);
        parcel.writeInt(this.sessionType);
        parcel.writeParcelable(this.message, flags);
        parcel.writeInt(this.unreadCount);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessSession> CREATOR = new Creator<BusinessSession>() {

        public BusinessSession createFromParcel(Parcel in) {
            return new BusinessSession(in);
        }

        public BusinessSession[] newArray(int size) {
            return new BusinessSession[size];
        }
    };

}
