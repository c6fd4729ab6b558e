/*
 * Core IM message model shared by commands and notices: it holds addressing, content, type,
 * session and status fields behind setters that return this for chaining. It can travel through
 * Java serialization or an Android Parcel; writeToParcel and the Parcel constructor must keep
 * exactly the same field order, and subclasses append their own fields after the parent's. Nested
 * enums map type, session, privacy and encryption codes, and the status constants give the int
 * values that the send and store status fields take.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseMessage implements Serializable, Parcelable {
    public static final Parcelable.Creator<BaseMessage> CREATOR = new Parcelable.Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel in) {
            return new BaseMessage(in);
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };
    /**
     * Values for pushSwitch; the String constructor starts every message with pushes on.
     */
    public static final String PUSH_SWITCH_OFF = "off";
    public static final String PUSH_SWITCH_ON = "on";
    /**
     * Values for receiptType; isRequestReadReceipt checks requestType against the same value 2.
     */
    public static final long RECEIPT_TYPE_READ = 2;
    public static final long RECEIPT_TYPE_SEND = 1;
    /**
     * Values stored in sendStatus, with 100 for unknown up to 105 for sent over HTTP.
     */
    public static final int STATUS_FAILED = 104;
    public static final int STATUS_HTTP_SENT = 105;
    public static final int STATUS_SENDING = 101;
    public static final int STATUS_SENT = 102;
    public static final int STATUS_TIMEOUT = 103;
    public static final int STATUS_UNKNOW = 100;
    /**
     * Values stored in storeStatus: normal, revoked or deleted.
     */
    public static final int STORE_STATUS_DELETED = 2;
    public static final int STORE_STATUS_NORMAL = 0;
    public static final int STORE_STATUS_REVOKED = 1;
    /**
     * Sender uid that makes isCommand return true.
     */
    public static final String UID_COMMANDER = "1296604560";
    /**
     * Created lazily by getAtList, so it stays null until someone reads or adds to it.
     */
    protected List<String> atList;
    protected String body;
    protected String business;
    protected int category;
    protected long date;
    protected int encryptType;
    protected String from;
    protected String groupId;
    protected String hint;
    protected boolean isFromCloudStore;
    protected String messageId;
    protected PrivacyType privacyType;
    protected String pushSwitch;
    protected long queueDate;
    protected long receiptType;
    protected long requestType;
    protected int sendStatus;
    protected SessionType sessionType;
    protected long storeId;
    protected int storeStatus;
    protected String to;
    protected Type type;

    /**
     * Maps the encryptType int field to named modes by their value rather than their ordinal.
     */
    public enum EncryptType {
        NO_ENCRYPT(0),
        AES256(1),
        @Deprecated
        AES128(2),
        QIM_ENCRYPT(3);
        
        private int encryptValue;

        EncryptType(int value) {
            this.encryptValue = value;
        }

        public int getValue() {
            return this.encryptValue;
        }

        /**
         * Unknown values fall back to NO_ENCRYPT, so newInstance(5) returns NO_ENCRYPT and gives
         * no error.
         */
        public static EncryptType newInstance(int value) {
            if (value == 0) {
                return NO_ENCRYPT;
            }
            if (value == 1) {
                return AES256;
            }
            if (value == 2) {
                return AES128;
            }
            if (value != 3) {
                return NO_ENCRYPT;
            }
            return QIM_ENCRYPT;
        }
    }

    public enum PrivacyType {
        PUBLIC,
        PRIVATE
    }

    public enum SessionType {
        chat,
        groupchat,
        sync
    }

    /**
     * Message kinds, each with a custom type string; because enum constants are singletons,
     * setCustomType changes the string seen by every user of that constant.
     */
    public enum Type {
        UNKNOWN,
        CUSTOM,
        TEXT("txt"),
        IMAGE("img"),
        AUDIO,
        SIGHT,
        VIDEO,
        GIF,
        ALERT,
        VCARD,
        FILE,
        WEBCAM,
        MIX,
        RECEIPT,
        REDBAG;
        
        private String customType;

        Type() {
        }

        Type(String customType) {
            this.customType = customType;
        }

        /**
         * Falls back to the lowercase constant name when no custom string is set: AUDIO gives
         * "audio", while TEXT gives "txt".
         */
        public String getCustomType() {
            return TextUtils.isEmpty(this.customType) ? name().toLowerCase() : this.customType;
        }

        public Type setCustomType(String customType) {
            this.customType = customType;
            return this;
        }

        /**
         * Maps an unknown name to CUSTOM after printing the stack trace; a null name still throws
         * NullPointerException from valueOf, which is not caught.
         */
        public static Type value(String name) {
            try {
                return valueOf(name);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return CUSTOM;
            }
        }
    }

    /**
     * Only body and pushSwitch are set here; every other field keeps its Java default (null, 0 or
     * false) until a setter is called.
     */
    public BaseMessage(String body) {
        this.body = body;
        this.pushSwitch = PUSH_SWITCH_ON;
    }

    /**
     * True only when requestType equals 2, the same value as RECEIPT_TYPE_READ.
     */
    public boolean isRequestReadReceipt() {
        return this.requestType == 2;
    }

    /**
     * A null from matches nothing, so such a message is not a command.
     */
    public boolean isCommand() {
        return TextUtils.equals(UID_COMMANDER, getFrom());
    }

    public int getEncryptType() {
        return this.encryptType;
    }

    public BaseMessage setEncryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public int getStoreStatus() {
        return this.storeStatus;
    }

    public BaseMessage setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
        return this;
    }

    public boolean isFromCloudStore() {
        return this.isFromCloudStore;
    }

    public BaseMessage setFromCloudStore(boolean fromCloudStore) {
        this.isFromCloudStore = fromCloudStore;
        return this;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public BaseMessage setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    public String getHint() {
        return this.hint;
    }

    public BaseMessage setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public int getCategory() {
        return this.category;
    }

    public BaseMessage setCategory(int category) {
        this.category = category;
        return this;
    }

    public PrivacyType getPrivacyType() {
        return this.privacyType;
    }

    public BaseMessage setPrivacyType(PrivacyType privacyType) {
        this.privacyType = privacyType;
        return this;
    }

    public long getRequestType() {
        return this.requestType;
    }

    public BaseMessage setRequestType(long requestType) {
        this.requestType = requestType;
        return this;
    }

    /**
     * Creates the list on first call, so callers always get a list they can change; after
     * setAtList(null) the next call creates a new empty one.
     */
    public List<String> getAtList() {
        if (this.atList == null) {
            this.atList = new ArrayList();
        }
        return this.atList;
    }

    public BaseMessage setAtList(List<String> atList) {
        this.atList = atList;
        return this;
    }

    public BaseMessage addAtUid(String uid) {
        getAtList().add(uid);
        return this;
    }

    public long getReceiptType() {
        return this.receiptType;
    }

    public BaseMessage setReceiptType(long receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    public SessionType getSessionType() {
        return this.sessionType;
    }

    public BaseMessage setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    public long getQueueDate() {
        return this.queueDate;
    }

    public BaseMessage setQueueDate(long queueDate) {
        this.queueDate = queueDate;
        return this;
    }

    public String getPushSwitch() {
        return this.pushSwitch;
    }

    public BaseMessage setPushSwitch(String pushSwitch) {
        this.pushSwitch = pushSwitch;
        return this;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public BaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getFrom() {
        return this.from;
    }

    public BaseMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getTo() {
        return this.to;
    }

    public BaseMessage setTo(String to) {
        this.to = to;
        return this;
    }

    public String getBody() {
        return this.body;
    }

    public BaseMessage setBody(String body) {
        this.body = body;
        return this;
    }

    public long getDate() {
        return this.date;
    }

    public BaseMessage setDate(long date) {
        this.date = date;
        return this;
    }

    public Type getType() {
        return this.type;
    }

    public BaseMessage setType(Type type) {
        this.type = type;
        return this;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public BaseMessage setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * A null or empty groupId counts as not from a group.
     */
    public boolean isFromGroup() {
        return !TextUtils.isEmpty(this.groupId);
    }

    public String getBusiness() {
        return this.business;
    }

    public BaseMessage setBusiness(String business) {
        this.business = business;
        return this;
    }

    public long getStoreId() {
        return this.storeId;
    }

    public BaseMessage setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    /**
     * Lists most fields but leaves out privacyType, requestType and business.
     */
    @Override
    public String toString() {
        return "BaseMessage{atList=" + this.atList + ", date=" + this.date + ", body='" + getBody() + "', hint='" + this.hint + "', from='" + this.from + "', to='" + this.to + "', messageId='" + this.messageId + "', groupId='" + this.groupId + "', type='" + this.type + "', sessionType='" + this.sessionType + "', pushSwitch='" + this.pushSwitch + "', queueDate=" + this.queueDate + ", storeId=" + this.storeId + ", storeStatus=" + this.storeStatus + ", sendStatus=" + this.sendStatus + ", encryptType=" + this.encryptType + ", isFromCloudStore=" + this.isFromCloudStore + ", receiptType=" + this.receiptType + ", category=" + this.category + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Enums are written as their ordinal, or -1 for null: IMAGE goes out as 3. Reordering enum
     * constants therefore changes the meaning of parceled data, and this order must match the
     * Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.body);
        dest.writeString(this.hint);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        Type type = this.type;
        dest.writeInt(type == null ? -1 : type.ordinal());
        SessionType sessionType = this.sessionType;
        dest.writeInt(sessionType == null ? -1 : sessionType.ordinal());
        PrivacyType privacyType = this.privacyType;
        dest.writeInt(privacyType == null ? -1 : privacyType.ordinal());
        dest.writeString(this.pushSwitch);
        dest.writeLong(this.queueDate);
        dest.writeLong(this.storeId);
        dest.writeInt(this.storeStatus);
        dest.writeStringList(this.atList);
        dest.writeInt(this.sendStatus);
        dest.writeInt(this.encryptType);
        // The boolean travels as one byte, 1 or 0, which the constructor reads back as nonzero.
        dest.writeByte(this.isFromCloudStore ? (byte) 1 : (byte) 0);
        dest.writeLong(this.receiptType);
        dest.writeLong(this.requestType);
        dest.writeString(this.business);
        dest.writeInt(this.category);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; subclasses call this first and
     * then read their own additions.
     */
    public BaseMessage(Parcel in) {
        this.date = in.readLong();
        this.body = in.readString();
        this.hint = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        int tmpType = in.readInt();
        // -1 restores null, and any other value is used as an index into values(), so an ordinal
        // out of range throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        int tmpSessionType = in.readInt();
        this.sessionType = tmpSessionType == -1 ? null : SessionType.values()[tmpSessionType];
        int tmpPrivacyType = in.readInt();
        this.privacyType = tmpPrivacyType != -1 ? PrivacyType.values()[tmpPrivacyType] : null;
        this.pushSwitch = in.readString();
        this.queueDate = in.readLong();
        this.storeId = in.readLong();
        this.storeStatus = in.readInt();
        // A null list written by writeStringList comes back as null here, which getAtList later
        // replaces with an empty list.
        this.atList = in.createStringArrayList();
        this.sendStatus = in.readInt();
        this.encryptType = in.readInt();
        this.isFromCloudStore = in.readByte() != 0;
        this.receiptType = in.readLong();
        this.requestType = in.readLong();
        this.business = in.readString();
        this.category = in.readInt();
    }
}
