/*
 * Holds one viewing-history record as a flat set of public fields. It can be used as a cache entry
 * through getID and passed between processes as a Parcelable. getID picks which identifier keys
 * the entry according to keyType. writeToParcel and CREATOR.createFromParcel handle every field in
 * one shared sequence, with an embedded HistoryBaselineAppend written as a nested parcelable. Two
 * nested classes describe pending additions and deletions for syncing, each reduced to a tv id
 * plus a few values.
 */
package org.velreren.video.module.playrecord.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.item.CacheItem;

/**
 * 观影记录
 */
public class RC implements CacheItem, Parcelable {
    //观影记录信息
    public String programId = "";
    public String tvId = "";
    public String tvYear = "";
    public String videoId = "";
    public String videoOrder = "";
    public String videoSubtitle = "";
    public String videoName = "";
    public long videoPlayTime;
    public long videoDuration;
    public String albumId = "";
    public String albumName = "";
    public long addtime;
    public int terminalId;
    public int channelId;
    public String channelName = "";
    public String videoDesc = "";
    public int episodeIndex;
    public String nextTvid = "";
    /** The next episode's pay control ("_pc"), taken along when the record moves on to nextTvid. */
    public int nextPc;
    public int tvCount;
    public int playOrder;
    public int channelType;
    public String cover = "";
    public String thumbnail = "";
    public String playStatus = "";
    /**
     * syncStatus, category, rank, videoType and mark start at -1 and playMode starts at 1, unlike
     * the other ints, which start at 0. A record carries these defaults until a caller or the
     * parcel sets them.
     */
    public int syncStatus = -1;
    public int category = -1;
    public int rank = -1;
    public int playMode = 1;
    public String episodeTitle = "";
    public String cornerMark = "";
    public String extInfo = "";
    public String videoImageUrl = "";
    /**
     * Chooses the field getID returns: 0 selects albumId, 1 selects tvId, 2 selects sourceId, and
     * any other value falls back to albumId.
     */
    public int keyType;
    public String tag = "";
    public boolean isTrailer = false;
    public int videoType = -1;
    public String sourceId = "";
    public String vid = "";
    public int mark = -1;
    public String uid = "";
    public String subjectId = "";
    /**
     * Stored as an int here, while HistoryBaselineAppend holds a String field of the same name, so
     * moving the value between them needs a conversion.
     */
    public int playcontrol;
    public String shortTitle = "";
    public int businessType;
    public int terminalType;
    public int progressStart;
    public int progressEnd;
    public int sceneCount;
    public int partIndex;
    /**
     * Unlike the earlier strings, every string field from here on has no initializer and stays
     * null until set.
     */
    public String objectUrl;
    public String objectTitle;
    //是否下载
    public boolean isDownloaded;
    //排序
    public int sortValue;

    public String ext;

    public int subType;
    public String ipTag;
    public long lastUpdate;
    public String hash;
    public String appVersion;
    public String uploader;
    public String sdkInfo;
    public int netType;
    public int deviceType;
    public String deviceId;

    //视频恢复播放次数
    public int resumeTimes;

    public long startTime;
    public long endTime;
    public int uploadVideoType;
    public int pageIndex;
    //观看来源标志位
    public int sourceFlag;

    /**
     * Nested record written with writeParcelable and read back with HistoryBaselineAppend's class
     * loader; a null baseline round-trips as null.
     */
    public HistoryBaselineAppend baseline;
    //扩展字段预留1
    public String extra1;
    //扩展字段预留2
    public String extra2;
    //扩展字段预留3
    public String extra3;
    //扩展字段预留4
    public int extra4;
    //加密的dt
    public String encryptedDt;
    //保存的音轨语言
    public int audioLang;
    public String ctype;
    public boolean isEnabledInteraction;
    public String interactType;

    //是否已同步
    public boolean isSynced = false;

    /**
     * Builds the cache key from the identifier that keyType selects. For keyType 1 and tvId "8812"
     * the key is "8812"; for keyType 7 it falls back to albumId. String.valueOf on a null field
     * yields the text "null", so the method never returns null.
     */
    @Override
    public final String getID() {
        String id = null;
        switch (keyType) {
            case 0:
                id = String.valueOf(albumId);
                break;
            case 1:
                id = String.valueOf(tvId);
                break;
            case 2:
                id = String.valueOf(sourceId);
                break;
            default:
                id = String.valueOf(albumId);
                break;
        }
        return id;
    }

