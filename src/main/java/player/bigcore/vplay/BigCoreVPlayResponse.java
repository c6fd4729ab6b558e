/*
 * Turns the raw text of a video-play response into a pair whose first element is that text and
 * whose second is a VPlayResponse, or null when the text is not usable. The public requestMode
 * field must be set before parse(String) runs, because its characters choose which sections are
 * read: "1" for the play ids, "2" for album, live and basic video details, "3" for the full album
 * and video data. An album builder and a video builder are filled across those sections and built
 * once at the end, so data from several modes ends up in the same two objects. In full mode parse
 * also compares the server's ua_time and cpu_time with values kept in shared preferences. When
 * they differ, it starts a codec info request, and it then stores the new values.
 */
package player.bigcore.vplay;

import app.math.DataChecks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.video.qyplayersdk.model.AIGuideInfo;
import com.iqiyi.video.qyplayersdk.model.AiCGuideInfo;
import com.iqiyi.video.qyplayersdk.model.BranchEpisodeFloatInfo;
import com.iqiyi.video.qyplayersdk.model.BranchEpisodeInfo;
import com.iqiyi.video.qyplayersdk.model.ChatRoomInfoV1;
import com.iqiyi.video.qyplayersdk.model.Interact;
import com.iqiyi.video.qyplayersdk.model.InteractVideoInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.RecordInfo;
import com.iqiyi.video.qyplayersdk.model.ShareOperationalInfo;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.PlayerCodecInfoCtl;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerDots;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerSplendidSegmentItem;
import org.teldetix.video.mode.PlayerTopicInfo;
import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.mode.util.StarInfoParser;
import org.teldetix.video.mode.util.TaSeriesParser;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;

import player.core.PlayerHelper;
import player.log.PlayerLog;
import codec.CodecInfoRequest;

/**
 * Response adapter for the play request; the pair it returns from parse(String) always carries the
 * raw response text first, so a caller still has the text when the second element is null.
 */
public final class BigCoreVPlayResponse extends BaseResponseAdapter {

    /**
     * Mode string read by parse(String) with contains checks, so several modes can be combined;
     * for example "123" fills ids, basic and full data, while "13" skips the live-status and
     * res_info part. A null or empty value makes parse return the pair with a null response.
     */
    public String requestMode;

    @Override
    public Object convert(byte[] data, final String cacheFileDirPath) {
        return null;
    }

    @Override
    public boolean isSuccessData(Object data) {
        Pair<String, VPlayResponse> privateData = (Pair<String, VPlayResponse>) data;
        return false;
    }

    @Override
    public Object parse(JSONObject result) {
        return null;
    }

