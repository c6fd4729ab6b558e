/*
 * Builds the PlayData a player layer needs from a PlayerDataEntity and its PlayerState. Entities
 * with cType 3 take a short build; otherwise the source is chosen in order: an existing local
 * file, then a positive TV ID, then a video URL, and with none of these the result is null. Both
 * paths attach CupidPlayData holding ad common params in a JSON object, plus a PlayerStatistics
 * from buildStatistics. buildStatistics reads the service registered as
 * MAIN_VIDEO_PINGBACK_MANAGER, copies its source fields into the entity, and merges them with
 * entity fields into the VV2 map.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.player3.ComponentRegistry;
import app.privacy.DeviceIdentity;

import com.iqiyi.nadouai.videoplayer.model.bean.PlayerDataEntity;
import com.iqiyi.video.qyplayersdk.cupid.data.CupidPlayData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.teldetix.video.mode.PlayData;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import player.callback2.PlayerInfoProvider;
import player.control.PlayerState;
import player.stats.TallaRa;

/**
 * PlayData构建工具
 */
public final class PlayDataFactory {
    /**
     * Returns null for a null entity or when no source applies; playerState must be non-null
     * because its layerType is read before any branch.
     */
    public static PlayData createPlayData(PlayerDataEntity playerDataEntity, PlayerState playerState) {

        if (playerDataEntity == null) {
            return null;
        }

        // Used further down to fetch the per-layer TallaRa stats that decide the cupid player
        // type.
        final int mPlayerId = playerState.layerType;

        // cType 3 skips source selection entirely: only TV ID, play source, the fast-live flag,
        // statistics and ad params are set, with no local path, URL, title, start time or rc
        // policy.
        if (playerDataEntity.cType == 3) {
            PlayData.Builder playDataBuilder = new PlayData.Builder();
            CupidPlayData.Builder cupidPlayDataBuilder = new CupidPlayData.Builder();
            JSONObject ext = new JSONObject();

            try {
                // Anything thrown while filling ext is ignored, and the object built up to that
                // point is still used.
                if (playerDataEntity.isFastLive) {
                    ext.put("vv_mode", "1");
                }
                // Both keys are written when either condition holds; with psc null and pst 5 only
                // cst 5 ends up in ext, because JSONObject.put with a null value removes the key.
                if (!TextUtils.isEmpty(playerDataEntity.psc) || playerDataEntity.pst > 0) {
                    ext.put("psc", playerDataEntity.psc);
                    ext.put("cst", playerDataEntity.pst);
                }
            } catch (Throwable ignored) {
            }

            cupidPlayDataBuilder.setAdCommonParams(ext);
            playDataBuilder.cupidPlayData(cupidPlayDataBuilder.build());
            // The builder itself is passed to buildStatistics so it can set the business scene on
            // it before build().
            playDataBuilder.ctype(3)
                    .tvId(String.valueOf(playerDataEntity.mTvId))
                    .playSource(playerDataEntity.ps)
                    .playerStatistics(buildStatistics(playerDataEntity, playerState, playDataBuilder))
                    .fastLive(playerDataEntity.isFastLive);

            return playDataBuilder.build();
        }

        // Stays null when none of the three sources below applies, and that leads to the final
        // return null.
        var playDataBuilder = (PlayData.Builder) null;
        final File cacheFile;

        // A null or empty local path skips the file check, so playback falls through to the TV ID
        // or URL.
        if (!TextUtils.isEmpty(playerDataEntity.mLocalPath)) {
            cacheFile = new File(playerDataEntity.mLocalPath);
        } else {
            cacheFile = null;
        }

        // 使用本地文件的方式进行播放
        if (cacheFile != null && cacheFile.exists()) {
            // Local playback uses empty album and TV IDs and address type 4, the same type as a
            // plain online URL.
            playDataBuilder = new PlayData.Builder("", "")
                    .playAddr(playerDataEntity.mLocalPath)
                    .playAddressType(4);

            DebugLog.debug("PlayDataUtils", "createPlayData local video path is " + playerDataEntity.mLocalPath);

        // 使用TVID或者 PLAYURL的方式进行播放
        } else if (playerDataEntity.mTvId > 0) {
            long albumId = playerDataEntity.mAlbumId;

            // A non-positive album ID falls back to the TV ID; for example, mTvId 123 with
            // mAlbumId 0 builds the IDs ("123", "123").
            if (albumId <= 0) {
                albumId = playerDataEntity.mTvId;
            }

            playDataBuilder = new PlayData.Builder(String.valueOf(albumId), String.valueOf(playerDataEntity.mTvId));

            DebugLog.debugFormat("PlayDataUtils", "createPlayData tvid is ", playerDataEntity.mTvId, " aid is ", albumId);

        } else if (!TextUtils.isEmpty(playerDataEntity.mVideoUrl)) {
            final int playAddrType;

            // Type 14 is used only when videoContentType is 3 and isAdMp4Param is set; every other
            // URL gets 4.
            if (playerDataEntity.videoContentType == 3 && playerDataEntity.isAdMp4Param) {
                playAddrType = 14;
            } else {
                playAddrType = 4;
            }

            playDataBuilder = new PlayData.Builder("", "")
                    .playAddr(playerDataEntity.mVideoUrl)
                    .playAddressType(playAddrType);

            DebugLog.debug("PlayDataUtils", "createPlayData online video url is " + playerDataEntity.mVideoUrl);
        }

        if (playDataBuilder != null) {
            // Only null is filtered here, so an empty thumbnail URL is still passed to loadImage.
            if (playerDataEntity.mVideoThumbnailUrl != null) {
                playDataBuilder.loadImage(playerDataEntity.mVideoThumbnailUrl);
            }

            if (!TextUtils.isEmpty(playerDataEntity.mVideoTitle)) {
                playDataBuilder.title(playerDataEntity.mVideoTitle);
            }

            // A positive start time is cast to int and forces rcCheckPolicy 2; otherwise
            // needRcCheckPolicy picks 0 and its absence picks 2.
            if (playerDataEntity.mStartTime > 0) {
                playDataBuilder.playTime((int) playerDataEntity.mStartTime);
                playDataBuilder.rcCheckPolicy(2);
            } else {
                if (playerDataEntity.needRcCheckPolicy) {
                    playDataBuilder.rcCheckPolicy(0);
                } else {
                    playDataBuilder.rcCheckPolicy(2);
                }
            }

            // The last timestamp is reset to 0 and the bit rate fixed at 512 on every non-cType-3
            // build.
            playDataBuilder.lastVideoTimeStamp(0L);
            playDataBuilder.bitRate(512);
            playDataBuilder.isSaveRC(playerDataEntity.isSavePlayerRecord);

            int hdrType = QYPlayerRateUtils.getPlayerRateHDRType();
            CupidPlayData.Builder cupidPlayDataBuilder = new CupidPlayData.Builder();
            JSONObject ext = new JSONObject();

            final ComponentRegistry playerModel = playerState.playerModel;
            // playerModel must be non-null here; when no service is registered the vv_from fields
            // and impression ID are left out of ext.
            final PlayerInfoProvider jalreVik = (PlayerInfoProvider) playerModel.getService("MAIN_VIDEO_PINGBACK_MANAGER");

            // a failure while writing the pingback fields also skips the ad fields below
            try {
                if (jalreVik != null) {
                    // Null or empty service values are written as "", so each vv_from key is
                    // present whenever the service exists.
                    ext.put("vv_from_s2", TextUtils.isEmpty(jalreVik.getS2()) ? "" : jalreVik.getS2());
                    ext.put("vv_from_s3", TextUtils.isEmpty(jalreVik.getS3()) ? "" : jalreVik.getS3());
                    ext.put("vv_from_s4", TextUtils.isEmpty(jalreVik.getS4()) ? "" : jalreVik.getS4());
                    ext.put("vv_from_ps2", TextUtils.isEmpty(jalreVik.getPs2()) ? "" : jalreVik.getPs2());
                    ext.put("vv_from_ps3", TextUtils.isEmpty(jalreVik.getPs3()) ? "" : jalreVik.getPs3());
                    ext.put("vv_from_ps4", TextUtils.isEmpty(jalreVik.getPs4()) ? "" : jalreVik.getPs4());
                    // This value is not normalised to "", so a null impression ID is dropped from
                    // ext by JSONObject.put.
                    ext.put("from_impression_id", jalreVik.getFromImpressionId());
                }

                // A false adFree leaves nct out of ext rather than writing "0".
                if (playerDataEntity.adFree) {
                    ext.put("nct", "1");
                }

                // Same rule as the cType 3 path: either a non-empty psc or a positive pst writes
                // both keys.
                if (!TextUtils.isEmpty(playerDataEntity.psc) || playerDataEntity.pst > 0) {
                    ext.put("psc", playerDataEntity.psc);
                    ext.put("cst", playerDataEntity.pst);
                }

            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }

            cupidPlayDataBuilder.setAdCommonParams(ext);

            final CupidPlayData cupidPlayData = cupidPlayDataBuilder.build();
            DebugLog.debugFormat("PlayDataUtils", "hdrType = ", hdrType, ", ps = ", playerDataEntity.ps);

            final TallaRa stats = TallaRa.getOrCreate(mPlayerId);
            // The cupid player type is 1 only when this layer plays in portrait (playState 4), else 0.
            final int playerType = stats.playState == 4 ? 1 : 0;

            // ctype 0 marks this path; buildStatistics runs only after a source was chosen and
            // writes the service's fields into the entity as a side effect.
            playDataBuilder.ctype(0)
                    .hdrType(hdrType)
                    .playerStatistics(buildStatistics(playerDataEntity, playerState, playDataBuilder))
                    .cupidEpisodeScene(playerDataEntity.cupidEpisodeScene)
                    .cupidPlayerType(playerType);

            if (cupidPlayData != null) {
                playDataBuilder.cupidPlayData(cupidPlayData);
            }

            TallaRa.getOrCreate(mPlayerId);

            playDataBuilder.playSource(playerDataEntity.ps);

            return playDataBuilder.build();
        }

        return null;
    }

