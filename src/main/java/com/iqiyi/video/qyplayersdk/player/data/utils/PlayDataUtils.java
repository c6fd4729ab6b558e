/*
 * Builds, checks and rebuilds the player's PlayData. Each update method copies a source PlayData
 * into a new PlayData.Builder, overrides some fields from another source and returns the built
 * result. Those sources are a download record, a saved play record (RC), PlayerInfo, a
 * VPlayResponse or a saved bit rate. Other helpers classify a PlayData as local, downloaded or
 * online from its ids and play address type, and derive request values such as VPlayParam, the
 * s2/s3 card-info segments and clip-player movie params. The only shared state read is the static
 * download adapter in DownloadAdapterHolder.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.text.TextUtils;

import com.facebook.react.uimanager.b_2;
import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IllegalPlayDataException;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayParam;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;

import player.QosReporter;

import app.fingerprint.PlayerSwitches;

import org.teldetix.video.mode.PlayData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.playrecord.exbean.RC;

import player2.DownloadAdapterHolder;

import player.log.PlayerLog;

import player.audio.PlayerParams;

import debug.DebugLog;

/**
 * Static-only helper class; the private constructor below keeps it from being instantiated.
 */
public final class PlayDataUtils {

    private static final String TAG = "PlayDataUtils";

    private PlayDataUtils()
    {

    }

    /**
     * Returns null unless playData is non-null, its address type is 4 and its address is
     * non-empty. Otherwise it fills a PlayerParams with the address and fixed values, such as
     * start time and start position -1, offline true and type 4. A new signature comes from
     * QosReporter.buildSgtiId on each call.
     */
    public static MctoPlayerMovieParams builderMovieParamsForPumaClipPlayer(PlayData playData)
    {
        String playUrl;
        PlayerParams playerParams = null;

        // Because && short-circuits, playUrl is assigned only once the null and type checks pass,
        // and it is read only inside this branch.
        if (playData != null && playData.getPlayAddressType() == 4 && !StringUtils.isEmpty(playUrl = playData.getPlayAddress())) {
            String signature = QosReporter.buildSgtiId();

            playerParams = new PlayerParams();
            playerParams.address = playUrl;
            playerParams.tvId = null;
            playerParams.startTime = -1;
            playerParams.extendInfo = null;
            playerParams.cupidVvId = 0;
            playerParams.videoOffline = true;
            playerParams.needQsvAuth = false;
            playerParams.type = 4;
            playerParams.index = 8;
            playerParams.audioType = 0;
            playerParams.bitStream = 0;
            playerParams.signature  = signature;
            playerParams.vrsParam  = null;
            playerParams.ruleId = null;
            playerParams.bufferSize  = 0;
            playerParams.retryCount  = 0;
            playerParams.startPos = -1;
            playerParams.autoSkipTitle = false;
            playerParams.autoSkipTail  = false;
            playerParams.stepSize  = 0;
            playerParams.frameRate = 0;
            playerParams.maxLevel = 0;
            playerParams.endPos = 0;
            playerParams.loopPlay = false;
            playerParams.preferDecByCfg = false;
            playerParams.adLeftOffsetRatio = 0;
            playerParams.fastLive = false;
            playerParams.extraParams = null;
        }

        // playerParams stays null when the condition above fails, so b_2.a is called only with
        // filled params.
        return playerParams != null ? b_2.a(playerParams) : null;
    }

