/*
 * Holds one subscribed video record, covering album and episode identity, watch progress,
 * subscription keys, sync timestamps and an optional nested Reminder, and serves both as a cache
 * item and as a Parcelable. getID joins subType and subKey into the record's identifier.
 * writeToParcel emits the fields in one fixed sequence, and CREATOR reads them back in exactly
 * that sequence, with the Reminder nested through writeParcelable and readParcelable. The
 * no-argument constructor fills sentinels such as -1 and empty strings, while the int constructor
 * leaves Java defaults of 0, false and null.
 */
package org.velreren.video.module.collection.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.item.CacheItem;

/**
 * All state lives in public mutable fields with no validation. A null String field is written as
 * null and read back as null, not as an empty string.
 */
public class QidanInfor implements CacheItem, Parcelable {
    /**
     * albumId and tvId start as empty strings from the no-argument constructor and as null from
     * the int constructor. A parcel read can also restore null.
     */
    public String albumId;
    public String tvId;

    /**
     * The no-argument constructor sets this to -1, as it does collectTime, videoOrder, albumType,
     * videoType, episodeCount and sortOrder, so -1 rather than 0 is their starting value.
     */
    public int channelId;
    public long collectTime;
    public int videoOrder;
    public String channelName;
    public String albumName;
    public String videoName;
    public int albumType;
    public int videoType;
    public int episodeCount;
    public String videoPicUrl;
    public String videoImageUrl;
    public long videoDuration;
    public String playUrl;

    public int sortOrder;

    public String tags;
    public String actors;
    public String description;
    public int score;
    public String publishDate;
    public int vipType;
    /**
     * An optional nested record that is null in both constructors. writeParcelable records a null
     * marker for it, so the read side returns null.
     */
    public Reminder reminder;

    /**
     * Forms the getID key together with subKey. It starts at -1 in the no-argument constructor and
     * at 0 in the int constructor.
     */
    public int subType;
    /**
     * subscribe key.
     */
    public String subKey;
    /**
     * subscribe type.
     */
    public int collectType;
    /**
     * subscribe source name.
     */
    public String sourceName;

    public int allSet;

    //是否完结
    public boolean isFinished;

    //最新更新集数
    public int updateCount;
    public int latestEpisode; // 最新播放到多少集
    public int current;       // 最近观看进度
    public int duration;      // 视频时长
    public int progress;      // 观看进度
    public int watchStatus;
    public int quality;
    public long lastWatchTime; // 最近一次观看时间
    public int sequence;
    public int sortType;

    public String albumImageUrl;
    public String shortTitle;
    public String albumSubtitle;
    public String albumTag;
    public int indexNo;

    /**
     * 是否属于预告
     */
    public boolean isTrailer;

    public boolean isOffline;
    public boolean isSelected;

    public String subjectId;
    public int playControl;
    public int playOrder;
    public int showType;
    public int businessType;
    public int playMode;

    public int contentType;

    public int episodeType;

    public String albumOwner;

    public String uploaderId;

    //是否直播
    public boolean isLive;
    //上传者类型
    public int uploaderType;
    /**
     * Written and read as a long, unlike most numeric fields here, so a type change must update
     * both parcel sides.
     */
    public long pid;
    public String qipuId;

    public int playListStatus;

    /**
     * Stays an int on the wire as well, so any integer value survives a round trip, not only 0 and
     * 1.
     */
    public int isPublic;
    public String videoIds;
    public int totalEpisodeCount;
    /**
     * 视频名称
     */
    public String episodeTitle;
    public String episodeImageUrl;
    /**
     * 剧集类型
     */
    public int episodeFlag;
    //跳转的url
    public String sourceUrl;

    public int uploadVideoType;
    public String sourceProvider;

    public int rank;
    public long addTime;
    //修改时间
    public long modifyTime;
    //同步时间
    public long syncTime;
    //删除标记位
    public boolean isDeleted;
    public long expireTime;
    public int cacheFlag;

    public int pubType;

    /**
     * The last value in the parcel. A field appended after it must also be read after extraInfo in
     * CREATOR.
     */
    public String extraInfo;