    /**
     * Builds the VPlayResponse in fixed order: validate the JSON, copy error_info, fill the
     * builders section by section by mode, and in mode 3 run the codec timestamp check. Then it
     * builds both models and attaches them. Missing keys never stop parsing, because nearly every
     * read uses opt* defaults. A JSONException inside a list entry drops only that entry, except
     * for the branch-episode side list, where it drops the whole list.
     */
    @Override
    public Object parse(String result) {
        PlayerLog.logRemote("PLAY_SDK_V_PLAY", "{BigCoreVPlayResponse}", "; begin to parse vPlay resonpse, Thread=",
                Thread.currentThread().getName());

        if (DebugLog.enabled) {
            PlayerLog.logVerbose("PLAY_SDK_V_PLAY", "{BigCoreVPlayResponse}", "result:", result);
        }

        JSONObject response = null;
        try {
            response = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A text that is not valid JSON leaves response null. Any positive "code" counts as a
        // server error, while a missing code reads as 0 and parsing goes on. In both failure cases
        // the caller still receives the raw text.
        if (null == response || response.optInt("code") > 0) {
            return new Pair<>(result, null);
        }

        // Checked after the JSON test, so an empty mode returns the same null-response pair as bad
        // JSON. The mode is never null past this line, which the contains calls below depend on.
        if (TextUtils.isEmpty(requestMode)) {
            return new Pair<>(result, null);
        }

        // The raw text is stored on the response as well as returned in the pair.
        VPlayResponse ret = new VPlayResponse();
        ret.setResponseData(result);
        JSONObject error_info = response.optJSONObject("error_info");
        if (error_info != null) {
            // errmsg_v falls back to -1 when absent, which keeps an error_info without a version
            // apart from a real value of 0.
            long errmsgV = error_info.optLong("errmsg_v", -1);
            String detail = error_info.optString("detail");
            VPlayResponse.ErrorMsgInfo errorMsgInfo = new VPlayResponse.ErrorMsgInfo();
            errorMsgInfo.errmsgV = errmsgV;
            errorMsgInfo.detail = detail;
            ret.setErrorMsgInfo(errorMsgInfo);
        }
        // Both builders are created unconditionally and built at the end, even when a mode fills
        // nothing into them; with mode "2" alone, for example, the album model has no albumId.
        PlayerAlbumInfo.Builder albumInfoBuilder = new PlayerAlbumInfo.Builder();
        PlayerVideoInfo.Builder videoInfoBuilder = new PlayerVideoInfo.Builder();
        // 获取视频信息
        String albumId = response.optString("play_aid");
        // The three ids are read for every mode, not only mode 1, because albumId and tvId also
        // form the preview image key in mode 3 and are logged here.
        String tvId = response.optString("play_tvid");
        String playPid = response.optString("play_pid");
        PlayerLog.logDebug("PLAY_SDK_V_PLAY", "{BigCoreVPlayResponse}", " parseVPlayResponse albumId : ", albumId, "; tvId : ", tvId);
        // Only mode 1 copies the ids into the builders; play_pid goes to the album as playPid.
        if (requestMode.contains("1")) {
            videoInfoBuilder.tvId(tvId);
            albumInfoBuilder.albumId(albumId);
            albumInfoBuilder.playPid(playPid);
        }
        // Mode 2 reads album, live and basic video data. Several of its video keys are read again
        // by mode 3 from the same "video" object, so running both modes sets the same values
        // twice.
        if (requestMode.contains("2")) {
            JSONObject albumJsonObj = response.optJSONObject("album");
            if (albumJsonObj != null) {
                // logo_position defaults to 1 when absent, here and in mode 3; _pc and ctype
                // default to 0.
                albumInfoBuilder._pc(albumJsonObj.optInt("_pc", 0))
                        .ctype(albumJsonObj.optInt("ctype", 0))
                        .waterMarkPosition(albumJsonObj.optInt("logo_position", 1));
            }

            // Maps the live status string to a number: "notStart" gives 0, "living" gives 1, and
            // anything else gives 2, including a missing key, which reads as "".
            String liveStatus = response.optString("live_status", "");
            if ("notStart".equals(liveStatus)) {
                albumInfoBuilder.playStatus(0);
            } else if ("living".equals(liveStatus)) {
                albumInfoBuilder.playStatus(1);
            } else {
                albumInfoBuilder.playStatus(2);
            }
            albumInfoBuilder.liveSubState(response.optString("live_sub_state"));

            JSONObject videoObj = response.optJSONObject("video");
            // is_cut_video counts as a cut video only when it is exactly the string "1";
            // record_screen defaults to 1, and the cut start and end points default to 0.
            if (videoObj != null) {
                videoInfoBuilder.liveType(videoObj.optString("provider"))
                        .segment(videoObj.optInt("cut_video"))
                        .isCutVideo("1".equals(videoObj.optString("is_cut_video", "")))
                        .fatherEpisodeId(videoObj.optString("father_episode_id", ""))
                        .recordScreen(videoObj.optInt("record_screen", 1))
                        .cutVideoStartPoint(videoObj.optLong("start_point", 0))
                        .cutVideoEndPoint(videoObj.optLong("end_point", 0))
                        .viewAttitude(videoObj.optInt("viewAttitude", 0));

                // data size / Dolby begin
                JSONObject jsonObject = videoObj.optJSONObject("res_info");
                // Each key of res_info is a rate id whose value is an object of sizes; for example
                // {"4":{"len":1000}} yields one entry with rate type 4 and length 1000. Keys whose
                // value is not an object are skipped by the continue below.
                if (jsonObject != null && jsonObject.keys() != null) {
                    List<PlayerDataSizeInfo> playDataSizeList = new ArrayList<>();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String resId = iterator.next();
                        JSONObject data = jsonObject.optJSONObject(resId);
                        if (data == null) {
                            continue;
                        }
                        PlayerDataSizeInfo dataSizeInfo = new PlayerDataSizeInfo();
                        // The key string is turned into the rate type with NumberUtils.toInt; the
                        // remaining sizes and the frame rate default to 0 when missing.
                        dataSizeInfo.rateType(NumberUtils.toInt(0, resId))
                                .length(data.optLong("len"))
                                .dolbyLength(data.optLong("dolby_len"))
                                .audioLength(data.optLong("audio_aac_len"))
                                .frameRate(data.optInt("mx_frame_rate"));
                        playDataSizeList.add(dataSizeInfo);
                        PlayerLog.logRemote("PLAY_SDK_V_PLAY", "{BigCoreVPlayResponse}", " vplay back video size info = ", data, " ; rateType = ", resId);
                    }
                    // Set only when res_info exists, so an absent res_info leaves the builder's
                    // size list untouched, while an empty res_info object sets an empty list.
                    videoInfoBuilder.playDataSizeInfos(playDataSizeList);
                }
                // end
                // topic begin
                JSONArray topicInfoArray = videoObj.optJSONArray("topic_info");
                // An empty topic array is treated like a missing one and sets nothing on the
                // builder.
                if (topicInfoArray != null && topicInfoArray.length() > 0) {
                    List<PlayerTopicInfo> playerTopicInfos = new ArrayList<>();
                    for (int i = 0; i < topicInfoArray.length(); i++) {
                        // A JSONException while reading one entry is logged, and that topic is
                        // left out while the loop carries on.
                        try {
                            JSONObject topicJson = (JSONObject) topicInfoArray.get(i);
                            PlayerTopicInfo playerTopicInfo = new PlayerTopicInfo();
                            playerTopicInfo.setEventId(topicJson.optString("eventId"));
                            playerTopicInfo.setEventType(topicJson.optString("eventType"));
                            playerTopicInfo.setTopicEndText(topicJson.optString("sayCountText"));
                            playerTopicInfo.setTopicIconUrl(topicJson.optString("eventType"));
                            playerTopicInfo.setTopicName(topicJson.optString("topicName"));
                            playerTopicInfo.setStartTime(topicJson.optLong("startTime", 0));
                            playerTopicInfo.setEndTime(topicJson.optLong("endTime", 0));
                            playerTopicInfos.add(playerTopicInfo);
                        } catch (JSONException e) {
                            PlayerLog.logErrorText("{BigCoreVPlayResponse}topic_info", e.getMessage());
                        }
                    }
                    videoInfoBuilder.playerTopicInfos(playerTopicInfos);
                }
                // end
                videoInfoBuilder.setAudioMode(videoObj.optInt("audio_mode", 0));
                // available_status defaults to 0 here on the video. The album's available_status
                // in mode 3 defaults to 1 instead.
                videoInfoBuilder.videoAvailable(videoObj.optInt("available_status", 0));
                videoInfoBuilder.incompleteFeatureFilm(videoObj.optString("incomplete_feature_film", ""));
            }
        }
        if (requestMode.contains("3")) {
            // The full-info flag is set as soon as mode 3 is requested, even when the album and
            // video objects turn out to be missing.
            ret.setFullInfo(true);
            JSONObject albumJsonObj = response.optJSONObject("album");
            if (albumJsonObj != null) {
                // Flags are decoded by comparing with 1. _blk, solo and full_mark become booleans,
                // and full_mark defaults to 1, so a missing full_mark reads as true. co_album_id
                // defaults to the string "0".
                int _blk = albumJsonObj.optInt("_blk");
                albumInfoBuilder.isBlk(_blk == 1)
                        .totalTvs(albumJsonObj.optInt("_tvs"))
                        .isSolo(albumJsonObj.optInt("solo") == 1)
                        .pidStr(albumJsonObj.optString("_pid"))
                        .year(albumJsonObj.optString("year"))
                        .qyYear(albumJsonObj.optString("qiyi_year"))
                        .cnYear(albumJsonObj.optString("cn_year"))
                        .desc(albumJsonObj.optString("desc"))
                        .duration(albumJsonObj.optString("_dn"))
                        .tvType(albumJsonObj.optInt("_tvct"))
                        .availableStatus(albumJsonObj.optInt("available_status", 1))
                        .ps(albumJsonObj.optInt("p_s"))
                        .v2Img(albumJsonObj.optString("v2_img"))
                        .title(albumJsonObj.optString("_t"))
                        .img(albumJsonObj.optString("_img"))
                        .tvfcs(albumJsonObj.optString("tvfcs"))
                        .tPc(albumJsonObj.optInt("t_pc"))
                        .sourceText(albumJsonObj.optString("clm"))
                        .cId(albumJsonObj.optInt("_cid"))
                        .shortTitle(albumJsonObj.optString("sht_t"))
                        .waterMarkPosition(albumJsonObj.optInt("logo_position", 1))
                        .flowBgImg(albumJsonObj.optString("flow_bg_img"))
                        .upderid(albumJsonObj.optString("upderid"))
                        .gift(albumJsonObj.optInt("is_gift"))
                        .setDanmuType(albumJsonObj.optInt("danmu_ctrl", 0))
                        .tag(albumJsonObj.optString("tag"))
                        .fullMark(albumJsonObj.optInt("full_mark", 1) == 1)
                        // 专辑评分扰动字段
                        .scoreFloatControl(albumJsonObj.optString("series_score_float_control", ""))
                        .scoreFloatFlag(albumJsonObj.optString("series_score_float_flag", ""))
                        .desktopImg(albumJsonObj.optString("desktop_img"))
                        .language(albumJsonObj.optInt("language"))
                        .coAlbumId(albumJsonObj.optString("co_album_id", "0"))
                        .uvt(albumJsonObj.optInt("uvt"));
            }
            JSONObject videoJsonObj = response.optJSONObject("video");
            if (videoJsonObj != null) {
                // play_mode is kept in a local because the preview image parser further down also
                // needs it.
                int play_mode = videoJsonObj.optInt("play_mode");
                String cldOfficialId = videoJsonObj.optString("cld_official_id");
                // An official id of "0" is turned into "", so the builder sees "0" and a missing
                // key the same way.
                cldOfficialId = TextUtils.equals("0", cldOfficialId) ? "" : cldOfficialId;
                // Defaults to note: unlocked_type, vip_tvod and ctt fall back to -1, can_share to
                // 1, bullet_num to "-1". has_ai_recognition and support_ai_fast_forward become
                // true only at 1. original becomes true only when original_check_result is 0, so a
                // missing value reads as false. ta_ctrl_ui becomes true only at 1.
                videoInfoBuilder.duration(videoJsonObj.optString("_dn"))
                        .videoCtype(videoJsonObj.optInt("video_ctype"))
                        .videoUnlockedType(videoJsonObj.optInt("unlocked_type", -1))
                        .videoVipDeadlineNotify(videoJsonObj.optInt("vip_tvod", -1))
                        .videoHt(videoJsonObj.optString("ht"))
                        .ctt(videoJsonObj.optInt("ctt", -1))
                        .sportVipFlag(videoJsonObj.optString("sport_vip_flag", ""))
                        .sourceId(videoJsonObj.optString("source_id"))
                        .startTime(videoJsonObj.optString("s_t"))
                        .endTime(videoJsonObj.optString("e_t"))
                        .title(videoJsonObj.optString("_n"))
                        .order(videoJsonObj.optInt("_od"))
                        .img(videoJsonObj.optString("_img"))
                        .subtitle(videoJsonObj.optString("subtitle"))
                        .description(videoJsonObj.optString("desc"))
                        .webUrl(videoJsonObj.optString("web_url"))
                        .isOpenDanmaku(videoJsonObj.optInt("bullet_hell"))
                        .isShowDanmakuContent(videoJsonObj.optInt("bullet_content"))
                        .isShowDanmakuSend(videoJsonObj.optInt("bullet_icon"))
                        .isSupportDanmakuFake(videoJsonObj.optInt("bullet_fack"))
                        .anchorName(videoJsonObj.optString("nick_name"))
                        .segment(videoJsonObj.optInt("cut_video"))
                        .isCutVideo("1".equals(videoJsonObj.optString("is_cut_video", "")))
                        .fatherEpisodeId(videoJsonObj.optString("father_episode_id", ""))
                        .recordScreen(videoJsonObj.optInt("record_screen", 1))
                        .cutVideoStartPoint(videoJsonObj.optLong("start_point", 0))
                        .cutVideoEndPoint(videoJsonObj.optLong("end_point", 0))
                        .setShareH5Url(videoJsonObj.optString("h5_share_url"))
                        .setDanmuType(videoJsonObj.optInt("danmu_ctrl", 0))
                        .playMode(play_mode)
                        .canShare(videoJsonObj.optInt("can_share", 1))
                        .markShow(videoJsonObj.optInt("mark_show"))
                        .contentType(videoJsonObj.optInt("content_type"))
                        .episodeType(videoJsonObj.optInt("episode_type"))
                        .episodeTypeV2(videoJsonObj.optInt("episode_t_v2"))
                        .setShareWxImage(videoJsonObj.optString("share_wx_img"))
                        .setNeedProduceWxImg(videoJsonObj.optString("need_produce_wx_img"))
                        .setNotShareControlIds(videoJsonObj.optString("sport_share_control"))
                        .primaryEntityId(videoJsonObj.optString("primary_entity_id"))// 跨网专属id
                        .danmakuGlobalPublishTime(videoJsonObj.optString("glb_year"))// 弹幕全局发行时间
                        .danmakuPackageCount(videoJsonObj.optString("bullet_num", "-1")) // 弹幕包总数
                        .enableOrDisableAIRecognize(videoJsonObj.optInt("has_ai_recognition", 0) == 1)
                        .supportAIFastForward(videoJsonObj.optInt("support_ai_fast_forward", 0) == 1)
                        .enableForbiddenStatus(videoJsonObj.optInt("watch_control", 0))
                        .deviceInfo(videoJsonObj.optJSONObject("deviceInfo"))
                        .aiGuideInfo(AIGuideInfo.parse(videoJsonObj.optJSONObject("ai_guide")))
                        .subType(videoJsonObj.optString("sub_type"))
                        .subKey(videoJsonObj.optString("sub_key"))
                        // 作品原创状态信息
                        .original(videoJsonObj.optInt("original_check_result", -1) == 0)
                        .onlyYouUseNewStyle(videoJsonObj.optInt("ta_ctrl_ui", -1) == 1)
                        // 专辑下面的季 phase
                        .phaseName(videoJsonObj.optString("phase_name"))
                        .bulletNumText(videoJsonObj.optString("bullet_num_text"))
                        // 观点态度 viewAttitude
                        .viewAttitude(videoJsonObj.optInt("viewAttitude", 0))
                        .screenshotTitle(videoJsonObj.optString("screenshotTitle"))
                        .cldPreivew(videoJsonObj.optString("cld_preivew"))
                        .cldOfficialId(cldOfficialId)
                        .cldOfficialStatus(videoJsonObj.optString("cld_official_status"))
                        .dualScreenExclude(videoJsonObj.optString("dual_screen_exclude"))
                        // 白金投屏
                        .platinumCast(videoJsonObj.optInt("platinum_cast"));
                // Both ticket fields default to -1, so the flag is true unless at least one of
                // them is exactly 0. For example cld_tk_t=0 gives false, while both keys missing
                // gives true.
                boolean cloudTicketFilm = videoJsonObj.optInt("cld_tk_t", -1) != 0
                        && videoJsonObj.optInt("official_cld_tk_t", -1) != 0;
                // The boolean is stored as -1 when set and 0 otherwise.
                videoInfoBuilder.cloudTicketFilm(cloudTicketFilm ? -1 : 0);
                // gestures begin
                JSONObject gestures_json = videoJsonObj.optJSONObject("gestures");
                // Gesture values are set only when the "gestures" object exists; missing inner
                // keys read as 0.
                if (gestures_json != null) {
                    videoInfoBuilder.gesturesDraw(gestures_json.optInt("gestures_draw"));
                    videoInfoBuilder.gesturesDrawTime(gestures_json.optInt("gestures_draw_t"));
                }
                // end
                // share begin
                JSONObject share_json = videoJsonObj.optJSONObject("share_m");
                // A share object is created only when share_m is present, so the builder keeps its
                // own default otherwise.
                if (share_json != null) {
                    ShareOperationalInfo shareOperationalInfo = new ShareOperationalInfo();
                    shareOperationalInfo.setShareTitle(share_json.optString("share_title"));
                    shareOperationalInfo.setShareContent(share_json.optString("share_content"));
                    shareOperationalInfo.setShareSwanImage(share_json.optString("share_swan_img"));
                    shareOperationalInfo.setShareH5Image(share_json.optString("share_h5_img"));
                    shareOperationalInfo.setShareLink(share_json.optString("share_link"));
                    videoInfoBuilder.shareOperationalInfo(shareOperationalInfo);
                }
                // end
                // AISubtitle begin
                JSONArray subtitle_pos_array = videoJsonObj.optJSONArray("ai_subtitle_pos");
                if (subtitle_pos_array != null) {
                    // The int array has exactly the JSON array's length; non-numeric entries
                    // become 0 through optInt, so [10,"x",30] gives {10,0,30}.
                    int[] positionList = new int[subtitle_pos_array.length()];
                    for (int i = 0; i < subtitle_pos_array.length(); i++) {
                        positionList[i] = subtitle_pos_array.optInt(i);
                    }
                    videoInfoBuilder.setAISubtitlePos(positionList);
                }
                // end
                JSONArray vipTypeArray = videoJsonObj.optJSONArray("vip_type");
                // Same conversion as the subtitle positions: one int per entry, with 0 for
                // anything that is not a number.
                if (vipTypeArray != null) {
                    int[] vipTypes = new int[vipTypeArray.length()];
                    for (int i = 0; i < vipTypeArray.length(); i++) {
                        vipTypes[i] = vipTypeArray.optInt(i);
                    }
                    videoInfoBuilder.vipTypes(vipTypes);
                }

                // 精彩点begin
                JSONObject dottingObject = videoJsonObj.optJSONObject("dotting");
                // The dots holder is attached whenever "dotting" exists, even when it has no
                // "dots" array, in which case its segment list is simply never set.
                if (dottingObject != null) {
                    PlayerDots playerDots = new PlayerDots();
                    playerDots.setIsShowSplendidCutWindow(dottingObject.optString("isShowSplendidCutWindow"));
                    JSONArray jsonArray = dottingObject.optJSONArray("dots");
                    if (jsonArray != null) {
                        List<PlayerSplendidSegmentItem> splendidSegmentItems = new ArrayList<>();
                        // Every string field of a segment is read with optString, so a missing
                        // field becomes "". Only getJSONObject can throw, and then that single
                        // segment is skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject segmentItem = jsonArray.getJSONObject(i);
                                String id = segmentItem.optString("id");
                                String img = segmentItem.optString("img");
                                String title = segmentItem.optString("title");
                                String shareUrl = segmentItem.optString("share_url");
                                String share_title = segmentItem.optString("share_title");
                                String share_img = segmentItem.optString("share_img");
                                String start_time = segmentItem.optString("start_time");
                                String end_time = segmentItem.optString("end_time");
                                String duration = segmentItem.optString("duration");
                                String share_desc = segmentItem.optString("share_desc");
                                PlayerSplendidSegmentItem splendidSegmentItem = new PlayerSplendidSegmentItem();
                                splendidSegmentItem.setId(id);
                                splendidSegmentItem.setImg(img);
                                splendidSegmentItem.setTitle(title);
                                splendidSegmentItem.setShare_url(shareUrl);
                                splendidSegmentItem.setShare_title(share_title);
                                splendidSegmentItem.setShare_img(share_img);
                                splendidSegmentItem.setStart_time(start_time);
                                splendidSegmentItem.setEnd_time(end_time);
                                splendidSegmentItem.setDuration(duration);
                                splendidSegmentItem.setShare_desc(share_desc);
                                splendidSegmentItems.add(splendidSegmentItem);
                            } catch (JSONException e) {
                                ExceptionUtils2.printStackTrace(e);
                            }
                        }
                        playerDots.setSegmentItemList(splendidSegmentItems);
                    }
                    videoInfoBuilder.playerDots(playerDots);
                }
                // end
                // preview image begin 预览图信息
                JSONObject preImg = videoJsonObj.optJSONObject("pre_img");

                if (preImg == null) {
                    PlayerLog.logDebugText("{BigCoreVPlayResponse}", " parseVPlayResponse preImg = null!");
                }
                // The preview key joins the two ids with an underscore; albumId "100" and tvId
                // "200" give "100_200". Empty ids still produce "_" parts.
                if (null != preImg) {
                    PlayerLog.logDebug("{BigCoreVPlayResponse}", " parseVPlayResponse preImg = ", preImg.toString());
                    PreviewImage previewImage = PreviewImage.parse(albumId + "_" + tvId, preImg, play_mode);
                    String vDuration = videoJsonObj.optString("_dn");
                    // The duration comes from the video's _dn, parsed with 0 as the fallback.
                    // initIndexSize runs only after that duration has been set, and is not called
                    // at all when _dn is empty.
                    if (!TextUtils.isEmpty(vDuration)) {
                        previewImage.duration(NumberUtils.parseInt(vDuration, 0));
                        previewImage.initIndexSize();
                    }
                    videoInfoBuilder.previewImage(previewImage);
                }
                // end
                // star begin
                JSONObject instance = videoJsonObj.optJSONObject("ta");
                // Star info is parsed only when the "ta" object exists, and the parser's map is
                // passed to the builder as returned.
                if (null != instance) {
                    videoInfoBuilder.starInfoMap(StarInfoParser.getInstance().parse(instance));
                }
                // end
                // star series
                JSONObject starJobj = videoJsonObj.optJSONObject("ta_series_icon");
                // Series icons under ta_series_icon are read the same way, only when present.
                if (null != starJobj) {
                    videoInfoBuilder.taSeries(TaSeriesParser.parse(starJobj));
                }
                // 图片截取和片段截取
                int cutPictureStatus = videoJsonObj.optInt("photo_cut_status", -1);
                // Capture statuses default to -1 when absent, which keeps "not sent" apart from a
                // status of 0.
                videoInfoBuilder.cutPictureStatus(cutPictureStatus);
                // 片段截取信息
                int segmentCutStatus = videoJsonObj.optInt("cut_limit_status", -1);
                int segmentCutDetailStatus = videoJsonObj.optInt("cut_limit_status_detail", -1);
                // The segment-cut status and its detail code are read with the same -1 default and
                // set separately on the builder.
                videoInfoBuilder.videoCaptureLimitState(segmentCutStatus);
                videoInfoBuilder.cutSegmentLimitDetalStatus(segmentCutDetailStatus);
                // 可截取时间段，格式 "start-end,start-end"
                String allowTimeRange = videoJsonObj.optString("cut_allow_time_range");
                // Example: "0-60,120-180" splits into "0-60" and "120-180", giving the pairs
                // (0,60) and (120,180) in the order the server sent them.
                if (!StringUtils.isEmpty(allowTimeRange)) {
                    String[] rangeArr = allowTimeRange.split(",");
                    List<Pair<Integer, Integer>> timeList = new ArrayList<>();
                    for (int i = 0; !DataChecks.isArrayTooShort(rangeArr, 1) && i < rangeArr.length; i++) {
                        String[] timeRange = rangeArr[i].split("-");
                        // Each piece is split on "-", and its first and second parts become the
                        // start and end.
                        Integer startTime = Integer.valueOf(timeRange[0]);
                        Integer endTime = Integer.valueOf(timeRange[1]);
                        timeList.add(new Pair<>(startTime, endTime));
                    }
                    videoInfoBuilder.captureVideoTimeList(timeList);
                }
                // gif
                int gifCutStatus = videoJsonObj.optInt("gif_cut_status", -1);
                // The GIF cut status uses the -1 default, while gif_second_edit below falls back
                // to 0.
                videoInfoBuilder.cutGifStatus(gifCutStatus);
                // gif 二编信息
                videoInfoBuilder.gifEditStatus(videoJsonObj.optInt("gif_second_edit"));
                PlayerLog.logDebug("PLAY_SDK_V_PLAY", "{BigCoreVPlayResponse}",
                        " pic=", cutPictureStatus, ", seg=", segmentCutStatus, ", seg detail=", segmentCutDetailStatus, ", gif=", gifCutStatus);
                // video hot
                JSONObject video_hot_json = videoJsonObj.optJSONObject("video_hot");
                // Hot-curve data is attached whenever video_hot exists; the curve switch is true
                // only when hot_switch is 1.
                if (null != video_hot_json) {
                    VideoHotInfo videoHot = new VideoHotInfo();
                    boolean hotSwitch = video_hot_json.optInt("hot_switch") == 1;
                    String cdnUrl = video_hot_json.optString("cdn_url");
                    String commitUrl = video_hot_json.optString("green_mirror_url");
                    videoHot.setEnableHotCurve(hotSwitch).setHotCdnUrl(cdnUrl).setCommitGreenMirrorUrl(commitUrl);
                    JSONArray pointsJsonArray = video_hot_json.optJSONArray("points");
                    // An empty points array leaves the hot list unset, the same as a missing one.
                    if (pointsJsonArray != null && pointsJsonArray.length() > 0) {
                        List<VideoHotInfo.VideoHot> videoHotList = new ArrayList<VideoHotInfo.VideoHot>();
                        int length = pointsJsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject point_json = pointsJsonArray.optJSONObject(i);
                            VideoHotInfo.VideoHot hot = new VideoHotInfo.VideoHot();
                            hot.shareId = point_json.optString("share_id");
                            hot.point = point_json.optInt("start_point");
                            hot.shareDn = point_json.optInt("share_dn");
                            hot.desc = point_json.optString("desc");
                            // Every point parsed here is marked with source 0; start_point and
                            // share_dn are read as ints.
                            hot.fromSource = 0;
                            hot.coverImg = point_json.optString("cover_img");
                            // add weixin share info
                            hot.shareImg = point_json.optString("share_img");
                            hot.shareTitle = point_json.optString("share_title");
                            hot.wxShareImg = point_json.optString("wx_share_img");
                            hot.wxShareTitle = point_json.optString("wx_share_title");
                            hot.h5ShareUrl = point_json.optString("h5_share_url");
                            hot.h5ShareDesc = point_json.optString("h5_share_desc");

                            videoHotList.add(hot);
                        }
                        videoHot.setVideoHots(videoHotList);
                    }

                    videoInfoBuilder.videoHotInfo(videoHot);
                }
                // end
                String interImg = videoJsonObj.optString("inter_img", "");
                // The image is read from the video object, outside operationVideoInfo, but is only
                // used when operationVideoInfo exists. interactionType defaults to -1, and
                // interaction counts as enabled only at 1.
                JSONObject operationVideoObj = videoJsonObj.optJSONObject("operationVideoInfo");
                if (null != operationVideoObj) {
                    InteractVideoInfo interactVideoInfo = new InteractVideoInfo();
                    interactVideoInfo.setInteraction_script_url(operationVideoObj.optString("interactionScriptUrl"));
                    interactVideoInfo.setInterImg(interImg);
                    interactVideoInfo.setInteraction_type(operationVideoObj.optInt("interactionType", -1));
                    interactVideoInfo.setIs_enabled_interaction(operationVideoObj.optInt("enabledInteraction", 0) == 1);
                    videoInfoBuilder.interactVideoInfo(interactVideoInfo);
                }