    /**
     * Looks up a download record for the album/tv id pair, with the check-policy flag true only
     * when getDlCheckPolicy is exactly 1. With no adapter, no record, or an unfinished record that
     * does not allow download play, the same srcPlayData instance is returned unchanged.
     */
    public static PlayData checkDownloadAndUpdate(PlayData srcPlayData)
    {
        if (srcPlayData == null) {
            return null;
        }

        PlayData playerData = srcPlayData;
        String albumId = srcPlayData.getAlbumId();
        String videoId = srcPlayData.getTvId();
        boolean dlCheckPolicy = srcPlayData.getDlCheckPolicy() == 1;

        // A null adapter is treated the same as "no download record".
        IDownloadAdapter downloadAdapter = DownloadAdapterHolder.adapter;
        DownloadObject downloadObject = downloadAdapter == null ? null
                : downloadAdapter.retrieveDownloadData(albumId, videoId, dlCheckPolicy);
        // Below, setOrUpdateDownloadObject is true when the status is not FINISHED, so the branch
        // runs for finished downloads or for records with isDownloadPlay set.
        if (downloadObject != null) {

            // 下载尚未完成
            boolean setOrUpdateDownloadObject = downloadObject.getStatus() != DownloadStatus.FINISHED.ordinal();

            //允许边下边播 或者 已下载完成
            if (downloadObject.isDownloadPlay || !setOrUpdateDownloadObject) {
                String downloadPath;
                // The address type defaults to 6 with the record's play file. For down way 4 it
                // becomes 7 only if "<id>.pfvs" exists in downloadFileDir; otherwise the address
                // is "" and the type stays 6.
                int playAddressType = 6;
                if (downloadObject.getDownWay() == 4) {
                    File file = new File(downloadObject.downloadFileDir, downloadObject.getId() + ".pfvs");
                    if (file.exists()) {
                        downloadPath = file.getAbsolutePath();
                        playAddressType = 7;
                    } else {
                        downloadPath = "";
                    }
                } else {
                    downloadPath = downloadObject.getPlayFile().getAbsolutePath();
                }

                // Audio type 1 needs both isDubi and showDubi; either one alone leaves 0.
                int audioType = 0;
                if (downloadObject.isDubi && downloadObject.showDubi) {
                    audioType = 1;
                }

                // When supportStar is false this stays null, and that null is what extend_info is
                // set to on the builder below.
                String invTypeAndSeries = null;
                // Reads the star slice file as text, parses it as a JSON array and stores it under
                // "svp" in a copy of the existing extend_info JSON, or in a new object when there
                // is none. A JSONException leaves the value null.
                if (downloadObject.supportStar) {
                    String starSlicesStr;
                    File starSliceFile = new File(downloadObject.getStarSliceFilePath());
                    starSlicesStr = FileUtils.file2String(starSliceFile, null);

                    try {
                        JSONObject positionObj = new JSONObject();
                        if (playerData.getExtend_info() != null) {
                            positionObj = new JSONObject(playerData.getExtend_info());
                        }
                        JSONArray jsonArray = new JSONArray(starSlicesStr);
                        positionObj.put("svp", jsonArray);
                        invTypeAndSeries = positionObj.toString();
                    } catch (JSONException e) {
                        PlayerLog.logError("PLAY_SDK", "PlayDataUtils", "; starViewJson parse err:", starSlicesStr);
                        invTypeAndSeries = null;
                    }
                }

                PlayData.Builder builder = new PlayData.Builder()
                        .copyFrom(playerData)
                        .playAddr(downloadPath)
                        .playAddressType(playAddressType)
                        .audioType(audioType)
                        .title(downloadObject.text)
                        .hdrType(downloadObject.dr)
                        .vipVideo(downloadObject.vipVideo)
                        .extend_info(invTypeAndSeries);
                // The cid is overridden only when positive; zero or negative keeps the copied cid.
                if (downloadObject.cid > 0) {
                    builder.cid(downloadObject.cid);
                }

                /**
                 * 支持边下边播，且播放时间超过已下载部分的进度，切换为在线播放
                 */
                if (downloadObject.isDownloadPlay &&
                        setOrUpdateDownloadObject &&
                        srcPlayData.getPlayTime() > downloadObject.videoDuration * downloadObject.progress / 100.0f * 1000f) {
                    // Download-play switches to online when an unfinished record's playTime passes
                    // the downloaded share. That share is videoDuration * progress / 100 * 1000,
                    // e.g. 600 and 50 give 300000, so playTime 400000 switches. The address then
                    // becomes "" with type 1, and the bit rate comes from res_type.
                    builder.playAddr("").playAddressType(1);
                    builder.bitRate(downloadObject.res_type);
                    // The kvMap values for "dr", "fr" and "br" are cast to Integer, so a stored
                    // value of another type throws ClassCastException here. Each key is applied
                    // only when present.
                    if (downloadObject.kvMap != null && downloadObject.kvMap.containsKey("dr")) {
                        builder.hdrType((Integer) downloadObject.kvMap.get("dr"));
                    }
                    if (downloadObject.kvMap != null && downloadObject.kvMap.containsKey("fr")) {
                        builder.frameRate((Integer) downloadObject.kvMap.get("fr"));
                    }
                    if (downloadObject.kvMap != null && downloadObject.kvMap.containsKey("br")) {
                        builder.br((Integer) downloadObject.kvMap.get("br"));
                    }
                }

                // The rebuilt object replaces the local reference, so the caller gets a new
                // PlayData only on this path.
                playerData = builder.build();
                PlayerLog.logInfo("PLAY_SDK", "PlayDataUtils", "; check download end, playerData = " + playerData);

                // After rebuilding, the record is reported to the adapter by its DOWNLOAD_KEY. The
                // adapter is read from the holder again and the call is skipped when it is null.
                String downloadKey = downloadObject.DOWNLOAD_KEY;
                IDownloadAdapter updateAdapter = DownloadAdapterHolder.adapter;
                if (updateAdapter != null) {
                    updateAdapter.updateDownloadObject(downloadKey);
                }
            }
        }
        return playerData;
    }

