/*
 * Decides when a playback record may be saved, builds and saves that record, and reads it back for
 * resuming. The two isSaveRC overloads gate saving on content type, a per-video flag, a minimum
 * played time from getPlayTimeForSaveRC and the distance from the end. savePlayerRecord turns
 * player info into an RC and hands it to the static record store on FingerPrintPoster.
 * retrievePlayerRecord reads from that same store and applies the caller's check policy. The two
 * sides meet in nextTvid and the play time: a record saved as finished carries play time 0, and
 * retrieval under policy 1 uses that to switch to the next video.
 */
package player2;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayRecord;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.module.playrecord.exbean.RC;

import app.fingerprint.FingerPrintPoster;
import app.fingerprint.PlayerSwitches;
import player.log.PlayerLog;
import app.lorlelio.LorleLio;

public final class PlayerRecordAdapter implements IPlayerRecordAdapter {

    /**
     * Returns false for ctype 3 and for videos whose info forbids saving. After that, the played
     * time parsed from skipHeadTimeStr must reach the threshold from getPlayTimeForSaveRC, and
     * skipHead must still be outside the final 60000 of duration.
     */
    @Override
    public boolean isSaveRC(PlayerInfo playerInfo, long skipHead, String skipHeadTimeStr, int duration) {
        boolean isCacheEnable = false;
        int skipHeadTimeInt = 0;
        boolean isNotSkipTail = false;
        boolean isPgc = false;
        int ctype = PlayerInfoUtils.getCtype(playerInfo);

        isPgc = ctype == 3;
        if (isPgc) {
            return false;
        } else {
            isCacheEnable = PlayerInfoUtils.isSaveRc(playerInfo);

            if (isCacheEnable) {
                // A threshold of 0 (no extra info, or no configured value) disables the
                // minimum-time check below.
                skipHeadTimeInt = this.getPlayTimeForSaveRC(playerInfo);
                // A null, empty or non-numeric string parses to 0, so it fails any positive
                // threshold.
                int newSkipHeadTime = NumberUtils.toInt(0, skipHeadTimeStr);
                // Example: a threshold of 5000 and a string of "3000" gives 3000 < 5000, so the
                // record is not saved.
                if (skipHeadTimeInt > 0 && newSkipHeadTime < skipHeadTimeInt) {
                    return false;
                } else {
                    // A non-positive duration counts as unknown and always passes. With duration
                    // 1200000, a skipHead of 1150000 is not below 1140000, so nothing is saved.
                    isNotSkipTail = duration <= 0 || skipHead < (long) (duration - 60000);
                    return isNotSkipTail;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Applies the same gates as the shorter overload, and also rejects a disabled player or a
     * record config that turns saving off. Last, it refuses when auto play (ac 1) ran under 3000.
     * recordConfig is only dereferenced once the per-video flag allows saving.
     */
    @Override
    public boolean isSaveRC(PlayerInfo playerInfo, long skipHead, String skipHeadTimeStr, int duration, QYPlayerRecordConfig recordConfig, int ac, boolean isDisablePlayer) {
        boolean isCacheEnable = false;
        boolean isPgc = false;
        int skipHeadTimeInt = 0;
        int newSkipHeadTime = 0;
        boolean isNotSkipTail = false;
        boolean isForceLocalSave = false;
        int ctype = PlayerInfoUtils.getCtype(playerInfo);
        isPgc = ctype == 3;
        if (isPgc) {
            return false;
        } else if (isDisablePlayer) {
            return false;
        } else {
            isCacheEnable = PlayerInfoUtils.isSaveRc(playerInfo);
            if (isCacheEnable) {
                isForceLocalSave = recordConfig.isSavePlayerRecord();
                if (!isForceLocalSave) {
                    return false;
                } else {
                    skipHeadTimeInt = this.getPlayTimeForSaveRC(playerInfo);
                    newSkipHeadTime = NumberUtils.toInt(0, skipHeadTimeStr);
                    if (skipHeadTimeInt > 0 && newSkipHeadTime < skipHeadTimeInt) {
                        return false;
                    } else {
                        isNotSkipTail = duration <= 0 || skipHead < (long) (duration - 60000);
                        if (isNotSkipTail) {
                            // Example: with ac 1 and "2500" the record is refused. With ac 0 and
                            // the same string it is saved, provided the threshold check above
                            // passed.
                            if (newSkipHeadTime >= 3000 || ac != 1) {
                                return true;
                            } else {
                                PlayerLog.logDebugText("PlayerRecordAdapter", "do not save rc because auto play time < 3000");
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns a minimum played time scaled by 1000. It uses the per-video save time from extra
     * info when that product is positive. Otherwise it falls back to the configured
     * play_time_for_save_rc value, or 0 when no switch config is loaded. Null player info or extra
     * info also gives 0.
     */
    @Override
    public int getPlayTimeForSaveRC(PlayerInfo playerInfo) {
        String playerVer = "";
        if (playerInfo != null && playerInfo.getExtraInfo() != null) {
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            int playSaveRcTime = extraInfo.getSaveRcTime();
            // Example: a save time of 10 gives 10000. A save time of 0 moves on to the configured
            // value.
            int second = playSaveRcTime * 1000;
            if (second > 0) {
                return second;
            } else {
                playerVer = "play_time_for_save_rc";
                int min = PlayerSwitches.switchConfig == null ? 0 : LorleLio.getReader().getInt(playerVer);
                int playTimeForSaveRC = min * 1000;
                return playTimeForSaveRC;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns null for null playData. Records tied to a source id are returned straight from the
     * store, without the audio or policy handling. Other records get a language sync and then the
     * policy: 0 needs a matching tvId, 1 may advance to the next video, 2 always gives null, and
     * any other value returns the record as found.
     */
    @Override
    public RC retrievePlayerRecord(PlayData playData) {
        PlayerLog.logDebug("PLAY_SDK", "PlayerRecordAdapter", " retrievePlayerRecord playData = ", playData);
        if (playData == null) {
            return null;
        }
        // Missing statistics or an unparseable category id give 0.
        int cid = playData.getPlayerStatistics() == null ? 0 : NumberUtils.toInt(0, playData.getPlayerStatistics().getCategoryId());
        String sourceId = playData.getSourceId();
        int rcCheckPolicy = playData.getRCCheckPolicy();
        PlayerLog.logDebug("PLAY_SDK", "PlayerRecordAdapter", " retrievePlayerRecord cid = ", cid, ", sourceId = ", sourceId,
                ", rcStrategy = ", rcCheckPolicy);
        String albumId = playData.getAlbumId();
        String tvId = playData.getTvId();
        // The source-id lookup passes the source id to the store as a fourth key and returns from
        // here.
        if (!TextUtils.isEmpty(sourceId)) {
            String sourceTvId = playData.getTvId();
            PlayerLog.logDebug("PlayerRecordHelper", " getRc sPlayerRecordWrapper = ", FingerPrintPoster.playRecord);
            IPlayRecord recordWrapper = FingerPrintPoster.playRecord;
            // A null store on FingerPrintPoster is treated the same as having no record.
            RC rc = recordWrapper == null ? null : recordWrapper.getRc(cid, albumId, sourceTvId, sourceId);
            if (rc != null) {
                PlayerLog.logDebug("PLAY_SDK", "PlayerRecordAdapter", " retrievePlayerRecord rc.extendInfo = ", rc.resumeTimes,
                        "; albumId = ", albumId, "; rc.albumId = ", rc.albumId, "; tvId = ", tvId, "; rc.tvId = ", rc.tvId,
                        "; rc.nextTvid = ", rc.nextTvid);
            } else {
                PlayerLog.logDebug("PLAY_SDK", "PlayerRecordAdapter", "getRc is null");
            }
            return rc;
        }

        IPlayRecord recordWrapper = FingerPrintPoster.playRecord;
        RC rc = recordWrapper == null ? null : recordWrapper.getRc(cid, albumId, tvId);
        if (rc != null) {
            PlayerLog.logDebug("PLAY_SDK", "PlayerRecordAdapter", " retrievePlayerRecord rc.extendInfo = ", rc.resumeTimes,
                    "; albumId = ", albumId, "; rc.albumId = ", rc.albumId, "; tvId = ", tvId, "; rc.tvId = ", rc.tvId,
                    "; rc.nextTvid = ", rc.nextTvid);
            String rcAlbumId = rc.albumId;
            // 记录中的音轨与当前播放不一致时，按记录更新
            if (rcAlbumId != null && rc.resumeTimes > 0 && TextUtils.equals(albumId, rcAlbumId)) {
                int audioLang = playData.getAudioLang();
                int rcAudioLang = rc.resumeTimes;
                if (audioLang != rcAudioLang) {
                    PlayerLog.logDebug("PlayerRecordAdapter", " updateAudioLang = ", String.valueOf(rcAudioLang));
                    // This changes the caller's playData in place and sends a player pingback with
                    // fixed parameters plus the album id. It happens only when the languages
                    // differ.
                    playData.updateAudioLang(rc.resumeTimes);
                    HashMap<String, String> pingbackParams = new HashMap<>();
                    pingbackParams.put("t", "12");
                    pingbackParams.put("fa", "17");
                    pingbackParams.put("aid", rc.albumId);
                    PingbackMaker.player("12", pingbackParams).send();
                }
            }
        }

        if (rcCheckPolicy != 0) {
            if (rcCheckPolicy == 1) {
                // Policy 1 advances only when nextTvid is set and is not "0".
                if (rc != null && !StringUtils.isEmpty(rc.nextTvid) && !rc.nextTvid.equals("0")) {
                    int videoType = rc.videoType;
                    // The record must be of type 0 or 1 with play time 0, the value
                    // savePlayerRecord stores for a finished video.
                    if ((videoType == 0 || videoType == 1) && rc.videoPlayTime == 0L) {
                        PlayerLog.logInfo("PLAY_SDK", "PlayerRecordAdapter",
                                " should Play Next! update albumId, tvid and _pc");
                        // The album id is also replaced when it equals the tvId, which keeps album
                        // and video id equal for such records.
                        if (TextUtils.equals(rc.albumId, rc.tvId)) {
                            rc.albumId = rc.nextTvid;
                        }
                        rc.tvId = rc.nextTvid;
                        // These fields are rewritten on the record object that the store returned,
                        // and the next video's pc value moves into syncStatus.
                        rc.syncStatus = rc.nextPc;
                        return rc;
                    }
                }
            } else if (rcCheckPolicy == 2) {
                return null;
            }
            // Also covers policy 1 when no advance applies, and any policy other than 0, 1 or 2.
            return rc;
        }

        // Policy 0 rejects a record stored for a different video of the album, as well as any
        // lookup with an empty tvId.
        if (!TextUtils.isEmpty(tvId) && rc != null && tvId.equals(rc.tvId)) {
            return rc;
        }
        return null;
    }

    /**
     * Delegates with needLocal false, so the record goes through saveRC rather than saveRCLocal.
     */
    @Override
    public void savePlayerRecord(String channelName, PlayerInfo playerInfo, long videoPlayTime, QYVideoInfo videoInfo, String constructTvId, int saveRcWithPlayOffTime, String switchDefListJson) {
        savePlayerRecord(false, channelName, playerInfo, videoPlayTime, videoInfo, constructTvId, saveRcWithPlayOffTime, switchDefListJson);
    }

    /**
     * Logs a warning and saves nothing when player info, album info or video info is null.
     * Otherwise it copies album and video fields into a fresh RC, converts the play time to whole
     * units and clears it near the end, then stores the record.
     */
    @Override
    public void savePlayerRecord(boolean needLocal, String channelName, PlayerInfo playerInfo, long videoPlayTime, QYVideoInfo videoInfo, String constructTvId, int saveRcWithPlayOffTime, String switchDefListJson) {
        String playerVer = "";
        String mobileHashValue = "";
        if (playerInfo == null) {
            mobileHashValue = "PLAY_SDK";
            playerVer = "couldn't save player record, because playerInfo=null.";
            PlayerLog.logWarnText(mobileHashValue, playerVer);
        } else {
            PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
            PlayerVideoInfo videoInfoOrig = playerInfo.getVideoInfo();
            PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
            if (albumInfo != null && videoInfoOrig != null) {
                RC rc = new RC();
                rc.isSynced = true;
                rc.vid = playerInfo.getFeedId();
                rc.channelName = channelName;
                // addtime is stored in seconds since the epoch.
                rc.addtime = System.currentTimeMillis() / 1000L;
                rc.albumId = albumInfo.getId();
                rc.channelId = albumInfo.getCid();
                // Albums flagged blk use their source text as the name and also keep the short
                // title. Other albums use the plain title.
                if (albumInfo.isBlk()) {
                    rc.albumName = albumInfo.getSourceText();
                    rc.shortTitle = albumInfo.getShortTitle();
                } else {
                    rc.albumName = albumInfo.getTitle();
                }

                rc.ext = switchDefListJson;
                rc.cover = albumInfo.getImg();
                rc.thumbnail = albumInfo.getScore();
                rc.playStatus = albumInfo.getTvfcs();
                // tvCount is 1 for solo albums and 0 otherwise.
                rc.tvCount = albumInfo.isSolo() ? 1 : 0;
                rc.syncStatus = albumInfo.getPc();
                rc.category = albumInfo.getTPc();
                rc.tvId = videoInfoOrig.getId();
                rc.videoName = videoInfoOrig.getTitle();

                // An unparseable duration becomes 0, which makes every end check below store play
                // time 0.
                rc.videoDuration = NumberUtils.toLong(0L, videoInfoOrig.getDuration());
                // Orders below 1 leave videoOrder at the value a new RC starts with.
                if (videoInfoOrig.getOrder() >= 1) {
                    rc.videoOrder = StringUtils.toStr(videoInfoOrig.getOrder(), "");
                }

                rc.videoType = videoInfoOrig.getVideoCtype();
                rc.sourceId = videoInfoOrig.getSourceId();
                rc.progressStart = videoInfoOrig.getPlayMode();

                rc.sceneCount = videoInfoOrig.getEpisodeType();
                rc.partIndex = videoInfoOrig.getEpisodeTypeV2();

                rc.progressEnd = videoInfoOrig.getContentType();
                rc.terminalId = 222;
                rc.videoDesc = playerInfo.getExtraInfo() != null ? playerInfo.getExtraInfo().getPlayAddress() : "";

                // Divides by 1000 with a floor of 1. For example 65000 becomes 65, while 1500 and
                // 999 both become 1.
                rc.videoPlayTime = videoPlayTime > 1000L ? videoPlayTime / 1000L : 1L;
                rc.subjectId = albumInfo.getPlistId();
                if (videoInfo != null) {
                    // playOrder is 1 when the dimension type is above 1, and channelType is 2 when
                    // the panorama type is above 1. Both stay unset when videoInfo is null.
                    rc.playOrder = videoInfo.getDimensionType() > 1 ? 1 : 0;
                }
                if (videoInfo != null) {
                    rc.channelType = videoInfo.getPanoramaType() > 1 ? 2 : 0;
                }

                if (videoInfoOrig.getInteractVideoInfo() != null) {
                    rc.objectUrl = "" + videoInfoOrig.getInteractVideoInfo().getInteraction_type();
                    rc.objectTitle = videoInfoOrig.getInteractVideoInfo().getInteraction_script_url();
                    rc.isDownloaded = videoInfoOrig.getInteractVideoInfo().isIs_enabled_interaction();
                }

                // keyType is 2 for type-1 videos that have a real source id (not empty or "0"), 1
                // for channels 9 and 11, and 0 for everything else.
                if (rc.videoType == 1 && !StringUtils.isEmpty(rc.sourceId) && !rc.sourceId.equals("0")) {
                    rc.keyType = 2;
                } else if (rc.channelId != 9 && rc.channelId != 11) {
                    rc.keyType = 0;
                } else {
                    rc.keyType = 1;
                }

                String endTime = videoInfoOrig.getEndTime();
                int endTimeV = NumberUtils.toInt(0, endTime);
                // With a positive end time, play time is cleared once it is within 5 of that end
                // time. For example, with end time 1200 a play time of 1196 is not below 1195, so
                // 0 is stored.
                if (endTimeV > 0) {
                    if (rc.videoPlayTime < (long)endTimeV - 5L) {
                        rc.videoPlayTime = rc.videoPlayTime + 1L >= rc.videoDuration ? 0L : rc.videoPlayTime;
                    } else {
                        rc.videoPlayTime = 0L;
                    }
                } else {
                    // Without a positive end time, play time is cleared when play time plus 1
                    // reaches the duration. A duration of 0 therefore always stores 0.
                    rc.videoPlayTime = rc.videoPlayTime + 1L >= rc.videoDuration ? 0L : rc.videoPlayTime;
                    // An empty or "-1" end time widens the margin to 5. For example, duration 600
                    // and play time 596 store 0. Other non-positive end times keep only the 1-unit
                    // rule.
                    if (TextUtils.isEmpty(endTime) || endTime.equals("-1")) {
                        rc.videoPlayTime = rc.videoDuration == 0L ? rc.videoPlayTime : (rc.videoPlayTime + 5L >= rc.videoDuration ? 0L : rc.videoPlayTime);
                    }
                }

                // nextTvid is what retrievePlayerRecord switches to under policy 1.
                rc.nextTvid = constructTvId;
                rc.tag = "" + albumInfo.getCtype();
                // Channel 3 uses the album title as videoId. Type-1 videos use the source text and
                // also record the year.
                if (rc.channelId == 3) {
                    rc.videoId = albumInfo.getTitle();
                } else if (rc.videoType == 1) {
                    rc.videoId = albumInfo.getSourceText();
                    rc.tvYear = albumInfo.getCnYear();
                }

                if (extraInfo != null) {
                    rc.businessType = extraInfo.getBusinessType();
                }

                // resumeTimes keeps the value a new RC starts with unless a positive value is
                // given.
                if (saveRcWithPlayOffTime > 0) {
                    rc.resumeTimes = saveRcWithPlayOffTime;
                }

                rc.uploadVideoType = albumInfo.getUvt();
                PlayerLog.logDebug("PLAY_SDK", " saved rc.videoPlayTime  = ", rc.videoPlayTime,
                        " rc.tvId = ", rc.tvId, " rc.albumId = ", rc.albumId, " rc.extendInfo = ",
                        rc.resumeTimes);
                // needLocal picks saveRCLocal over saveRC. Nothing is stored when the static store
                // is null.
                if (needLocal) {
                    Context context = PlayerGlobalStatus.playerGlobalContext;
                    if (FingerPrintPoster.playRecord != null) {
                        FingerPrintPoster.playRecord.saveRCLocal(rc, context);
                    }
                } else {
                    Context context = PlayerGlobalStatus.playerGlobalContext;
                    if (FingerPrintPoster.playRecord != null) {
                        FingerPrintPoster.playRecord.saveRC(rc, context);
                    }

                }
            } else {
                playerVer = "PLAY_SDK";
                mobileHashValue = "couldn't save player record, because albumInfo=null or videoInfo=null.";
                PlayerLog.logWarnText(playerVer, mobileHashValue);
            }
        }
    }
}