                // begin 互动信息
                JSONObject interactObj = videoJsonObj.optJSONObject("interact");
                // Both the resource and its md5 are copied as strings; a missing key gives "".
                if (null != interactObj) {
                    Interact interact = new Interact();
                    interact.setInteractRes(interactObj.optString("interact_res"));
                    interact.setInteractResMd5(interactObj.optString("interact_res_md5"));
                    videoInfoBuilder.interact(interact);
                }
                // end
                // begin 多集切换
                JSONObject branchEpisodeObj = videoJsonObj.optJSONObject("interactive_bubble");
                // The bubble info is always attached once interactive_bubble exists. A
                // JSONException from any side entry skips setSideInfoList entirely, so a single
                // bad entry drops every side entry, while a missing sideList sets an empty list.
                if (null != branchEpisodeObj) {
                    BranchEpisodeInfo branchEpisodeInfo = new BranchEpisodeInfo();
                    branchEpisodeInfo.setTipText(branchEpisodeObj.optString("tip_text"));
                    branchEpisodeInfo.setTipTime(branchEpisodeObj.optInt("tips_time"));
                    branchEpisodeInfo.setHeadLine(branchEpisodeObj.optString("headline"));
                    JSONArray sideInfoArray = branchEpisodeObj.optJSONArray("sideList");
                    try {
                        List<BranchEpisodeFloatInfo> branchEpisodeFloatInfos = new ArrayList<>();
                        if (null != sideInfoArray) {
                            for (int i = 0; i < sideInfoArray.length(); i++) {
                                JSONObject sideInfoObj = sideInfoArray.getJSONObject(i);
                                BranchEpisodeFloatInfo branchEpisodeFloatInfo = new BranchEpisodeFloatInfo();
                                branchEpisodeFloatInfo.setAlbumId(sideInfoObj.optString("albumId"));
                                branchEpisodeFloatInfo.setCoverImg(sideInfoObj.optString("coverImg"));
                                branchEpisodeFloatInfo.setHeadLine(sideInfoObj.optString("headline"));
                                branchEpisodeFloatInfo.setCtype(sideInfoObj.optInt("ctype"));
                                branchEpisodeFloatInfo.setPc(sideInfoObj.optInt("t_pc"));
                                branchEpisodeFloatInfo.setRtMark(sideInfoObj.optInt("tr_mark"));
                                branchEpisodeFloatInfos.add(branchEpisodeFloatInfo);
                            }
                        }
                        branchEpisodeInfo.setSideInfoList(branchEpisodeFloatInfos);
                    } catch (JSONException e) {
                        ExceptionUtils2.printStackTrace(e);
                    }
                    videoInfoBuilder.branchEpisode(branchEpisodeInfo);
                }
                // end