    /**
     * Throws IllegalPlayDataException for null input, or when album id, tv id, pre tv id and play
     * address are all absent. For tv id and pre tv id the value "0" counts as absent, but not for
     * album id. E.g. albumId "", tvId "0", preTvId null and playAddr "" throw, while albumId "0"
     * passes. The same instance is returned.
     */
    public static PlayData checkValidity(PlayData playData,
                                         QYPlayerConfig config) throws IllegalPlayDataException
    {
        if (playData == null) {
            throw new IllegalPlayDataException("playData == null.");
        }

        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();
        String preTvId = playData.getPreTvid();
        String playAddress = playData.getPlayAddr();
        if (TextUtils.isEmpty(albumId)
                && (TextUtils.isEmpty(tvId) || TextUtils.equals("0", tvId))
                && TextUtils.isEmpty(playAddress)
                && (TextUtils.isEmpty(preTvId) || TextUtils.equals("0", preTvId))) {
            throw new IllegalPlayDataException("albumId, tvId , preTvId and playAddress is all empty.");
        }

        return playData;
    }

    /**
     * playData must be non-null. h5Url is filled only for address type 100, and ylt is "1" when
     * vrsParam contains "ylt=", otherwise null. s2 and s3 are taken from the statistics' card
     * info.
     */
    public static VPlayParam constructVPlayParam(PlayData playData, String h5Config, IPassportAdapter adapter)
    {
        String h5Url = (playData.getPlayAddressType() == 100) ?
                playData.getPlayAddress() : "";

        String ylt =  (playData.getVrsParam() != null && playData.getVrsParam().contains("ylt=")) ?
                "1" : null;

        VPlayParam.Builder builder = new VPlayParam.Builder();
        VPlayParam vPlayParam = builder.albumId(playData.getAlbumId())
                .tvId(playData.getTvId())
                .preTvId(playData.getPreTvid())
                .contentType(h5Config)
                .h5Url(h5Url)
                .needCommonParam(true)
                .s2(getFromRPagePlayData(playData))
                .s3(getS3FromCardInfo(playData))
                .passportAdapter(adapter)
                .adId(playData.getAdid())
                .plistId(playData.getPlist_id())
                .ylt(ylt)
                .build();

        return vPlayParam;
    }

