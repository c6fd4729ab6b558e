/*
 * Data record for one video entry. It serves as a cache item keyed by getID and as a Comparable
 * ordered by addTime. All fields are public and filled by other code. Most string fields default
 * to empty and the episode indices to -1, so those fields start non-null. toString prints a subset
 * of the identifying and timing fields.
 */
package player.model;

import app.cache.item.CacheItem;

public final class VideoInfo implements CacheItem, Comparable {
    public int keyType;
    public String rpage;
    public String rSource;
    public int episodes;
    public int completeEpisodes;
    public int playControl;
    public int businessType;
    public int episodeNumber;
    public String onlineTitle;
    public String onlineCover;
    public boolean downloaded;
    public int fileDownloadStatus;
    public int playChoose;
    public long videoPlayTime;
    public String tagInfo;
    public long videoDuration;
    /**
     * Used as the key when type is 7.
     */
    public long itemId;
    public String coverUrl;
    /**
     * Sort key for compareTo, where larger values sort first.
     */
    public long addTime;
    public String reportExtra;
    public String posterUrl;
    public String vipTag;
    public int terminalId;
    public int payMark;
    public int channelId;
    public int vipType;
    public int contentType;
    public int playMode;
    public int payType;
    public int categoryId;
    public int codecType;
    public int seriesType;
    public long fileSize;
    public int playStatus;
    public long downloadedSize;
    public int uploadVideoType;
    /**
     * The empty defaults let getID return "" rather than "null" when these ids are never set.
     */
    public String tvId = "";
    public String tvYear = "";
    public String videoOrder = "";
    public String videoName = "";
    public String albumId = "";
    public String downloadBitrate = "";
    public String imageUrl = "";
    public String description = "";
    public String subTitle = "";
    public String nextTvid = "";
    public String downloadPath = "";
    public String videoStar = "";
    public String videoFocus = "";
    /**
     * Episode indices start at -1. Because type starts at 1 and keyType at 0, a record whose type
     * and keyType are never set takes the type 1 branch of getID and is keyed by albumId.
     */
    public int currentEpisode = -1;
    public int nextEpisode = -1;
    public int previousEpisode = -1;
    public int orderType = 1;
    public String currentTime = "";
    public String uploadVideoTime = "";
    public String fileStorage = "";
    public String extraInfo = "";
    public int videoType = -1;
    public String sourceId = "";
    public int type = 1;
    public String downloadUrl = "";
    public int downloadIndex = -1;
    public String resolution = "";
    public String subjectId = "";
    public String albumName = "";
    public String shortTitle = "";
    public int dolbyType = 0;
    public int hdrType = 0;
    public int audioTrack = 0;
    public int subtitleType = 0;

    // Columns of the view-history table (and keys of the play-record JSON) with the same names.
    public String videoId;
    public String nextVideoUrl;
    public int allSet;
    public String userId;
    public String imgUrl;
    public String score;
    public String focus;
    public int pc;
    public int tPc;
    public String sourceName;
    public String videoImageUrl;
    public String img220124;
    public int isSeries;
    public int is3D;
    public int end;
    public int status;
    public String ext;
    public int isVR;
    public String feedId;
    public int syncAdd;
    public String payMarkUrl;
    public int isDolby;
    public int episodeType;
    public String interactionType;
    public String interactionScriptUrl;
    public boolean isEnabledInteraction;
    public int isVlog;
    public String bizExt;
    public int miniType;
    public String miniChannel;
    public long miniSid;
    public String miniSkey;
    public String miniSname;
    public String miniSicon;
    public String miniSupportVersion;
    public int miniOnlineStatus;
    public int kPlayType;
    public int episodeTypeV2;
    public long nextUpdateTime;
    public int extendInfo;
    public long downloadTime;
    public int mpd;
    public int isEnd;
    /** 1 while a local change of this record still waits for the cloud upload. */
    public int rank;

    // type 1 picks the key by keyType: 0 album id, 1 tv id, 2 source id; type 7 uses the item id
    @Override
    public String getID() {
        // For example, type 1 with keyType 3 falls back to albumId, type 7 with itemId 42 returns
        // "42", and any other type, such as 2, returns tvId. String.valueOf turns a null id into
        // the text "null" instead of throwing.
        if (this.type == 1) {
            int kind = this.keyType;
            return String.valueOf(kind == 0 ? this.albumId : (kind == 1 ? this.tvId : (kind == 2 ? this.sourceId : this.albumId)));
        } else if (this.type == 7){
            return String.valueOf(this.itemId);
        }
        return String.valueOf(this.tvId);
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields, and wraps playcontrol and businessType in quotes.
        return "{"
                + "type=" + type
                + ", keyType=" + keyType
                + ", videoType=" + videoType
                + ", albumId='" + albumId + '\''
                + ", tvId='" + tvId + '\''
                + ", sourceId='" + sourceId + '\''
                + ", subjectId='" + subjectId + '\''
                + ", channelId=" + channelId
                + ", nextTvid='" + nextTvid + '\''
                + ", albumName='" + albumName + '\''
                + ", videoName='" + videoName + '\''
                + ", shortTitle='" + shortTitle + '\''
                + ", tvYear='" + tvYear + '\''
                + ", videoOrder='" + videoOrder + '\''
                + ", videoDuration=" + videoDuration
                + ", videoPlayTime=" + videoPlayTime
                + ", terminalId=" + terminalId
                + ", playcontrol='" + playControl + '\''
                + ", businessType='" + businessType + '\''
                + ", addtime=" + addTime
                + ", uploadVideoType=" + uploadVideoType
                + ", sourceProvider=}";
    }

    @Override
    public int compareTo(Object o) {
        // Orders by addTime from newest to oldest. For example, this record added at 2000 compared
        // with one added at 1000 gives 1000 - 2000 = -1000, so this record sorts first. The long
        // difference is cast to int, and a null argument compares as equal.
        VideoInfo video = (VideoInfo) o;
        if (video != null)
            return (int) (((VideoInfo) o).addTime - this.addTime);
        return 0;


    }
}