    @Override
    public String toString() {
        // Builds a one-line debug text of the identifying, timing and image fields. Many fields,
        // including the baseline and the extras, are left out.
        return "{" + "keyType=" + keyType +
                ", videoType=" + videoType +
                ", albumId='" + albumId + '\'' +
                ", tvId='" + tvId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", channelId=" + channelId +
                ", nextTvid='" + nextTvid + '\'' +
                ", albumName='" + albumName + '\'' +
                ", videoName='" + videoName + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", tvYear='" + tvYear + '\'' +
                ", videoOrder='" + videoOrder + '\'' +
                ", videoDuration=" + videoDuration +
                ", videoPlayTime=" + videoPlayTime +
                ", terminalId=" + terminalId +
                ", playcontrol='" + playcontrol + '\'' +
                ", businessType='" + businessType + '\'' +
                ", addtime=" + addtime + '\'' +
                ", ext=" + ext +
                ", _image=" + cover +
                ", videoImageUrl=" + videoImageUrl +
                ", uploadVideoType=" + uploadVideoType +
                '}';
    }

    /**
     * 待同步的新增观影记录
     */
    public static final class AddedRCToSync implements CacheItem {
        /**
         * A pending addition is keyed by tvId alone through getID, whatever the parent record's
         * keyType, and holds only the terminal, the play position and the add time.
         */
        public int terminalId;
        public String tvId;
        public long videoPlayTime;
        public long addtime;

        @Override
        public String getID() {
            return tvId;
        }

        @Override
        public String toString() {
            // The text always reports ext as null and type as 0, since neither is a field of this
            // class.
            return "AddedRCToSync{" +
                    "terminalId=" + terminalId +
                    ", tvId=" + tvId +
                    ", videoPlayTime=" + videoPlayTime +
                    ", addtime=" + addtime +
                    ", ext=" + null +
                    ", type=0" +
                    '}';
        }
    }

    /**
     * 待同步的删除观影记录
     */
    public static final class DeletedRCToSync {
        /**
         * A pending deletion starts with com and syncType both set to 1. It is not a CacheItem, so
         * it has no getID, and toString shows tvId and com but not syncType.
         */
        public int com = 1;
        public String tvId;
        public int syncType = 1;