    /**
     * Returns null for null input. getAlbumInfo and getVideoInfo are dereferenced without checks,
     * so both must be non-null. Address, k_from, extend info, play source and RC policy are copied
     * only when extra info exists.
     */
    public static PlayData convert(PlayerInfo srcPlayerInfo, int playTime)
    {
        if (srcPlayerInfo == null) {
            return null;
        }

        String albumId = PlayerInfoUtils.getAlbumId(srcPlayerInfo);
        String tvId = PlayerInfoUtils.getTvId(srcPlayerInfo);
        PlayerExtraInfo extraInfo = srcPlayerInfo.getExtraInfo();

        PlayData.Builder builder = new PlayData.Builder(albumId, tvId)
                .title(srcPlayerInfo.getAlbumInfo().getTitle())
                .ctype(srcPlayerInfo.getAlbumInfo().getCtype())
                .playerStatistics(srcPlayerInfo.getStatistics())
                .h5Url(srcPlayerInfo.getVideoInfo().getWebUrl())
                .playTime(playTime)
                .adId(srcPlayerInfo.getAdid())
                .plistId(srcPlayerInfo.getAlbumInfo().getPlistId());


        if (extraInfo != null) {
            builder.playAddr(extraInfo.getPlayAddress())
                    .playAddressType(extraInfo.getPlayAddressType())
                    .k_from(extraInfo.getkFrom())
                    .extend_info(extraInfo.getExtendInfo())
                    .playSource(extraInfo.getCupidSource())
                    .rcCheckPolicy(extraInfo.getRcCheckPolicy());
        }

        return builder.build();
    }

    /**
     * Builds a minimal PlayData holding only album id, tv id and ctype.
     */
    public static PlayData create(String albumId, String videoId, int ctype)
    {
        return new PlayData.Builder().albumId(albumId).tvId(videoId).ctype(ctype).build();
    }

