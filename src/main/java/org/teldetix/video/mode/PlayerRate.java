/*
 * Holds one stream of a video as a plain serializable record whose fields are public and also
 * reachable through getters and setters. Identity comes from seven fields: equals and hashCode
 * both use the rate value, type, bitrate level, HDR type, frame rate, zqyh flag and audio track
 * type. The natural order uses only four of them, so streams that differ only in type, zqyh flag
 * or audio track compare as 0 while not being equal. The three support checks each test hdrType
 * against fixed values.
 */
package org.teldetix.video.mode;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One bit stream (rate) of a video as the play controller lists it: the codec rate value plus the
 * qualities that tell two streams of the same rate apart (HDR type, frame rate, bitrate level,
 * zqyh flag) and the display and playback facts of the stream.
 */
public class PlayerRate implements Serializable, Comparable<PlayerRate> {
    /** The codec rate value (e.g. 512 for 1080P, 2048 for 4K). */
    public int rt;
    /** 0 for a plain stream, 1 for one made from an extra stream list (dolby, zqyh, restricted). */
    public int type;
    public int bid;
    public int cid;
    public int frameRate;
    public int hdrType;
    /**
     * Starts as an empty string rather than null, like the other text fields, so reads before any
     * setter runs see "".
     */
    public String tsiHdrType = "";
    public int bitrateLevel;
    public boolean isZQYH;
    public int zqyhFromType;
    /**
     * s and ctype start at -1 while every other int field starts at 0; toString prints both.
     */
    public int s = -1;
    public int ctype = -1;
    public int[] ut;
    public int[] vut;
    public String description = "";
    public String simpleDesc = "";
    public String extendInfo = "";
    public int trySeeTime;
    public long videoSize;
    public long length;
    public boolean restricted;
    public String copyRightName = "";
    public int audioTrackType;
    public String mp4Url = "";
    /** The video id of this rate's mp4 file (VPlay's "vid"). */
    public String vid = "";
    /**
     * No setter exists for switchMode or localSavedBitRate, so they change only by writing the
     * public fields.
     */
    public int switchMode;
    public boolean isVipBitStream;
    public boolean localSavedBitRate;

    public PlayerRate() {
    }

    public PlayerRate(int rate) {
        this.rt = rate;
    }

    /**
     * The other two constructors leave type at 0, the plain-stream value.
     */
    public PlayerRate(int rate, int type) {
        this.rt = rate;
        this.type = type;
    }

    public int getRate() {
        return rt;
    }

    public void setRate(int rate) {
        this.rt = rate;
    }

    public int getType() {
        return type;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getHdrType() {
        return hdrType;
    }

    public void setHdrType(int hdrType) {
        this.hdrType = hdrType;
    }

    public String getTsiHdrType() {
        return tsiHdrType;
    }

    public void setTsiHdrType(String tsiHdrType) {
        this.tsiHdrType = tsiHdrType;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
    }

    public boolean getIsZQYH() {
        return isZQYH;
    }

    public void setIsZQYH(boolean isZQYH) {
        this.isZQYH = isZQYH;
    }

    public int getZqyhFromType() {
        return zqyhFromType;
    }

    public void setZqyhFromType(int zqyhFromType) {
        this.zqyhFromType = zqyhFromType;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this rate's array;
     * getVut behaves the same way.
     */
    public int[] getUt() {
        return ut;
    }

    public void setUt(int[] ut) {
        this.ut = ut;
    }

    public int[] getVut() {
        return vut;
    }

    public void setVut(int[] vut) {
        this.vut = vut;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public int getTrySeeTime() {
        return trySeeTime;
    }

    public void setTrySeeTime(int trySeeTime) {
        this.trySeeTime = trySeeTime;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public String getCopyRightName() {
        return copyRightName;
    }

    public void setCopyRightName(String copyRightName) {
        this.copyRightName = copyRightName;
    }

    public int getAudioTrackType() {
        return audioTrackType;
    }

    public void setAudioTrackType(int audioTrackType) {
        this.audioTrackType = audioTrackType;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    /**
     * vid has a setter but no getter and is read through the public field.
     */
    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public boolean isLocalSavedBitRate() {
        return localSavedBitRate;
    }

    /** HDR10-style streams: the types the zqyh checks count as HDR (1 and 100). */
    public boolean isSupportHdr() {
        // The three checks test different values, so at most one of them is true for a stream;
        // hdrType 0 makes all three false, and 2 is true only for Dolby Vision.
        return hdrType == 1 || hdrType == 100;
    }

    /** CUVA EDR streams (hdr type 102, set from the tsi edr_type). */
    public boolean isSupportEdr() {
        return hdrType == 102;
    }

    public boolean isSupportDolbyVision() {
        return hdrType == 2;
    }

    /** Orders by rate value, then bitrate level, HDR type and frame rate. */
    @Override
    public int compareTo(@NonNull PlayerRate other) {
        // The rate value decides first: 512 against 2048 is negative whatever the other fields
        // hold. Two 512 streams with bitrate levels 0 and 1 give -1, and HDR type and frame rate
        // are read only when both earlier fields match.
        if (rt != other.rt) {
            return Integer.compare(rt, other.rt);
        }
        if (bitrateLevel != other.bitrateLevel) {
            return Integer.compare(bitrateLevel, other.bitrateLevel);
        }
        if (hdrType != other.hdrType) {
            return Integer.compare(hdrType, other.hdrType);
        }
        return Integer.compare(frameRate, other.frameRate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerRate)) {
            return false;
        }
        PlayerRate that = (PlayerRate) o;
        // Display and size fields such as bid, cid, descriptions, lengths and URLs are left out,
        // so a copy with refreshed text or sizes still equals the original.
        return rt == that.rt && type == that.type && bitrateLevel == that.bitrateLevel
                && hdrType == that.hdrType && frameRate == that.frameRate && isZQYH == that.isZQYH
                && audioTrackType == that.audioTrackType;
    }

    @Override
    public int hashCode() {
        // Uses exactly the seven fields equals compares, with the zqyh flag mapped to 1 or 0, so
        // equal rates hash alike; a field added to equals must be added here too or hashed
        // collections would miss matches.
        return Arrays.hashCode(new int[]{rt, type, bitrateLevel, hdrType, frameRate, isZQYH ? 1 : 0, audioTrackType});
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only identifying and type fields; cid, sizes, URLs and vid do not appear.
        return "PlayerRate{rate=" + rt + ", type=" + type + ", bid=" + bid + ", hdrType=" + hdrType
                + ", frameRate=" + frameRate + ", bitrateLevel=" + bitrateLevel + ", zqyh=" + isZQYH
                + ", s=" + s + ", ctype=" + ctype + ", desc=" + description + "}";
    }
}