        @Override
        public String toString() {
            return "DeletedRCToSync{" +
                    "tvId=" + tvId +
                    ", com=" + com +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must match createFromParcel line for line. It
        // mostly follows the declarations but not fully: shortTitle comes after terminalType, and
        // isSynced comes right after sortValue. Changing one side alone shifts every later read.
        dest.writeString(this.programId);
        dest.writeString(this.tvId);
        dest.writeString(this.tvYear);
        dest.writeString(this.videoId);
        dest.writeString(this.videoOrder);
        dest.writeString(this.videoSubtitle);
        dest.writeString(this.videoName);
        dest.writeLong(this.videoPlayTime);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeLong(this.addtime);
        dest.writeInt(this.terminalId);
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.videoDesc);
        dest.writeInt(this.episodeIndex);
        dest.writeString(this.nextTvid);
        dest.writeInt(this.nextPc);
        dest.writeInt(this.tvCount);
        dest.writeInt(this.playOrder);
        dest.writeInt(this.channelType);
        dest.writeString(this.cover);
        dest.writeString(this.thumbnail);
        dest.writeString(this.playStatus);
        dest.writeInt(this.syncStatus);
        dest.writeInt(this.category);
        dest.writeInt(this.rank);
        dest.writeInt(this.playMode);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.cornerMark);
        dest.writeString(this.extInfo);
        dest.writeString(this.videoImageUrl);
        dest.writeInt(this.keyType);
        dest.writeString(this.tag);
        // Booleans travel as a single byte, 1 or 0, and are read back as byte != 0.
        dest.writeByte(this.isTrailer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoType);
        dest.writeString(this.sourceId);
        dest.writeString(this.vid);
        dest.writeInt(this.mark);
        dest.writeString(this.uid);
        dest.writeString(this.subjectId);
        dest.writeInt(this.playcontrol);
        dest.writeInt(this.businessType);
        dest.writeInt(this.terminalType);
        dest.writeString(this.shortTitle);
        dest.writeInt(this.progressStart);
        dest.writeInt(this.progressEnd);
        dest.writeInt(this.sceneCount);
        dest.writeInt(this.partIndex);
        dest.writeString(this.objectUrl);
        dest.writeString(this.objectTitle);
        dest.writeByte(this.isDownloaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortValue);
        // Written here rather than at the end of the declarations; createFromParcel reads it at
        // the same spot, between sortValue and ext.
        dest.writeByte(this.isSynced ? (byte) 1 : (byte) 0);
        dest.writeString(this.ext);
        dest.writeInt(this.subType);
        dest.writeString(this.ipTag);
        dest.writeLong(this.lastUpdate);
        dest.writeString(this.hash);
        dest.writeString(this.appVersion);
        dest.writeString(this.uploader);
        dest.writeString(this.sdkInfo);
        dest.writeInt(this.netType);
        dest.writeInt(this.deviceType);
        dest.writeString(this.deviceId);
        dest.writeInt(this.resumeTimes);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.uploadVideoType);
        dest.writeInt(this.pageIndex);
        dest.writeInt(this.sourceFlag);
        // writeParcelable stores the class name and then the baseline's own eleven fields between
        // sourceFlag and extra1, or a null marker when baseline is null.
        dest.writeParcelable(this.baseline, flags);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
        dest.writeString(this.extra3);
        dest.writeInt(this.extra4);
        dest.writeString(this.encryptedDt);
        dest.writeInt(this.audioLang);
        dest.writeString(this.ctype);
        dest.writeByte(this.isEnabledInteraction ? (byte) 1 : (byte) 0);
        dest.writeString(this.interactType);
    }

    public static final Parcelable.Creator<RC> CREATOR = new Parcelable.Creator<RC>() {
        @Override
        public RC createFromParcel(Parcel source) {
            // Every field is overwritten from the parcel, so defaults such as the empty strings
            // and the -1 values do not survive. A string that was written as null reads back as
            // null.
            RC rc = new RC();
            rc.programId = source.readString();
            rc.tvId = source.readString();
            rc.tvYear = source.readString();
            rc.videoId = source.readString();
            rc.videoOrder = source.readString();
            rc.videoSubtitle = source.readString();
            rc.videoName = source.readString();
            rc.videoPlayTime = source.readLong();
            rc.videoDuration = source.readLong();
            rc.albumId = source.readString();
            rc.albumName = source.readString();
            rc.addtime = source.readLong();
            rc.terminalId = source.readInt();
            rc.channelId = source.readInt();
            rc.channelName = source.readString();
            rc.videoDesc = source.readString();
            rc.episodeIndex = source.readInt();
            rc.nextTvid = source.readString();
            rc.nextPc = source.readInt();
            rc.tvCount = source.readInt();
            rc.playOrder = source.readInt();
            rc.channelType = source.readInt();
            rc.cover = source.readString();
            rc.thumbnail = source.readString();
            rc.playStatus = source.readString();
            rc.syncStatus = source.readInt();
            rc.category = source.readInt();
            rc.rank = source.readInt();
            rc.playMode = source.readInt();
            rc.episodeTitle = source.readString();
            rc.cornerMark = source.readString();
            rc.extInfo = source.readString();
            rc.videoImageUrl = source.readString();
            rc.keyType = source.readInt();
            rc.tag = source.readString();
            rc.isTrailer = source.readByte() != 0;
            rc.videoType = source.readInt();
            rc.sourceId = source.readString();
            rc.vid = source.readString();
            rc.mark = source.readInt();
            rc.uid = source.readString();
            rc.subjectId = source.readString();
            rc.playcontrol = source.readInt();
            rc.businessType = source.readInt();
            rc.terminalType = source.readInt();
            rc.shortTitle = source.readString();
            rc.progressStart = source.readInt();
            rc.progressEnd = source.readInt();
            rc.sceneCount = source.readInt();
            rc.partIndex = source.readInt();
            rc.objectUrl = source.readString();
            rc.objectTitle = source.readString();
            rc.isDownloaded = source.readByte() != 0;
            rc.sortValue = source.readInt();
            rc.isSynced = source.readByte() != 0;
            rc.ext = source.readString();
            rc.subType = source.readInt();
            rc.ipTag = source.readString();
            rc.lastUpdate = source.readLong();
            rc.hash = source.readString();
            rc.appVersion = source.readString();
            rc.uploader = source.readString();
            rc.sdkInfo = source.readString();
            rc.netType = source.readInt();
            rc.deviceType = source.readInt();
            rc.deviceId = source.readString();
            rc.resumeTimes = source.readInt();
            rc.startTime = source.readLong();
            rc.endTime = source.readLong();
            rc.uploadVideoType = source.readInt();
            rc.pageIndex = source.readInt();
            rc.sourceFlag = source.readInt();
            // Passes HistoryBaselineAppend's class loader so readParcelable can resolve the class
            // named in the parcel and call its CREATOR.
            rc.baseline = source.readParcelable(HistoryBaselineAppend.class.getClassLoader());
            rc.extra1 = source.readString();
            rc.extra2 = source.readString();
            rc.extra3 = source.readString();
            rc.extra4 = source.readInt();
            rc.encryptedDt = source.readString();
            rc.audioLang = source.readInt();
            rc.ctype = source.readString();
            rc.isEnabledInteraction = source.readByte() != 0;
            // The last read mirrors the last write; a new field has to be appended at this same
            // point on both sides.
            rc.interactType = source.readString();
            return rc;
        }

        @Override
        public RC[] newArray(int size) {
            return new RC[size];
        }
    };
}