    /**
     * Returns "" for null input. Without statistics, fixed -1 placeholders are appended for
     * fromType and fromSubType.
     */
    public static String generatePlayDataExceptionDescription(PlayData playData)
    {
        if (playData == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder(100);

        builder.append("tvId = ");
        builder.append(playData.getTvId());
        builder.append(",albumId = ");
        builder.append(playData.getAlbumId());
        builder.append(",h5url = ");
        builder.append(playData.getPlayAddress());

        if (playData.getPlayerStatistics() != null) {
            PlayerStatistics statistics = playData.getPlayerStatistics();
            builder.append("fromType = ");
            builder.append(statistics.getFromType());
            builder.append(",fromSubType = ");
            builder.append(statistics.getFromSubType());
            builder.append(',');
        } else {
            builder.append("fromType = -1, fromSubType = -1");
        }

        return builder.toString();
    }

    /**
     * Returns the first comma-separated segment of the card info, e.g. "a,b:c:1" gives "a". Any
     * null along the way gives "". The length check matters for input such as ",", whose split
     * drops trailing empty strings and yields no elements.
     */
    public static String getFromRPagePlayData(PlayData playData)
    {
        if (playData != null) {
            PlayerStatistics playerStatistics = playData.getPlayerStatistics();
            if (playerStatistics != null) {
                String cardInfo = playerStatistics.getCardInfo();
                if (cardInfo != null) {
                    String[] splits = cardInfo.split(",");
                    if (splits.length > 0) {
                        return splits[0];
                    }
                }
            }
        }

        return "";
    }

    public static PlayerStatistics getPlayerStatistics(PlayData.QYStatistics statistics)
    {
        if (statistics == null) {
            return null;
        }

        return new PlayerStatistics.Builder()
                .fromType(statistics.fromType)
                .fromSubType(statistics.fromSubType)
                .albumExtInfo(statistics.mVVStatistics)
                .build();
    }

    /**
     * Returns the second comma-separated segment of the card info up to its last colon. E.g. for
     * "a,b:c:1", split[1] is "b:c:1", its last ':' is at index 3, and the result is "b:c". Fewer
     * than two segments, no colon, or an empty prefix such as ":x" give "".
     */
    private static String getS3FromCardInfo(PlayData playData) {
        String s3From = "";
        if (playData != null) {
            PlayerStatistics playerStatistics = playData.getPlayerStatistics();
            if (playerStatistics != null) {
                String cardInfo = playerStatistics.getCardInfo();
                if (cardInfo != null) {
                    String[] split = cardInfo.split(",");
                    if (split.length < 2) {
                        return s3From;
                    }
                    if (!TextUtils.isEmpty(split[1])) {
                        int lastIndex = split[1].lastIndexOf(":");
                        if (lastIndex == -1) {
                            return s3From;
                        }
                        String replace = split[1].substring(0, lastIndex);
                        if (!TextUtils.isEmpty(replace)) {
                            s3From = replace;
                        }
                    }
                }
            }
        }
        return s3From;
    }

    /**
     * This is the key the saved code rate is stored under: pid when non-empty, else album id, and
     * "" for null input.
     */
    public static String getZqyhRateSaveId(PlayData playData) {
        if (playData == null) {
            return "";
        }
        if (!TextUtils.isEmpty(playData.getPid())) {
            return playData.getPid();
        }
        return playData.getAlbumId();
    }

    /**
     * True only when album id or tv id is non-empty ("0" counts as non-empty here) and the play
     * address is non-empty with type 6 or 7.
     */
    public static boolean isDownLoadVideo(PlayData playData)
    {
        if (playData == null) {
            return false;
        }

        boolean isDownloadVideo = false;
        if (!TextUtils.isEmpty(playData.getAlbumId()) || !TextUtils.isEmpty(playData.getTvId())) {
            if (playData.getPlayAddress() != null) {
                String playAddress = playData.getPlayAddress();
                int playAddressType = playData.getPlayAddressType();
                if (!TextUtils.isEmpty(playAddress) && (playAddressType == 6 || playAddressType == 7)) {
                    isDownloadVideo = true;
                }
            }
        }

        return isDownloadVideo;
    }

    /**
     * True only when neither id is real (empty or "0") and the play address is non-empty with type
     * 6. Type 7 never counts as local.
     */
    public static boolean isLocalVideo(PlayData playData)
    {
        if (playData == null) {
            return false;
        }

        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();

        if ((!TextUtils.isEmpty(albumId) && !TextUtils.equals(albumId, "0"))
                || (!TextUtils.isEmpty(tvId) && !TextUtils.equals(tvId, "0"))) {
            return false;
        }

        if (playData.getPlayAddress() != null) {
            String playAddress = playData.getPlayAddress();
            int playAddressType = playData.getPlayAddressType();
            if (!TextUtils.isEmpty(playAddress) && playAddressType == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * Online means neither local nor downloaded, so with no ids an address of type 7 counts as
     * online. Null input returns false.
     */
    public static boolean isOnlineVideo(PlayData playData)
    {
        if (playData == null) {
            return false;
        }

        return !isLocalVideo(playData) && !isDownLoadVideo(playData);
    }

    /**
     * Copies playData with bit rate 512, HDR type 101, frame rate 25 and br 100.
     */
    private static PlayData update1080PRate(PlayData playData)
    {
        PlayData.Builder builder = new PlayData.Builder().copyFrom(playData);

        builder.bitRate(512).hdrType(101);

        playData.isMicroVideo();
        PlayerSwitches.checkHighFpsPlay();
        builder.frameRate(25);
        builder.br(100);

        return builder.build();
    }

    /**
     * Copies playData with bit rate 2048, HDR type 1, frame rate 25 and br 100.
     */
    private static PlayData update4KRate(PlayData playData)
    {
        PlayData.Builder builder = new PlayData.Builder().copyFrom(playData);
        return builder.bitRate(2048).br(100).hdrType(1).frameRate(25).build();
    }

    /**
     * playData must be non-null. Bit rates -1, -2 and -4 trigger a lookup of the saved rate for
     * rateType and the pid/album key. A saved 2048 or -2 maps to the 2048 preset, 512 or -4 to the
     * 512 preset, and any other value is applied with HDR -1. An explicit 2048 or 512 returns its
     * preset at once, and any other bit rate returns the same instance.
     */
    public static PlayData updatePlayDataRate(PlayData playData, int rateType)
    {
        PlayData newPlayData = playData;

        int bitRate = playData.getBitRate();
        if (bitRate == -1 || bitRate == -2 || bitRate == -4) {
            // The saved rate is read with the application context from QyContext.
            int zqyhRate = QYPlayerRateUtils.getSavedCodeRate(QyContext.getAppContext(), rateType, getZqyhRateSaveId(playData));
            if (zqyhRate == 2048) {
                newPlayData = update4KRate(playData);
            } else if (zqyhRate == 512) {
                newPlayData = update1080PRate(playData);
            } else {
                if (zqyhRate == -2) {
                    newPlayData = update4KRate(playData);
                } else if (zqyhRate == -4) {
                    newPlayData = update1080PRate(playData);
                } else {
                    PlayData.Builder builder = new PlayData.Builder().copyFrom(playData);
                    newPlayData = builder.bitRate(zqyhRate).hdrType(-1).br(100).frameRate(25).build();
                }
            }
        } else if (bitRate == 2048) {
            return update4KRate(playData);
        } else if (bitRate == 512) {
            return update1080PRate(playData);
        } else {
            return playData;
        }

        // Only the lookup path reaches this point, because the other branches return early.
        // checkRcFirst and playTime are read from the original playData, and the copy into a new
        // builder keeps the rate fields just set.
        int checkRcFirst = playData.getCheckRcFirst();
        long playTime = playData.getPlayTime();
        //如果 checkRcFirst = 0 且有播放时间，重新给rcpolicy赋值
        if (checkRcFirst == 0 && playTime > 0) {
            PlayData.Builder builder = new PlayData.Builder().copyFrom(newPlayData);
            newPlayData = builder.rcCheckPolicy(2).build();
        }
        return newPlayData;
    }

    /**
     * A null playerInfo returns srcPlayData as is. Otherwise album id, tv id, ctype and statistics
     * are overwritten, and getAlbumInfo/getVideoInfo must be non-null.
     */
    public static PlayData updatePlayerInfo2PlayData(PlayerInfo playerInfo, PlayData srcPlayData)
    {
        if (playerInfo == null) {
            return srcPlayData;
        }

        return new PlayData.Builder().copyFrom(srcPlayData)
                .albumId(playerInfo.getAlbumInfo().getId())
                .tvId(playerInfo.getVideoInfo().getId())
                .ctype(playerInfo.getAlbumInfo().getCtype())
                .playerStatistics(playerInfo.getStatistics())
                .build();
    }

    /**
     * A null rc returns srcPlayData unchanged; otherwise srcPlayData must be non-null. The tv id
     * and play time come from the record, with videoPlayTime scaled by 1000 and cast to int, e.g.
     * 95 becomes 95000.
     */
    public static PlayData updateRC2PlayData(PlayData srcPlayData, RC rc)
    {
        if (rc == null) {
            PlayerLog.logDebugText(TAG, "PlayDataUtils updateRC2PlayData rc ==null");
            return srcPlayData;
        }
        String tvId = rc.tvId;
        int playTime = (int) (rc.videoPlayTime * 1000);
        String encyDt = rc.encryptedDt;

        // The statistics are copied with categoryId set to rc.encryptedDt. If the source has no
        // statistics, the result's statistics are set to null.
        PlayerStatistics playerStatistics = srcPlayData.getPlayerStatistics();
        PlayerStatistics authorizedPlayerStatistics = null;
        if (playerStatistics != null) {
            PlayerStatistics.Builder builder = new PlayerStatistics.Builder().copyFrom(playerStatistics);
            authorizedPlayerStatistics = builder.categoryId(encyDt).build();
        }

        int ctype = srcPlayData.getCtype();
        // A non-empty rc.ctype overrides the source ctype.
        if (!TextUtils.isEmpty(rc.ctype)) {
            ctype = NumberUtils.toInt(-1, rc.ctype);
        }

        PlayData.Builder builder = new PlayData.Builder()
                .copyFrom(srcPlayData)
                .tvId(tvId);

        int rcAudioLang = rc.audioLang;
        // The record's audio language wins only when positive; 0 or negative keeps the source
        // value.
        int audioLang = (rcAudioLang <= 0) ? srcPlayData.getAudioLang() : rcAudioLang;
        // Interaction is flagged only when isEnabledInteraction is true and interactType equals "1".
        PlayData resultPlayData = builder.audioLang(audioLang)
                .isInteractVideo(rc.isEnabledInteraction && TextUtils.equals("1", rc.interactType))
                .ctype(ctype)
                .playerStatistics(authorizedPlayerStatistics)
                .playTime(playTime)
                .build();

        PlayerLog.logDebugText(TAG, "PlayDataUtils updateRC2PlayData rc.isEnabledInteraction = " + rc.isEnabledInteraction + ", rc.interactType = " + rc.interactType);
        // The extra detail line is logged only when DebugLog.enabled is set.
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK", "PlayDataUtils", "retrieve saved rc.videoPlayTime  = ", rc.videoPlayTime,  " rc.tvId = ", rc.tvId);
        }
        return resultPlayData;
    }

    /**
     * A null response returns srcPlayData. An empty video id from the response falls back to the
     * source tv id. Album id and ctype are always taken from the response, whose album and video
     * info must be non-null.
     */
    public static PlayData updateVPlayRespone2PlayData(VPlayResponse vPlayResponse, PlayData srcPlayData)
    {
        if (vPlayResponse == null) {
            return srcPlayData;
        }

        String videoId = vPlayResponse.getPlayerVideoInfo().getId();
        if (TextUtils.isEmpty(videoId)) {
            videoId = srcPlayData.getTvId();
        }

        return (new PlayData.Builder())
                .copyFrom(srcPlayData)
                .albumId(vPlayResponse.getPlayerAlbumInfo().getId())
                .tvId(videoId)
                .ctype(vPlayResponse.getPlayerAlbumInfo().getCtype())
                .build();
    }

    /**
     * Unlike the method above, the tv id is taken from the response with no fallback.
     */
    public static PlayData updateVPlayRespone2PlayDataWithoutH5(VPlayResponse vPlayResponse, PlayData srcPlayData) {
        if (vPlayResponse == null) {
            return srcPlayData;
        }

        PlayData.Builder builder = new PlayData.Builder()
                .copyFrom(srcPlayData)
                .albumId(vPlayResponse.getPlayerAlbumInfo().getId())
                .tvId(vPlayResponse.getPlayerVideoInfo().getId())
                .ctype(vPlayResponse.getPlayerAlbumInfo().getCtype())
                ;
        // Address and h5 URL are cleared only when the album id is non-empty and not the text
        // "null" in any case. E.g. an album id of "NULL" keeps both addresses.
        if (vPlayResponse.getPlayerVideoInfo() != null && !TextUtils.isEmpty(vPlayResponse.getPlayerAlbumInfo().getId()) && !"null".equalsIgnoreCase(vPlayResponse.getPlayerAlbumInfo().getId())) {
            builder.h5Url("").playAddr("");
        }
        return builder.build();
    }

}
