/*
 * Holds the reporting fields attached to a circle or feed entry: type, eid, area and bkt values
 * for the item and for its card, positions counted from 1, card identity, type and source, and a
 * sent flag. Instances can be copied, written to and rebuilt from an Android Parcel, and stored
 * with Java serialization. setId fills the numeric id plus string circle and feed ids, from which
 * getId builds a composite key. The Parcel constructor and writeToParcel walk all 23 instance
 * fields in one fixed order.
 */
package com.iqiyi.ppcommon.middlecommon.library.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RecommdPingback implements Parcelable, Serializable {
    /**
     * Fixed so Java serialization of stored instances stays compatible across field changes that
     * keep the format readable.
     */
    private static final long serialVersionUID = 1116834695152379592L;
    /**
     * Each String field starts non-null ("0" for type, empty otherwise), so getters return
     * non-null unless a setter or a Parcel read stores null.
     */
    private String type = "0";
    private String eid = "";
    private String area = "";
    private String bkt = "";
    private String cardEid = "";
    private String cardArea = "";
    private String cardBkt = "";
    /**
     * Only set and read through its accessor pair; the class itself just carries it through the
     * copy constructor and the Parcel.
     */
    private boolean hasSend = false;
    /**
     * Stays -1 until setId is called; after setId(circle, feed) it holds the feed id, not the
     * circle id.
     */
    public long id = -1;

    public String circleId = "";
    public String feedId = "";

    private String cat = "";
    private int cardPosition = 1;//卡片位置（从1开始）
    private int itemPosition = 1;//Item卡片位置（从1开始）
    private int cardType = 0;
    private int cardSource = 1;
    private String aid = "";
    private String vvType = "";

    private long cardId;
    private boolean isCard;
    private long timeCount;
    private String recResource = "";
    private String cid = "";

    public RecommdPingback() {
    }

    /**
     * Copies every field except aid, vvType, timeCount and recResource, which keep their defaults
     * (empty strings and 0); a null source yields an all-default instance.
     */
    public RecommdPingback(RecommdPingback recommdPingback) {
        if (recommdPingback != null) {
            this.type = recommdPingback.getType();
            this.bkt = recommdPingback.getBkt();
            this.area = recommdPingback.getArea();
            this.eid = recommdPingback.getEid();

            this.cardArea = recommdPingback.getCardArea();
            this.cardBkt = recommdPingback.getCardBkt();
            this.cardEid = recommdPingback.getCardEid();
            this.hasSend = recommdPingback.isHasSend();
            this.id = recommdPingback.id;
            this.feedId = recommdPingback.feedId;
            this.circleId = recommdPingback.circleId;
            this.cat = recommdPingback.getCat();
            this.cardPosition = recommdPingback.getCardPosition();
            this.itemPosition = recommdPingback.getItemPosition();
            this.cardId = recommdPingback.getCardId();
            this.isCard = recommdPingback.isCard();
            this.cardType = recommdPingback.getCardType();
            this.cardSource = recommdPingback.getCardSource();
            this.cid = recommdPingback.getCid();
        }
    }


    /**
     * Builds a fresh default instance and copies only cardArea, cardBkt and cardEid from the
     * argument, not from this object; a null argument returns an all-default instance.
     */
    public RecommdPingback copy(RecommdPingback recommdPingback) {
        RecommdPingback recommdPingback2 = new RecommdPingback();
        if (recommdPingback != null) {
            recommdPingback2.setCardArea(recommdPingback.getCardArea());
            recommdPingback2.setCardBkt(recommdPingback.getCardBkt());
            recommdPingback2.setCardEid(recommdPingback.getCardEid());
        }
        return recommdPingback2;
    }

    /**
     * Treats the id as a circle id: sets id and circleId but leaves feedId untouched, so a feedId
     * from an earlier two-argument call still appears in getId.
     */
    public void setId(long entityId) {
        id = entityId;
        circleId = String.valueOf(entityId);
    }

    /**
     * Example: setId(5, 9) gives id 9, circleId "5", feedId "9", and getId() then returns "5_9".
     */
    public void setId(long circleId, long feedId) {
        this.id = feedId;
        this.circleId = String.valueOf(circleId);
        this.feedId = String.valueOf(feedId);
    }

    public String getAid() {
        return aid;
    }

    public String getArea() {
        return area;
    }

    public String getBkt() {
        return bkt;
    }

    public String getCardArea() {
        return cardArea;
    }

    public String getCardBkt() {
        return cardBkt;
    }

    public String getCardEid() {
        return cardEid;
    }

    public long getCardId() {
        return cardId;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public int getCardSource() {
        return cardSource;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCat() {
        return cat;
    }

    public String getCid() {
        return cid;
    }

    public String getEid() {
        return eid;
    }

    /**
     * Returns circleId alone while feedId is empty (its default), otherwise joins them with an
     * underscore; after setId(7) on a fresh object this is "7".
     */
    public String getId() {
        if (feedId.isEmpty()) {
            return circleId;
        } else
            return circleId + "_" + feedId;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getRecResource() {
        return recResource;
    }

    public long getTimeCount() {
        return timeCount;
    }

    public String getType() {
        return type;
    }

    public String getVvType() {
        return vvType;
    }

    public boolean isCard() {
        return isCard;
    }

    public boolean isHasSend() {
        return hasSend;
    }


    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBkt(String bkt) {
        this.bkt = bkt;
    }

    public void setCardArea(String cardArea) {
        this.cardArea = cardArea;
    }

    public void setCardBkt(String cardBkt) {
        this.cardBkt = cardBkt;
    }

    public void setCardEid(String cardEid) {
        this.cardEid = cardEid;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public void setCardSource(int cardSource) {
        this.cardSource = cardSource;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setHasSend(boolean hasSend) {
        this.hasSend = hasSend;
    }

    public void setIsCard(boolean isCard) {
        this.isCard = isCard;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setRecResource(String recResource) {
        this.recResource = recResource;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVvType(String vvType) {
        this.vvType = vvType;
    }

    @Override
    public String toString() {
        // Lists only the identity fields and itemPosition; the other reporting values are left
        // out.
        return "RecommdPingback{" +
                "id=" + id +
                ", circleId='" + circleId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", itemPosition=" + itemPosition +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field must change both methods together, or every later field is read from the wrong
     * bytes.
     */
    public RecommdPingback(Parcel in) {
        type = in.readString();
        eid = in.readString();
        area = in.readString();
        bkt = in.readString();
        cardEid = in.readString();
        cardArea = in.readString();
        cardBkt = in.readString();
        // Booleans travel as one byte each: written as 1 or 0, and any non-zero byte reads back as
        // true.
        hasSend = in.readByte() != 0;
        id = in.readLong();
        circleId = in.readString();
        feedId = in.readString();
        cat = in.readString();
        cardPosition = in.readInt();
        itemPosition = in.readInt();
        cardId = in.readLong();
        isCard = in.readByte() != 0;
        cardType = in.readInt();
        cardSource = in.readInt();
        aid = in.readString();
        vvType = in.readString();
        timeCount = in.readLong();
        recResource = in.readString();
        cid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(eid);
        dest.writeString(area);
        dest.writeString(bkt);
        dest.writeString(cardEid);
        dest.writeString(cardArea);
        dest.writeString(cardBkt);
        dest.writeByte((byte) (hasSend ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(circleId);
        dest.writeString(feedId);
        dest.writeString(cat);
        dest.writeInt(cardPosition);
        dest.writeInt(itemPosition);
        dest.writeLong(cardId);
        dest.writeByte((byte) (isCard ? 1 : 0));
        dest.writeInt(cardType);
        dest.writeInt(cardSource);
        dest.writeString(aid);
        dest.writeString(vvType);
        dest.writeLong(timeCount);
        dest.writeString(recResource);
        dest.writeString(cid);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor and create typed
     * arrays when a Parcelable array is read.
     */
    public static final Creator<RecommdPingback> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            return new RecommdPingback(parcel);
        }

        public final Object[] newArray(int size) {
            return new RecommdPingback[size];
        }
    };
}