    /**
     * Builds statistics with from type and subtype 9000 and a VV2 map; the entity must be
     * non-null, since plyert, vvauto, replay and c1 read it without a guard, and playerState's
     * model must be non-null.
     */
    public static PlayerStatistics buildStatistics(@NonNull PlayerDataEntity playerDataEntity, PlayerState playerState, PlayData.Builder playDataBuilder) {
        final PlayerStatistics.Builder statisticsBuilder = new PlayerStatistics.Builder();
        statisticsBuilder.fromType(9000);
        statisticsBuilder.fromSubType(9000);

        String extJson = "";
        final ComponentRegistry playerModel = playerState.playerModel;

        final PlayerInfoProvider jalreVik = (PlayerInfoProvider) playerModel.getService("MAIN_VIDEO_PINGBACK_MANAGER");

        if (jalreVik != null) {
            // Sets the business scene on the caller's builder, then overwrites the entity's s2 to
            // ps4 with the service values, nulls included, and adds the service's entries to the
            // entity's vv2Map.
            playDataBuilder.playBusinessScene(jalreVik.getRpage());

            playerDataEntity.s2 = jalreVik.getS2();
            playerDataEntity.s3 = jalreVik.getS3();
            playerDataEntity.s4 = jalreVik.getS4();
            playerDataEntity.ps2 = jalreVik.getPs2();
            playerDataEntity.ps3 = jalreVik.getPs3();
            playerDataEntity.ps4 = jalreVik.getPs4();
            playerDataEntity.vv2Map.putAll(jalreVik.getVv2Map());

            extJson = jalreVik.getExtJson();

            jalreVik.getFrom();
        }

        Map<String, String> map = new HashMap<>();

        // Each of these six keys is always present, as "" when the entity value is null or empty.
        map.put("s2", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.s2) ? playerDataEntity.s2 : "");
        map.put("s3", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.s3) ? playerDataEntity.s3 : "");
        map.put("s4", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.s4) ? playerDataEntity.s4 : "");
        map.put("ps2", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.ps2) ? playerDataEntity.ps2 : "");
        map.put("ps3", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.ps3) ? playerDataEntity.ps3 : "");
        map.put("ps4", playerDataEntity != null && !TextUtils.isEmpty(playerDataEntity.ps4) ? playerDataEntity.ps4 : "");

        // vv2Map entries overwrite same-named keys above, for example an "s2" entry replaces the
        // s2 value; empty keys are skipped and empty values become "". Keys put after this loop
        // override vv2Map instead.
        if (playerDataEntity != null && playerDataEntity.vv2Map != null) {
            Iterator<Map.Entry<String, String>> iterator = playerDataEntity.vv2Map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    map.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
                }
            }
        }

        map.put("tagmode", "0");

        if (playerDataEntity != null) {
            // Written as-is, so an album ID of 0 or less still gives "aid" such as "0".
            map.put("aid", String.valueOf(playerDataEntity.mAlbumId));
        }

        Context context = QyContext.getAppContext();

        // Landscape uses the horizontal value and portrait the vertical one, each only when
        // positive; portrait with vertical_plyert 0 adds nothing, leaving any plyert from vv2Map
        // in place.
        if (PlayTools.isLandscape(context)) {
            if (playerDataEntity.horizontal_plyert > 0) {
                map.put("plyert", String.valueOf(playerDataEntity.horizontal_plyert));
            }
        } else if (playerDataEntity.vertical_plyert > 0) {
            map.put("plyert", String.valueOf(playerDataEntity.vertical_plyert));
        }

        map.put("vvauto", String.valueOf(playerDataEntity.vvauto));
        map.put("replay", String.valueOf(playerDataEntity.replay));

        if (playerDataEntity.channelId > 0) {
            map.put("c1", String.valueOf(playerDataEntity.channelId));
        }

        // An ext entry can only come from vv2Map. If it fails to parse, json stays null and the
        // original text stays in the map, unless extJson is non-empty, in which case ext is
        // replaced by the extJson keys alone.
        String ext = map.get("ext");
        JSONObject json = null;

        if (ext != null) {
            try {
                json = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(extJson)) {
            if (json == null) {
                json = new JSONObject();
            }

            try {
                JSONObject jsonObject = new JSONObject(extJson);
                Iterator keys = jsonObject.keys();

                // Keys already in the vv2Map ext win and extJson only fills the gaps; ext {"a":1}
                // with extJson {"a":2,"b":3} gives {"a":1,"b":3}.
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!json.has(key)) {
                        json.put(key, jsonObject.opt(key));
                    }
                }
            } catch (JSONException e) {
                // The keys merged before the failure are kept.
                ExceptionUtils2.reportException(e);
            }
        }

        // An empty object still prints as "{}", so ext is written whenever json was created.
        if (json != null && !TextUtils.isEmpty(json.toString())) {
            map.put("ext", json.toString());
        }

        // minimode is written last, so it always reflects DeviceIdentity and never a vv2Map value.
        map.put("minimode", DeviceIdentity.isMiniMode(QyContext.getAppContext()) ? "1" : "0");
        statisticsBuilder.mergeVV2Map(map);

        return statisticsBuilder.build();
    }
}
