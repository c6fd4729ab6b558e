/*
 * Chat message model that adds a message type, text, sender nickname, version bounds, display and
 * read flags, a session id and an optional media model to CommonMessage. convertFieldToJson writes
 * these fields to JSON. writeToParcel writes them to a parcel, and the Parcel constructor reads
 * them in the same order after CommonMessage reads its own share. Messages are equal by message id
 * plus direction and are ordered by date. itype decides which kind of media model getMediaModel
 * will return.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import debug.DebugLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessMessage extends CommonMessage implements Serializable, Parcelable, Comparable<BusinessMessage> {
    /**
     * Keys for the message body JSON; convertFieldToJson writes the type, msg, nickname, version,
     * showType and extraMsg keys.
     */
    public static final String BODY_KEY_EXTRAMSG = "extraMsg";
    public static final String BODY_KEY_MAXVERSION = "maxVersion";
    public static final String BODY_KEY_MINVERSION = "minVersion";
    public static final String BODY_KEY_MSG = "msg";
    public static final String BODY_KEY_NICKNAME = "nickname";
    public static final String BODY_KEY_PARAM = "param";
    public static final String BODY_KEY_SHOWTYPE = "showType";
    public static final String BODY_KEY_SUBTYPE = "subtype";
    public static final String BODY_KEY_TYPE = "itype";
    /**
     * Numeric message types; getItypeText and getItype convert between these and the short names
     * used in the body JSON.
     */
    public static final int ITYPE_ALERT = 21;
    public static final int ITYPE_CUSTOM = 37;
    public static final int ITYPE_ERROR = -1;
    public static final int ITYPE_IMAGE = 2;
    public static final int ITYPE_RAW = 9;
    public static final int ITYPE_TEXT = 0;
    public static final String PARAM_KEY_SUB_EXT = "ext";
    public static final String PARAM_KEY_SUB_H = "h";
    public static final String PARAM_KEY_SUB_MD5 = "md5";
    public static final String PARAM_KEY_SUB_NAME = "name";
    public static final String PARAM_KEY_SUB_SIZE = "size";
    public static final String PARAM_KEY_SUB_THUMBNAIL = "thumbnail";
    public static final String PARAM_KEY_SUB_URL = "url";
    public static final String PARAM_KEY_SUB_W = "w";
    public static final Parcelable.Creator<BusinessMessage> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public BusinessMessage createFromParcel(Parcel source) {
            return new BusinessMessage(source);
        }

        @Override // android.os.Parcelable.Creator
        public BusinessMessage[] newArray(int size) {
            return new BusinessMessage[size];
        }
    };
    private int chatType;
    private String extraMsg;
    private boolean fromMe;
    private int itype;
    private String maxVersion;
    private BaseModel mediaModel;
    private String minVersion;
    private String msgContent;
    private boolean isRead;
    private boolean isShow;
    private long sessionId;
    private String senderNick;
    private int showType;

    /**
     * showType defaults to 1 here and in the body constructor; the Parcel constructor replaces it
     * with the parcelled value.
     */
    public BusinessMessage() {
        super("");
        this.showType = 1;
    }

    public BusinessMessage(String body) {
        super(body);
        this.showType = 1;
    }

    /**
     * Any value other than 2, 9, 21 and 37 maps to "txt". So ITYPE_ERROR (-1) becomes "txt", and
     * getItype turns that into 0, not back into -1.
     */
    public String getItypeText(int itype) {
        if (itype == 2) {
            return "img";
        }
        if (itype == 9) {
            return "raw";
        }
        if (itype == 21) {
            return "alert";
        }
        if (itype != 37) {
            return "txt";
        }
        return "custom";
    }

    /**
     * Reverse of getItypeText; an unknown name gives -1, and a null name throws
     * NullPointerException because a switch on a String dereferences it.
     */
    public int getItype(String itypeText) {
        switch (itypeText) {
            case "custom":
                return 37;
            case "img":
                return 2;
            case "raw":
                return 9;
            case "txt":
                return 0;
            case "alert":
                return 21;
            default:
                return -1;
        }
    }

    public int getItype() {
        return this.itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getMessage() {
        return this.msgContent;
    }

    public void setMessage(String message) {
        this.msgContent = message;
    }

    /**
     * Returns the stored model only when its class matches itype: ImageModel for 2, RawModel for
     * 9, CustomModel for 37, and null for every other itype. For example, itype 2 holding a
     * RawModel gives null. The cast to T is unchecked, so asking for the wrong type fails at the
     * caller's assignment.
     */
    @Nullable
    public <T> T getMediaModel() {
        BaseModel baseModel = this.mediaModel;
        if (baseModel == null) {
            return null;
        }
        int type = this.itype;
        if (type == 2) {
            if (baseModel instanceof ImageModel) {
                return (T) baseModel;
            }
            return null;
        } else if (type == 9) {
            if (baseModel instanceof RawModel) {
                return (T) baseModel;
            }
            return null;
        } else if (type == 37 && (baseModel instanceof CustomModel)) {
            return (T) baseModel;
        } else {
            return null;
        }
    }

    public void setMediaModel(BaseModel baseModel) {
        this.mediaModel = baseModel;
    }

    public String getSenderNick() {
        return this.senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getExtraMsg() {
        return this.extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    /**
     * The media model goes through the same type check here, so a model that does not match itype
     * prints as null.
     */
    public String getMessageDetailInfo() {
        return "BusinessMessage =\n{" + "business:" + getBusiness() + "senderNick:" + getSenderNick() + ",sessionId:" + getSessionId() + ",messageId:" + getMessageId() + ",minVersion:" + getMinVersion() + ",maxVersion:" + getMaxVersion() + ",showType:" + getShowType() + ",extraMsg:" + getExtraMsg() + ",groupId:" + getGroupId() + ",body:" + getBody() + ",date:" + getDate() + ",from:" + getFrom() + ",to:" + getTo() + ",type:" + getItype() + ",isRead:" + isRead() + ",fromMe:" + isFromMe() + ",isShow:" + isShow() + ",mediaModel:" + String.valueOf((Object) getMediaModel()) + "}";
    }

    /**
     * The sender id lives as a string in CommonMessage's from field. A null, empty or non-numeric
     * value such as "abc" yields 0; the non-numeric case also prints a stack trace.
     */
    public long getSenderId() {
        if (TextUtils.isEmpty(super.getFrom())) {
            return 0;
        }
        try {
            return Long.parseLong(super.getFrom());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setSenderId(long senderId) {
        super.setFrom(String.valueOf(senderId));
    }

    /**
     * Parses the existing body as JSON, or starts empty if the body is empty, then overwrites the
     * listed keys with current field values; itype is stored by name, e.g. 2 as "img". A body that
     * is not valid JSON yields an empty string instead of an exception. A null field removes its
     * key, because JSONObject.put drops names mapped to null.
     */
    public String convertFieldToJson() {
        try {
            JSONObject jsonObject = TextUtils.isEmpty(getBody()) ? new JSONObject() : new JSONObject(getBody());
            jsonObject.put(BODY_KEY_TYPE, getItypeText(getItype()));
            jsonObject.put(BODY_KEY_MSG, getMessage());
            jsonObject.put(BODY_KEY_NICKNAME, getSenderNick());
            jsonObject.put(BODY_KEY_MINVERSION, getMinVersion());
            jsonObject.put(BODY_KEY_MAXVERSION, getMaxVersion());
            jsonObject.put(BODY_KEY_SHOWTYPE, getShowType());
            jsonObject.put(BODY_KEY_EXTRAMSG, getExtraMsg());
            return jsonObject.toString();
        } catch (JSONException e) {
            if (DebugLog.enabled) {
                DebugLog.error("convertFieldToJson", e.getMessage());
            }
            return "";
        }
    }

    public int getChatType() {
        return this.chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isFromMe() {
        return this.fromMe;
    }

    public void setIsFromMe(boolean isFromMe) {
        this.fromMe = isFromMe;
    }

    public boolean isRead() {
        return this.isRead;
    }

    public void setIsRead(boolean read) {
        this.isRead = read;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // org.velreren.video.module.paopao.exbean.imsdk.CommonMessage
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.itype);
        dest.writeString(this.msgContent);
        dest.writeString(this.senderNick);
        dest.writeString(this.minVersion);
        dest.writeString(this.maxVersion);
        dest.writeInt(this.showType);
        dest.writeString(this.extraMsg);
        dest.writeInt(this.chatType);
        dest.writeLong(this.sessionId);
        // Booleans go out as ints 1 or 0 and come back true for any non-zero int.
        dest.writeInt(this.fromMe ? 1 : 0);
        dest.writeInt(this.isRead ? 1 : 0);
        dest.writeInt(this.isShow ? 1 : 0);
        dest.writeParcelable(this.mediaModel, flags);
    }

    /**
     * Only the message id feeds the hash, which keeps it consistent with equals since equal
     * messages share that id.
     */
    @Override
    public int hashCode() {
        return (31 * 1) + getMessageId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BusinessMessage)) {
            return false;
        }
        BusinessMessage other = (BusinessMessage) obj;
        if (TextUtils.isEmpty(getMessageId()) || TextUtils.isEmpty(other.getMessageId()) || !TextUtils.equals(getMessageId(), other.getMessageId()) || this.fromMe != other.isFromMe()) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Comparable
    public int compareTo(BusinessMessage another) {
        if (this.date == another.getDate()) {
            return 0;
        }
        return this.date > another.getDate() ? 1 : -1;
    }

    /**
     * CommonMessage consumes its fields first, and the rest are read in exactly the order
     * writeToParcel writes them. The showType of 1 set first is replaced by the parcelled value.
     */
    public BusinessMessage(Parcel source) {
        super(source);
        this.showType = 1;
        this.itype = source.readInt();
        this.msgContent = source.readString();
        this.senderNick = source.readString();
        this.minVersion = source.readString();
        this.maxVersion = source.readString();
        this.showType = source.readInt();
        this.extraMsg = source.readString();
        this.chatType = source.readInt();
        this.sessionId = source.readLong();
        boolean z = true;
        this.fromMe = source.readInt() != 0;
        this.isRead = source.readInt() != 0;
        this.isShow = source.readInt() == 0 ? false : z;
        this.mediaModel = (BaseModel) source.readParcelable(BusinessMessage.class.getClassLoader());
    }
}