    /**
     * Fields not assigned here, such as videoPicUrl, tags, shortTitle, current and pid, keep Java
     * defaults of null or 0. isAutoPlay is set here even though it is declared further down, which
     * Java allows for instance fields.
     */
    public QidanInfor() {
        albumId = "";
        tvId = "";
        channelId = -1;
        collectTime = -1;
        videoOrder = -1;
        channelName = "";
        albumName = "";
        videoName = "";
        albumType = -1;
        videoType = -1;
        episodeCount = -1;
        sortOrder = -1;
        reminder = null;
        subType = -1;
        subKey = "";
        collectType = 0;
        sourceName = "";
        allSet = 0;
        isFinished = false;
        updateCount = 0;
        albumImageUrl = "";
        albumSubtitle = "";
        albumTag = "";
        subjectId = "";
        playMode = 0;
        contentType = 0;
        episodeType = 0;
        isAutoPlay = false;
        uploadVideoType = -1;
        sourceProvider = "";
        isTrailer = false;
        isOffline = false;
        isSelected = false;
    }

    // Leaves every field at its Java default.
    public QidanInfor(int unused) {
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: subType 3 with subKey "a1" gives "3_a1", and a fresh no-argument instance gives
     * "-1_". A null subKey is concatenated as the text null, giving "3_null". Any two records with
     * the same pair share one ID.
     */
    @Override
    public String getID() {
        return subType + "_" + subKey;
    }

    /**
     * Shows only a subset of the fields. Most values are wrapped in single quotes even when they
     * are numbers, but current, allSet and uploadVideoType are not.
     */
    @Override
    public String toString() {
        return "QidanInfor{" +
                "subType='" + subType + '\'' +
                ", subkey='" + subKey + '\'' +
                ", businessType='" + businessType + '\'' +
                ", albumId='" + albumId + '\'' +
                ", tvId='" + tvId + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", videoName='" + videoName + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", videoOrder='" + videoOrder + '\'' +
                ", current=" + current +
                ", allSet=" + allSet +
                ", uploadVideoType=" + uploadVideoType +
                ", playcontrol='" + playControl + '\'' +
                ", playMode='" + playMode + '\'' +
                ", contentType='" + contentType + '\'' +
                ", episodeType='" + episodeType + '\'' +
                ", pid='" + pid + '\'' +
                ", qipuId='" + qipuId + '\'' +
                ", playListStatus='" + playListStatus + '\'' +
                ", isPublic='" + isPublic + '\'' +
                ", videoIds='" + videoIds + '\'' +
                ", sourceProvider='" + sourceProvider + '\'' +
                ", totalEpisodeCount='" +
                totalEpisodeCount + '\'' + '}';
    }

    /**
     * Each write pairs with the read at the same position in CREATOR, and the types must match
     * too, because writeInt and readLong consume different byte counts. Inserting, dropping or
     * reordering one line shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(tvId);
        dest.writeInt(channelId);
        dest.writeLong(collectTime);
        dest.writeInt(videoOrder);
        dest.writeString(channelName);
        dest.writeString(albumName);
        dest.writeString(videoName);
        dest.writeInt(albumType);
        dest.writeInt(videoType);
        dest.writeInt(episodeCount);
        dest.writeString(videoPicUrl);
        dest.writeString(videoImageUrl);
        dest.writeLong(videoDuration);
        dest.writeString(playUrl);
        dest.writeInt(sortOrder);
        dest.writeString(tags);
        dest.writeString(actors);
        dest.writeString(description);
        dest.writeInt(score);
        dest.writeString(publishDate);
        dest.writeInt(vipType);
        // Writes the Reminder's class name before its fields, so the reader needs a class loader
        // that can find Reminder.
        dest.writeParcelable(reminder, flags);
        dest.writeInt(subType);
        dest.writeString(subKey);
        dest.writeInt(collectType);
        dest.writeString(sourceName);
        dest.writeInt(allSet);
        // Booleans are written as one byte, 1 or 0, here and in every other flag write.
        dest.writeByte((byte) (isFinished ? 1 : 0));
        dest.writeInt(updateCount);
        dest.writeInt(latestEpisode);
        dest.writeInt(current);
        dest.writeInt(duration);
        dest.writeInt(progress);
        dest.writeInt(watchStatus);
        dest.writeInt(quality);
        dest.writeLong(lastWatchTime);
        dest.writeInt(sequence);
        dest.writeInt(sortType);

        dest.writeString(albumImageUrl);
        dest.writeString(shortTitle);
        dest.writeString(albumSubtitle);
        dest.writeString(albumTag);
        dest.writeInt(indexNo);

        dest.writeByte(isTrailer ? (byte) 1 : (byte) 0);
        dest.writeByte(isOffline ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);

        dest.writeString(subjectId);
        dest.writeInt(playControl);
        dest.writeInt(playOrder);
        dest.writeInt(showType);
        dest.writeInt(businessType);
        dest.writeInt(playMode);
        dest.writeInt(contentType);
        dest.writeInt(episodeType);
        dest.writeString(albumOwner);
        dest.writeString(uploaderId);
        // The ternary mixes (byte) 1 with the int literal 0, but Java still types it as byte
        // because 0 fits, so this matches the other boolean writes.
        dest.writeByte(isLive ? (byte) 1 : 0);
        dest.writeInt(uploaderType);
        dest.writeLong(pid);
        dest.writeString(qipuId);
        dest.writeInt(playListStatus);
        dest.writeInt(isPublic);
        dest.writeString(videoIds);
        dest.writeInt(totalEpisodeCount);
        dest.writeString(episodeTitle);
        dest.writeString(episodeImageUrl);
        dest.writeInt(episodeFlag);
        dest.writeString(sourceUrl);
        dest.writeInt(rank);
        dest.writeLong(addTime);
        dest.writeLong(modifyTime);
        dest.writeLong(syncTime);
        dest.writeByte(isDeleted ? (byte) 1 : (byte) 0);
        dest.writeLong(expireTime);
        dest.writeInt(cacheFlag);
        dest.writeInt(pubType);
        // isAutoPlay is written here, after pubType, even though its field is declared after
        // CREATOR. Its position in the parcel, not in the class, is what matters.
        dest.writeByte(isAutoPlay ? (byte) 1 : (byte) 0);
        dest.writeInt(uploadVideoType);
        dest.writeString(sourceProvider);
        dest.writeString(extraInfo);
    }

    /**
     * Rebuilds a record by first running the no-argument constructor and then overwriting each
     * field from the Parcel in writeToParcel order.
     */
    public static final Parcelable.Creator<QidanInfor> CREATOR = new Parcelable.Creator<QidanInfor>() {
        @Override
        public QidanInfor createFromParcel(Parcel in) {
            QidanInfor qiDanAlbum = new QidanInfor();
            qiDanAlbum.albumId = "";
            qiDanAlbum.tvId = "";
            qiDanAlbum.channelId = -1;
            qiDanAlbum.collectTime = -1;
            qiDanAlbum.videoOrder = -1;
            qiDanAlbum.channelName = "";
            qiDanAlbum.albumName = "";
            qiDanAlbum.videoName = "";
            qiDanAlbum.albumType = -1;
            qiDanAlbum.videoType = -1;
            qiDanAlbum.episodeCount = -1;
            qiDanAlbum.sortOrder = -1;
            qiDanAlbum.reminder = null;
            qiDanAlbum.subType = -1;
            qiDanAlbum.subKey = "";
            qiDanAlbum.collectType = 0;
            qiDanAlbum.sourceName = "";
            qiDanAlbum.allSet = 0;
            qiDanAlbum.isFinished = false;
            qiDanAlbum.updateCount = 0;
            qiDanAlbum.albumImageUrl = "";
            qiDanAlbum.albumSubtitle = "";
            qiDanAlbum.albumTag = "";
            qiDanAlbum.subjectId = "";
            qiDanAlbum.playMode = 0;
            qiDanAlbum.contentType = 0;
            qiDanAlbum.episodeType = 0;
            qiDanAlbum.isAutoPlay = false;
            qiDanAlbum.uploadVideoType = -1;
            qiDanAlbum.sourceProvider = "";
            qiDanAlbum.isTrailer = false;
            qiDanAlbum.isOffline = false;
            qiDanAlbum.isSelected = false;
            // From here each read consumes exactly what the matching write produced. If the two
            // lists ever differ, every value after the first difference is misaligned, and ints
            // may be read out of string data.
            qiDanAlbum.albumId = in.readString();
            qiDanAlbum.tvId = in.readString();
            qiDanAlbum.channelId = in.readInt();
            qiDanAlbum.collectTime = in.readLong();
            qiDanAlbum.videoOrder = in.readInt();
            qiDanAlbum.channelName = in.readString();
            qiDanAlbum.albumName = in.readString();
            qiDanAlbum.videoName = in.readString();
            qiDanAlbum.albumType = in.readInt();
            qiDanAlbum.videoType = in.readInt();
            qiDanAlbum.episodeCount = in.readInt();
            qiDanAlbum.videoPicUrl = in.readString();
            qiDanAlbum.videoImageUrl = in.readString();
            qiDanAlbum.videoDuration = in.readLong();
            qiDanAlbum.playUrl = in.readString();
            qiDanAlbum.sortOrder = in.readInt();
            qiDanAlbum.tags = in.readString();
            qiDanAlbum.actors = in.readString();
            qiDanAlbum.description = in.readString();
            qiDanAlbum.score = in.readInt();
            qiDanAlbum.publishDate = in.readString();
            qiDanAlbum.vipType = in.readInt();
            // Uses Reminder's class loader so that the class named in the parcel can be found. A
            // reminder written as null reads back as null.
            qiDanAlbum.reminder = in.readParcelable(Reminder.class.getClassLoader());
            qiDanAlbum.subType = in.readInt();
            qiDanAlbum.subKey = in.readString();
            qiDanAlbum.collectType = in.readInt();
            qiDanAlbum.sourceName = in.readString();
            qiDanAlbum.allSet = in.readInt();
            // Any non-zero byte reads as true.
            qiDanAlbum.isFinished = in.readByte() != 0;
            qiDanAlbum.updateCount = in.readInt();

            // These nine progress values, latestEpisode through sortType, follow updateCount in
            // the same order as they were written.
            qiDanAlbum.latestEpisode = in.readInt();
            qiDanAlbum.current = in.readInt();
            qiDanAlbum.duration = in.readInt();
            qiDanAlbum.progress = in.readInt();
            qiDanAlbum.watchStatus = in.readInt();
            qiDanAlbum.quality = in.readInt();
            qiDanAlbum.lastWatchTime = in.readLong();
            qiDanAlbum.sequence = in.readInt();
            qiDanAlbum.sortType = in.readInt();

            qiDanAlbum.albumImageUrl = in.readString();
            qiDanAlbum.shortTitle = in.readString();
            qiDanAlbum.albumSubtitle = in.readString();
            qiDanAlbum.albumTag = in.readString();
            qiDanAlbum.indexNo = in.readInt();

            qiDanAlbum.isTrailer = in.readByte() != 0;
            qiDanAlbum.isOffline = in.readByte() != 0;
            qiDanAlbum.isSelected = in.readByte() != 0;

            qiDanAlbum.subjectId = in.readString();
            qiDanAlbum.playControl = in.readInt();
            qiDanAlbum.playOrder = in.readInt();
            qiDanAlbum.showType = in.readInt();
            qiDanAlbum.businessType = in.readInt();
            qiDanAlbum.playMode = in.readInt();
            qiDanAlbum.contentType = in.readInt();
            qiDanAlbum.episodeType = in.readInt();
            qiDanAlbum.albumOwner = in.readString();
            qiDanAlbum.uploaderId = in.readString();
            qiDanAlbum.isLive = in.readByte() != 0;
            qiDanAlbum.uploaderType = in.readInt();
            // pid is read with readLong to match writeLong. Reading it as an int would shift
            // everything that follows.
            qiDanAlbum.pid = in.readLong();
            qiDanAlbum.qipuId = in.readString();
            qiDanAlbum.playListStatus = in.readInt();
            // Read as an int, so values other than 0 and 1 are kept.
            qiDanAlbum.isPublic = in.readInt();
            qiDanAlbum.videoIds = in.readString();
            qiDanAlbum.totalEpisodeCount = in.readInt();
            qiDanAlbum.episodeTitle = in.readString();
            qiDanAlbum.episodeImageUrl = in.readString();
            qiDanAlbum.episodeFlag = in.readInt();
            qiDanAlbum.sourceUrl = in.readString();
            qiDanAlbum.rank = in.readInt();
            qiDanAlbum.addTime = in.readLong();
            qiDanAlbum.modifyTime = in.readLong();
            qiDanAlbum.syncTime = in.readLong();
            qiDanAlbum.isDeleted = in.readByte() != 0;
            qiDanAlbum.expireTime = in.readLong();
            qiDanAlbum.cacheFlag = in.readInt();
            qiDanAlbum.pubType = in.readInt();
            qiDanAlbum.isAutoPlay = in.readByte() != 0;
            qiDanAlbum.uploadVideoType = in.readInt();
            qiDanAlbum.sourceProvider = in.readString();
            // The final read. The Parcel position after it is where the caller's next value
            // starts, so an extra or missing read here corrupts what follows the record, such as
            // mQidanInfor after the list in CollectionExBean's parcel.
            qiDanAlbum.extraInfo = in.readString();
            return qiDanAlbum;
        }

        @Override
        public QidanInfor[] newArray(int size) {
            return new QidanInfor[size];
        }
    };

    /**
     * Declared after CREATOR but still an ordinary instance field. Both constructors leave it
     * false.
     */
    public boolean isAutoPlay;


    /**
     * Reminder settings attached to one QidanInfor. It follows the same rule that writes and reads
     * keep one order, and it is nested into the outer parcel through writeParcelable.
     */
    public static class Reminder implements Parcelable {
        //提示标题
        public String remindTitle;
        //提示内容
        public String remindContent;
        //提示类型
        public int remindType;
        //提示时间
        public String remindTime;
        //再N分钟后提示
        public long remindDelay;
        //提醒状态
        public int remindStatus;

        //提醒小图标
        public String remindIcon;
        //提醒跳转wap链接
        public String remindUrl;
        //收藏tips区域的文案
        public String remindTip;
        public String remindButton;
        /**
         * Starts at 0, unlike remindType, remindDelay and remindStatus, which start at -1.
         */
        public int remindCount;

        /**
         * Fills empty strings and -1 sentinels, while the int constructor leaves null strings and
         * zeros.
         */
        public Reminder() {
            remindTitle = "";
            remindContent = "";
            remindType = -1;
            remindTime = "";
            remindDelay = -1;
            remindStatus = -1;
            remindIcon = "";
            remindUrl = "";
            remindTip = "";
            remindButton = "";
            remindCount = 0;
        }

        // Leaves every field at its Java default.
        public Reminder(int unused) {
        }

        /**
         * No file descriptors are written, so there are no content flags.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Eleven values in a fixed order. remindDelay is the only long, so it must stay paired
         * with readLong in CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remindTitle);
            dest.writeString(remindContent);
            dest.writeInt(remindType);
            dest.writeString(remindTime);
            dest.writeLong(remindDelay);

            dest.writeInt(remindStatus);
            dest.writeString(remindIcon);
            dest.writeString(remindUrl);
            dest.writeString(remindTip);
            dest.writeString(remindButton);
            dest.writeInt(remindCount);
        }

        /**
         * Starts from the no-argument constructor and then overwrites each field from the Parcel
         * in the order writeToParcel used.
         */
        public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
            @Override
            public Reminder createFromParcel(Parcel in) {
                Reminder reminder = new Reminder();
                reminder.remindTitle = "";
                reminder.remindContent = "";
                reminder.remindType = -1;

                reminder.remindTime = "";

                reminder.remindDelay = -1;

                reminder.remindStatus = -1;

                reminder.remindIcon = "";
                reminder.remindUrl = "";
                reminder.remindTip = "";
                reminder.remindButton = "";
                reminder.remindCount = 0;
                // The reads begin here and mirror writeToParcel one for one. A string written as
                // null comes back null, not empty.
                reminder.remindTitle = in.readString();
                reminder.remindContent = in.readString();
                reminder.remindType = in.readInt();
                reminder.remindTime = in.readString();
                reminder.remindDelay = in.readLong();

                reminder.remindStatus = in.readInt();
                reminder.remindIcon = in.readString();
                reminder.remindUrl = in.readString();
                reminder.remindTip = in.readString();
                reminder.remindButton = in.readString();
                // The last value of the Reminder. After it, the outer QidanInfor read continues
                // with subType.
                reminder.remindCount = in.readInt();
                return reminder;
            }

            @Override
            public Reminder[] newArray(int size) {
                return new Reminder[size];
            }
        };

    }

}