                JSONObject ivos = videoJsonObj.optJSONObject("ivos");
                if ( null != ivos ) {
                    // IVOS counts as enabled only when ivos_res_st is 1; a missing ivos object
                    // leaves the builder untouched.
                    int isEnableIVOS = ivos.optInt("ivos_res_st", 0 );
                    videoInfoBuilder.enableOrDisableIVOS( isEnableIVOS == 1 );
                }

                // 弹幕相关定义 begin
                JSONArray roomJsonArray = videoJsonObj.optJSONArray("roomInfoV1");
                // Each room is parsed with the response's top-level sys_time, falling back to the
                // device's current time in milliseconds when sys_time is absent. The fallback is
                // evaluated again for each room.
                if (roomJsonArray != null) {
                    List<ChatRoomInfoV1> roomInfoList = new ArrayList<>();
                    for (int i = 0; i < roomJsonArray.length(); i++) {
                        try {
                            // A room entry that is not an object throws JSONException; it is left
                            // out, and the stack trace is printed only when debug logging is on.
                            roomInfoList.add(ChatRoomInfoV1.parse(response.optLong("sys_time", System.currentTimeMillis()), roomJsonArray.getJSONObject(i)));
                        } catch (JSONException e) {
                            if (DebugLog.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    videoInfoBuilder.chatRoomInfoV1(roomInfoList);
                }
                JSONArray aiCGuideJsonArray = videoJsonObj.optJSONArray("ai_c_guide");
                // Guide entries are handled like rooms: each object goes through
                // AiCGuideInfo.parse, and bad entries are dropped quietly.
                if (aiCGuideJsonArray != null) {
                    List<AiCGuideInfo> aiCGuideInfoList = new ArrayList<>();
                    for (int i = 0; i < aiCGuideJsonArray.length(); i++) {
                        try {
                            aiCGuideInfoList.add(AiCGuideInfo.parse(aiCGuideJsonArray.getJSONObject(i)));
                        } catch (JSONException e) {
                            if (DebugLog.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                    videoInfoBuilder.aiCGuideInfo(aiCGuideInfoList);
                }
                // 弹幕相关定义 end
                // 观影号信息 begin
                JSONObject recordInfoJson = videoJsonObj.optJSONObject("record_info");
                // A record info object is created only when r_number is non-empty. The time points
                // are read beforehand but default to 0 and are discarded when the text is empty.
                if (recordInfoJson != null){
                    String recordNumText = recordInfoJson.optString("r_number");
                    int startTimePoint = recordInfoJson.optInt("time_startp");
                    int endTimePoint = recordInfoJson.optInt("time_endp");
                    if (!TextUtils.isEmpty(recordNumText)){
                        RecordInfo recordInfo = new RecordInfo();
                        recordInfo.recordNumText = recordNumText;
                        recordInfo.startTimePoint = startTimePoint;
                        recordInfo.endTimePoint = endTimePoint;
                        videoInfoBuilder.recordInfo(recordInfo);
                    }
                }
                // 观影号信息 end
                videoInfoBuilder.payMark(videoJsonObj.optInt("pay_mark", 0));
                // 拆屏阈值
                JSONObject dual_screen = videoJsonObj.optJSONObject("dual_screen");
                // The split switch is on only for "1". The tile flag is true only when
                // vip_layer_timepoint_pianwei is "-1". The position and ab type are passed on as
                // strings with "0" defaults.
                if (dual_screen != null) {
                    videoInfoBuilder.splitSwitch(TextUtils.equals("1", dual_screen.optString("dual_screen", "0")));
                    videoInfoBuilder.splitPosition(dual_screen.optString("vip_layer_timepoint", "0"));
                    videoInfoBuilder.isSplitWithTile(TextUtils.equals("-1", dual_screen.optString("vip_layer_timepoint_pianwei", "0")));
                    videoInfoBuilder.splitAbType(dual_screen.optString("ab", "0"));
                }
            }
            // feed_id, the codec timestamps and adid are read from the top-level response, so they
            // are set in mode 3 even when "video" is missing.
            ret.setFeedId(response.optString("feed_id", ""));
            // 最新的ua_time和cpu_time
            String newUaTime = response.optString("ua_time", "-1");
            // Both times default to "-1", the same default used for the stored values, so a
            // response without them matches an empty store and triggers no update.
            String newCputime = response.optString("cpu_time", "-1");
            // needUpdate is true when either stored value differs from the new one. For example,
            // stored "5"/"7" against new "5"/"8" updates, and "5"/"7" against "5"/"7" does not.
            boolean needUpdate = false;
            Context ctx = QyContext.getAppContext();
            // a.检查本地是否存有对应的旧值： 如果没有，那么在本地存储newua，newcpu;
            // b.如果有旧值，那么对比新旧值是否相同，
            //      b1:如果相同则不更新CodecInfo；
            //      b2:如果对比后不同，那么存储newua和newcpu到本地，并在此时更新最新的CodecInfo到本地。
            String localUaTime = SharedPrefsHelper.getStringFrom(ctx, "vcodec_ua_time",
                    "-1", "qy_media_player_sp");
            String localCpuTime = SharedPrefsHelper.getStringFrom(ctx, "vcodec_cpu_time",
                    "-1", "qy_media_player_sp");
            // The stored values are read before the new ones are written below; reversing that
            // order would make the comparison always equal.
            if (localUaTime.equals(newUaTime) && localCpuTime.equals(newCputime)) {
                needUpdate = false;
            } else {
                needUpdate = true;
            }

            if (needUpdate) {
                // When an update is needed, the local codec info is loaded first, then a fresh
                // request is built and sent. Its callback goes to a new PlayerCodecInfoCtl on a
                // work thread, so parse does not wait for it.
                PlayerHelper.loadCodecInfo();

                PlayerCodecInfoCtl ctrl = new PlayerCodecInfoCtl();
                CodecInfoRequest codecInfoRequest = new CodecInfoRequest();
                String url = codecInfoRequest.buildRequestUrl(PlayerGlobalStatus.playerGlobalContext);
                codecInfoRequest.setRequestUrl(url);
                PlayerRequestManager.sendRequestCallbackInWorkThread(PlayerGlobalStatus.playerGlobalContext, codecInfoRequest, ctrl);
                // The request URL is also saved asynchronously under "v_ctrl_codec" in the
                // big-string file store.
                SPBigStringFileFactory.getInstance(PlayerGlobalStatus.playerGlobalContext).addKeyAsync("v_ctrl_codec", url);
            }

            // The new times are written back after every mode-3 parse, whether or not an update
            // ran, so the next comparison is against this response.
            SharedPrefsHelper.putStringTo(ctx, "vcodec_ua_time", newUaTime,
                    "qy_media_player_sp", false);
            SharedPrefsHelper.putStringTo(ctx, "vcodec_cpu_time", newCputime,
                    "qy_media_player_sp", false);
            // adid defaults to 0 when the response has no such key.
            ret.setAdid((int) response.optInt("adid", 0));
        }
        // Both models are built here for every mode, including a mode that filled nothing, and
        // attached before the pair is returned.
        PlayerAlbumInfo albumInfo = albumInfoBuilder.build();
        PlayerVideoInfo videoInfo = videoInfoBuilder.build();
        ret.setPlayerAlbumInfo(albumInfo);
        ret.setPlayerVideoInfo(videoInfo);
        // The raw text is the first element and the filled response the second, the same shape as
        // the early returns, which put null second.
        return new Pair<>(result, ret);
    }
}
