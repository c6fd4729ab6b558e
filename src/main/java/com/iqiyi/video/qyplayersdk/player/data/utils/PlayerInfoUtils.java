package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.teldetix.video.mode.PlayerRate;

import player2.DownloadAdapterHolder;

/**
 * Null-safe reads of a PlayerInfo: ids, types and statistics, and whether the video is local,
 * downloaded, online or live. The PlayerInfo counterparts of PlayDataUtils.
 */
public final class PlayerInfoUtils {

    /** The album ctype of a live play. */
    private static final int LIVE_TYPE = 3;

    private PlayerInfoUtils() {
    }

    /** The video id, or "" without video info. */
    public static String getTvId(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null || videoInfo.getId() == null ? "" : videoInfo.getId();
    }

    /** The album id, or "" without album info. */
    public static String getAlbumId(PlayerInfo playerInfo) {
        PlayerAlbumInfo albumInfo = playerInfo == null ? null : playerInfo.getAlbumInfo();
        return albumInfo == null || albumInfo.getId() == null ? "" : albumInfo.getId();
    }

    /** The channel id, or -1 without album info. */
    public static int getCid(PlayerInfo playerInfo) {
        PlayerAlbumInfo albumInfo = playerInfo == null ? null : playerInfo.getAlbumInfo();
        return albumInfo == null ? -1 : albumInfo.getCid();
    }

    /** The album ctype, or -1 without album info. */
    public static int getCtype(PlayerInfo playerInfo) {
        PlayerAlbumInfo albumInfo = playerInfo == null ? null : playerInfo.getAlbumInfo();
        return albumInfo == null ? -1 : albumInfo.getCtype();
    }

    /**
     * Whether the album is paid (VIP) content: its pay mark pc is positive, the same test the VV
     * report uses for its pay flag. False without album info.
     */
    public static boolean isVipVideo(PlayerAlbumInfo albumInfo) {
        return albumInfo != null && albumInfo.getPc() > 0;
    }

    public static boolean isLive(PlayerInfo playerInfo) {
        return getCtype(playerInfo) == LIVE_TYPE;
    }

    /** A live play whose program is on air now (play status 1). */
    public static boolean isLiving(PlayerInfo playerInfo) {
        return isLive(playerInfo) && playerInfo.getAlbumInfo().getPlayStatus() == 1;
    }

    public static PlayerStatistics getPlayerStatistics(PlayerInfo playerInfo) {
        return playerInfo == null ? null : playerInfo.getStatistics();
    }

    public static VideoHotInfo getVideoHotInfo(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null ? null : videoInfo.getVideoHotInfo();
    }

    public static boolean isSegmentVideo(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo != null && videoInfo.isSegmentVideo();
    }

    /** The live provider type, or "" without video info. */
    public static String getLiveType(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null || videoInfo.getLiveType() == null ? "" : videoInfo.getLiveType();
    }

    /** The id of the episode a cut video was cut from, or "" without video info. */
    public static String getFatherId(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null || videoInfo.getFatherEpisodeId() == null ? "" : videoInfo.getFatherEpisodeId();
    }

    public static String getPlayerVideoInfoSourceId(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null || videoInfo.getSourceId() == null ? "" : videoInfo.getSourceId();
    }

