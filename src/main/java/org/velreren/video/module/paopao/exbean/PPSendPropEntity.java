/*
 * Flat Parcelable record of a prop send, covering the prop itself, the sender and receiver, combo
 * counters, ranking, banner and gift display fields. createFromParcel and writeToParcel walk the
 * same fixed sequence of thirty-one fields. The parcel carries no field names, so any added or
 * removed field must go in both places at the same position. createFromParcel starts from the
 * no-arg constructor, which sets quantity to 1 and propRemark to an empty string; the int
 * constructor leaves both at their defaults.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PPSendPropEntity implements Parcelable {
    public static final Parcelable.Creator<PPSendPropEntity> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PPSendPropEntity createFromParcel(Parcel in) {
            // Every field, including quantity and propRemark, is then overwritten from the parcel,
            // so the constructor's defaults do not survive unpacking.
            PPSendPropEntity entity = new PPSendPropEntity();
            entity.propId = in.readLong();
            entity.propType = in.readInt();
            entity.propCount = in.readInt();
            entity.propName = in.readString();
            entity.quantity = in.readInt();
            entity.propPrice = in.readInt();
            entity.propValue = in.readLong();
            entity.propRemark = in.readString();
            entity.propIcon = in.readString();
            entity.propImage = in.readString();
            entity.propAnimation = in.readString();
            entity.senderId = in.readLong();
            entity.receiverType = in.readInt();
            entity.receiverId = in.readLong();
            entity.sendTime = in.readInt();
            entity.comboCount = in.readInt();
            entity.comboTotal = in.readInt();
            entity.comboInterval = in.readInt();
            entity.comboText = in.readString();
            entity.rankIndex = in.readInt();
            entity.rankScore = in.readInt();
            entity.bannerUrl = in.readString();
            entity.bannerText = in.readString();
            // The two booleans travel as single bytes; any non-zero byte reads back as true,
            // matching the 1 or 0 that writeToParcel emits.
            boolean z = true;
            entity.isAnonymous = in.readByte() != 0;
            entity.isVisible = in.readByte() == 0 ? false : z;
            entity.effectLevel = in.readInt();
            entity.expireTime = in.readLong();
            entity.giftUrl = in.readString();
            entity.giftLevel = in.readInt();
            entity.giftDesc = in.readString();
            entity.giftTips = in.readString();
            return entity;
        }

        @Override // android.os.Parcelable.Creator
        public PPSendPropEntity[] newArray(int size) {
            return new PPSendPropEntity[size];
        }
    };
    public String bannerText;
    public String bannerUrl;
    public int comboCount;
    public int comboInterval;
    public String comboText;
    public int comboTotal;
    public int effectLevel;
    public long expireTime;
    public String giftDesc;
    public int giftLevel;
    public String giftTips;
    public String giftUrl;
    public boolean isAnonymous;
    public boolean isVisible;
    public String propAnimation;
    public int propCount;
    public String propIcon;
    public String propImage;
    public String propName;
    public int propPrice;
    public int propType;
    public long propValue;
    public int quantity;
    public int rankIndex;
    public int rankScore;
    public int receiverType;
    public int sendTime;

    /**
     * Gives quantity a starting value of 1 and propRemark a non-null value for beans filled in by
     * code rather than from a parcel.
     */
    public PPSendPropEntity() {
        this.quantity = 1;
        this.propRemark = "";
    }

    public long receiverId;
    public String propRemark;
    public long propId;
    public long senderId;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Each value uses a typed writer and takes a fixed slot. A long written here must be read
        // back with readLong, not readInt, or every following field is misaligned.
        dest.writeLong(this.propId);
        dest.writeInt(this.propType);
        dest.writeInt(this.propCount);
        dest.writeString(this.propName);
        dest.writeInt(this.quantity);
        dest.writeInt(this.propPrice);
        dest.writeLong(this.propValue);
        dest.writeString(this.propRemark);
        dest.writeString(this.propIcon);
        dest.writeString(this.propImage);
        dest.writeString(this.propAnimation);
        dest.writeLong(this.senderId);
        dest.writeInt(this.receiverType);
        dest.writeLong(this.receiverId);
        dest.writeInt(this.sendTime);
        dest.writeInt(this.comboCount);
        dest.writeInt(this.comboTotal);
        dest.writeInt(this.comboInterval);
        dest.writeString(this.comboText);
        dest.writeInt(this.rankIndex);
        dest.writeInt(this.rankScore);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.bannerText);
        dest.writeByte(this.isAnonymous ? (byte) 1 : 0);
        dest.writeByte(this.isVisible ? (byte) 1 : 0);
        dest.writeInt(this.effectLevel);
        dest.writeLong(this.expireTime);
        dest.writeString(this.giftUrl);
        dest.writeInt(this.giftLevel);
        dest.writeString(this.giftDesc);
        dest.writeString(this.giftTips);
    }

    // Leaves every field at its type's default value.
    public PPSendPropEntity(int i) {
    }
}
