/*
 * Models one instant message with sender, receiver, body, time, group and status data, usable
 * through Java serialization or Android parceling. Callers build it from a body string and fill in
 * the rest through setters that return the same object, so the calls can be chained. writeToParcel
 * and the Parcel constructor move every field in one fixed order, and CREATOR relies on that order
 * to rebuild instances on the other side.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonMessage implements Serializable, Parcelable {

    public static final String FYT = "fyt";
    public static final String DANMU = "dm";

    public static final String PAOPAO = "paopao";

    //消息发送状态
    public static final int STATUS_UNKNOW = 100;
    public static final int STATUS_SENDING = 101;
    public static final int STATUS_SENT = 102;
    public static final int STATUS_TIMEOUT = 103;
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105;

    //消息在会话中的状态
    public static final int STORE_STATUS_NORMAL = 0;
    public static final int STORE_STATUS_REVOKED = 1;
    public static final int STORE_STATUS_DELETED = 2;

    /**
     * May stay null until getAtList is called. toString and writeToParcel read the field directly,
     * so in that case they see null.
     */
    protected List<String> atList;                  //被@人 列表

    protected long date;                            //消息的时间

    protected String body;                          //消息的消息体

    protected String hint;                          //消息的告警信息

    protected String from;                          //消息发送者

    protected String to;                            //消息接收者

    protected String messageId;                     //标识消息的ID

    protected String groupId;                       //从群消息过来有这个属性, 从单人消息过来的没有这个属性

    protected long storeId;                         //消息的sn

    protected int storeStatus;                      //消息在会话中的状态

    /**
     * The String constructor leaves this at 0, which matches none of the STATUS_ values above.
     */
    protected int sendStatus;                       //消息的发送状态

    protected int encryptType;                      //消息的加密类型

    protected boolean isFromCloudStore;
    protected String business;//消息所属的业务

    /**
     * Only the body is set. Date, ids, statuses and flags keep Java defaults (0, null, false)
     * until setters run.
     */
    public CommonMessage(String content) {
        this.body = content;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Creates and keeps an empty list on the first call, so callers can add to the result and
     * never receive null.
     */
    public List<String> getAtList() {
        if (atList == null) {
            atList = new ArrayList<>();
        }
        return atList;
    }

    public String getBody() {
        return body;
    }

    public String getBusiness() {
        return this.business;
    }

    public long getDate() {
        return date;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHint() {
        return hint;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public long getStoreId() {
        return storeId;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    public String getTo() {
        return to;
    }

    /**
     * 指令消息判断
     */
    public boolean isCommand() {
        // A message is a command only when the sender equals this fixed id string.
        // TextUtils.equals returns false for a null sender rather than throwing.
        return TextUtils.equals("1296604560", getFrom());
    }

    public boolean isFromCloudStore() {
        return isFromCloudStore;
    }

    public boolean isFromGroup() {
        // Null and empty groupId both count as a one-to-one message; any non-empty id marks a
        // group message.
        return !TextUtils.isEmpty(groupId);
    }

    /**
     * Stores the given list itself, not a copy, and accepts null, which getAtList later replaces
     * with a new empty list.
     */
    public CommonMessage setAtList(List<String> value) {
        this.atList = value;
        return this;
    }

    public CommonMessage setBody(String value) {
        this.body = value;
        return this;
    }

    public CommonMessage setBusiness(String value) {
        this.business = value;
        return this;
    }

    public CommonMessage setDate(long value) {
        this.date = value;
        return this;
    }

    public CommonMessage setEncryptType(int value) {
        this.encryptType = value;
        return this;
    }

    public CommonMessage setFrom(String value) {
        this.from = value;
        return this;
    }

    public CommonMessage setFromCloudStore(boolean value) {
        this.isFromCloudStore = value;
        return this;
    }

    public CommonMessage setGroupId(String value) {
        this.groupId = value;
        return this;
    }

    public CommonMessage setHint(String value) {
        this.hint = value;
        return this;
    }

    public CommonMessage setMessageId(String value) {
        this.messageId = value;
        return this;
    }

    public CommonMessage setSendStatus(int value) {
        this.sendStatus = value;
        return this;
    }

    public CommonMessage setStoreId(long value) {
        this.storeId = value;
        return this;
    }

    public CommonMessage setStoreStatus(int value) {
        this.storeStatus = value;
        return this;
    }

    public CommonMessage setTo(String value) {
        this.to = value;
        return this;
    }

    /**
     * Prints atList raw, so an unset list shows as null, and business is not included.
     */
    public String toString() {
        return "BaseMessage{" +
                "atList=" + atList +
                ", date=" + date +
                ", body='" + getBody() + '\'' +
                ", hint='" + hint + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", messageId='" + messageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", storeId=" + storeId +
                ", storeStatus=" + storeStatus +
                ", sendStatus=" + sendStatus +
                ", encryptType=" + encryptType +
                ", isFromCloudStore=" + isFromCloudStore +
                '}';
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same sequence, so
     * a new field must be added at the same position on both sides.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.date);

        parcel.writeString(this.body);

        parcel.writeString(this.hint);

        parcel.writeString(this.from);

        parcel.writeString(this.to);

        parcel.writeString(this.messageId);

        parcel.writeString(this.groupId);

        parcel.writeLong(this.storeId);

        parcel.writeInt(this.storeStatus);

        // A null list is written as a marker that createStringArrayList turns back into null, so
        // whether the list was null or not survives the trip.
        parcel.writeStringList(this.atList);

        parcel.writeInt(this.sendStatus);

        parcel.writeInt(this.encryptType);

        // The flag travels as byte 1 or 0 and is read back as true for any non-zero byte.
        parcel.writeByte((byte) (this.isFromCloudStore ? 1 : 0));

        parcel.writeString(business);
    }

    /**
     * Used by CREATOR. Reads fields in writeToParcel's order, so reading one out of place would
     * shift every later value.
     */
    public CommonMessage(Parcel in) {
        this.date = in.readLong();

        this.body = in.readString();

        this.hint = in.readString();

        this.from = in.readString();

        this.to = in.readString();

        this.messageId = in.readString();

        this.groupId = in.readString();

        this.storeId = in.readLong();

        this.storeStatus = in.readInt();

        this.atList = in.createStringArrayList();

        this.sendStatus = in.readInt();

        this.encryptType = in.readInt();

        this.isFromCloudStore = in.readByte() != 0;

        this.business = in.readString();
    }

    public static final Parcelable.Creator<CommonMessage> CREATOR = new Parcelable.Creator<CommonMessage>() {
        public CommonMessage createFromParcel(Parcel source) {
            return new CommonMessage(source);
        }

        public CommonMessage[] newArray(int size) {
            return new CommonMessage[size];
        }
    };

}