    /** The duration in seconds as the server wrote it, or "" without video info. */
    public static String getDruation(PlayerInfo playerInfo) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        return videoInfo == null || videoInfo.getDuration() == null ? "" : videoInfo.getDuration();
    }

    /** The page the play was started from: the first comma field of the card info. */
    public static String getFromPage(PlayerStatistics statistics) {
        if (statistics == null || statistics.getCardInfo() == null) {
            return "";
        }
        String[] splits = statistics.getCardInfo().split(",");
        return splits.length > 0 ? splits[0] : "";
    }

    /**
     * The block the play was started from: the second comma field of the card info without its
     * last ':' part ("a,b:c:1" gives "b:c"); "" when there is none.
     */
    public static String getFromBlock(PlayerStatistics statistics) {
        if (statistics == null || statistics.getCardInfo() == null) {
            return "";
        }
        String[] splits = statistics.getCardInfo().split(",");
        if (splits.length < 2 || TextUtils.isEmpty(splits[1])) {
            return "";
        }
        int lastIndex = splits[1].lastIndexOf(':');
        return lastIndex == -1 ? "" : splits[1].substring(0, lastIndex);
    }

    /** Downloaded: an album or video id and a non-empty address of type 6 or 7. */
    public static boolean isDownLoadVideo(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(getAlbumId(playerInfo)) && TextUtils.isEmpty(getTvId(playerInfo))) {
            return false;
        }
        PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
        if (extraInfo == null || TextUtils.isEmpty(extraInfo.getPlayAddress())) {
            return false;
        }
        int playAddressType = extraInfo.getPlayAddressType();
        return playAddressType == 6 || playAddressType == 7;
    }

    /** Local: no real album or video id (empty or "0") and a non-empty address of type 6. */
    public static boolean isLocalVideo(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return false;
        }
        String albumId = getAlbumId(playerInfo);
        String tvId = getTvId(playerInfo);
        if ((!TextUtils.isEmpty(albumId) && !TextUtils.equals(albumId, "0"))
                || (!TextUtils.isEmpty(tvId) && !TextUtils.equals(tvId, "0"))) {
            return false;
        }
        PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
        return extraInfo != null && !TextUtils.isEmpty(extraInfo.getPlayAddress())
                && extraInfo.getPlayAddressType() == 6;
    }

    /**
     * The id the saved bit rate is kept under: the album's pid when it has one, else the album id.
     */
    public static String getZqyhRateSaveId(PlayerInfo playerInfo) {
        PlayerAlbumInfo albumInfo = playerInfo == null ? null : playerInfo.getAlbumInfo();
        if (albumInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(albumInfo.getPlayPid())) {
            return albumInfo.getPlayPid();
        }
        return albumInfo.getId();
    }

    /**
     * Where the trailer starts, in ms: the video's end time (seconds). 0 when it is not known,
     * so callers fall back to the duration.
     */
    public static long getTrialerTime(QYVideoInfo videoInfo, PlayerInfo playerInfo) {
        if (playerInfo == null || playerInfo.getVideoInfo() == null) {
            return 0L;
        }
        return StringUtils.toLong(0, playerInfo.getVideoInfo().getEndTime()) * 1000L;
    }

    /** Where the title ends, in ms: the video's start time (seconds). 0 when it is not known. */
    public static long getTitleTime(QYVideoInfo videoInfo, PlayerInfo playerInfo) {
        if (playerInfo == null || playerInfo.getVideoInfo() == null) {
            return 0L;
        }
        return StringUtils.toLong(0, playerInfo.getVideoInfo().getStartTime()) * 1000L;
    }

    /** The download record of this video (album and video id), null when there is none. */
    public static DownloadObject retrieveDownloadData(PlayerInfo playerInfo) {
        return DownloadAdapterHolder.getDownloadData(getAlbumId(playerInfo), getTvId(playerInfo));
    }

    /**
     * Bytes of the video at this rate: the length and dolby length of the video's data-size entry
     * for the rate (as the network layer's size tip adds them), 0 when there is none.
     */
    public static long calculateVideoDataSize(PlayerInfo playerInfo, PlayerRate rate) {
        PlayerVideoInfo videoInfo = playerInfo == null ? null : playerInfo.getVideoInfo();
        if (videoInfo == null || rate == null || videoInfo.getPlayerDataSizeInfos() == null) {
            return 0L;
        }
        for (PlayerDataSizeInfo info : videoInfo.getPlayerDataSizeInfos()) {
            if (info.mDataType.equals(String.valueOf(rate.getRate()))) {
                return info.mLen + info.mDolbyLen;
            }
        }
        return 0L;
    }

    /** Online: neither local nor downloaded. */
    public static boolean isOnlineVideo(PlayerInfo playerInfo) {
        return playerInfo != null && !isLocalVideo(playerInfo) && !isDownLoadVideo(playerInfo);
    }

    /**
     * The player info a play request already tells: album and video ids and types, the address
     * and ad source, the statistics and the ad id. The server's play info is merged in later.
     */
    public static PlayerInfo createFrom(PlayData playData) {
        if (playData == null) {
            return null;
        }
        PlayerAlbumInfo albumInfo = new PlayerAlbumInfo.Builder()
                .albumId(playData.getAlbumId())
                .ctype(playData.getCtype())
                .cId(playData.getCid())
                .plistId(playData.getPlist_id())
                .playPid(playData.getPid())
                .build();
        PlayerVideoInfo videoInfo = new PlayerVideoInfo.Builder()
                .tvId(playData.getTvId())
                .title(playData.getTitle())
                .playTime(playData.getPlayTime())
                .sourceId(playData.getSourceId())
                .playMode(playData.getPlayMode())
                .build();
        return new PlayerInfo.Builder()
                .albumInfo(albumInfo)
                .videoInfo(videoInfo)
                .extraInfo(extraInfoOf(playData))
                .statistics(playData.getPlayerStatistics())
                .adid(playData.getAdid())
                .build();
    }

    /**
     * The player info of a play whose play info came back: album and video info from the
     * response (those of the request when the response has none), the rest from the request.
     */
    public static PlayerInfo merge(VPlayResponse response, PlayData playData) {
        PlayerInfo requested = createFrom(playData);
        PlayerInfo.Builder builder = new PlayerInfo.Builder().copyFrom(requested);
        if (response != null) {
            if (response.getPlayerAlbumInfo() != null) {
                builder.albumInfo(response.getPlayerAlbumInfo());
            }
            if (response.getPlayerVideoInfo() != null) {
                builder.videoInfo(response.getPlayerVideoInfo());
            }
            builder.feedId(response.getFeedId());
            if (response.getAdid() != 0) {
                builder.adid(response.getAdid());
            }
            builder.fullInfo(response.isFullInfo());
        }
        return builder.build();
    }

    /** As merge(response, playData), with rate as the only and current bit rate. */
    public static PlayerInfo merge(VPlayResponse response, PlayData playData, PlayerRate rate) {
        List<PlayerRate> rates = new ArrayList<>();
        if (rate != null) {
            rates.add(rate);
        }
        return new PlayerInfo.Builder()
                .copyFrom(merge(response, playData))
                .bitRateInfo(new BitRateInfo(rate, rates))
                .build();
    }

    /**
     * The play info request for the video playerInfo describes (not null): the same request
     * PlayDataUtils builds for its play data.
     */
    public static VPlayParam constructVPlayParam(PlayerInfo playerInfo, String contentType, IPassportAdapter adapter) {
        return PlayDataUtils.constructVPlayParam(PlayDataUtils.convert(playerInfo, 0), contentType, adapter);
    }

    private static PlayerExtraInfo extraInfoOf(PlayData playData) {
        return new PlayerExtraInfo.Builder()
                .playAddress(playData.getPlayAddress())
                .playAddressType(playData.getPlayAddressType())
                .cupidSource(playData.getCupidSource())
                .kFrom(playData.getK_from())
                .extendInfo(playData.getExtend_info())
                .rcCheckPolicy(playData.getRCCheckPolicy())
                .build();
    }
}
