/*
 * Turns the play-info JSON body into a Pair of the raw string and a VPlayResponse carrying album
 * and video info. A positive code ends parsing with a null response. Otherwise, the top-level ids
 * and live status, the album and video objects, the MP4 rates usable on the system decoder and the
 * VIP types feed two builders. The whole JSON also goes to DLController to update the kernel
 * library info. The models are built and attached only at the end, so a JSONException after the
 * response is created returns it without album or video info. The remaining overrides return false
 * or null.
 */
package bratevel;

import android.text.TextUtils;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.model.AIGuideInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayResponse;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;

import app.config2.ClientConfig;
import player.log.PlayerLog;

public final class VPlayResponseParser extends BaseResponseAdapter {
	
	@Override public final Object parse(String responseString) {
		PlayerLog.logVerbose("PLAY_SDK_V_PLAY", "{SysCoreVPlayResponse}", "begin to parse vplay response, thread=", Thread.currentThread().getName());
		
		VPlayResponse vPlayResponse = null;
		try {
			// Malformed input throws here, before vPlayResponse exists, so the returned pair then
			// carries null.
			final JSONObject json = new JSONObject(responseString);
			
			// 服务返回错误
			if (json.optInt("code") > 0) {
				return new Pair<>(responseString, null);
			}
			
			vPlayResponse = new VPlayResponse();
			// The raw body is kept on the response beside the parsed models.
			vPlayResponse.setResponseData(responseString);

			PlayerAlbumInfo.Builder builder = new PlayerAlbumInfo.Builder();

			PlayerVideoInfo.Builder builder1 = new PlayerVideoInfo.Builder();
			builder1.tvId(json.optString("play_tvid"));

			builder.albumId(json.optString("play_aid"));
			builder.playPid(json.optString("play_pid"));
			
			final String liveStatus = json.optString("live_status", "");
			// notStart maps to 0, living maps to 1, and any other or missing value maps to 2.
			if ("notStart".equals(liveStatus)) {
				builder.playStatus(0);
			} else if ("living".equals(liveStatus)) {
				builder.playStatus(1);
			} else {
				builder.playStatus(2);
			}
			
			final JSONObject album = json.optJSONObject("album");
			if (album != null) {
				// Flags such as _blk and solo are true only for the value 1. A missing int becomes
				// 0 unless a default is given, and a missing string becomes empty.
				builder._pc(album.optInt("_pc"))
						.ctype(album.optInt("ctype", 0))
						.isBlk(album.optInt("_blk") == 1)
						.totalTvs(album.optInt("_tvs"))
						.isSolo(album.optInt("solo") == 1)
						.pidStr(album.optString("_pid"))
						.year(album.optString("year"))
						.qyYear(album.optString("qiyi_year"))
						.cnYear(album.optString("cn_year"))
						.desc(album.optString("desc"))
						.duration(album.optString("_dn"))
						.tvType(album.optInt("_tvct"))
						.ps(album.optInt("p_s"))
						.v2Img(album.optString("v2_img"))
						.title(album.optString("_t"))
						.img(album.optString("_img"))
						.tvfcs(album.optString("tvfcs"))
						.tPc(album.optInt("t_pc"))
						.sourceText(album.optString("clm"))
						.cId(album.optInt("_cid"))
						.setDanmuType(album.optInt("danmu_ctrl", 0));
			}
			
			final JSONObject next = json.optJSONObject("video");
			if (next != null) {
				// Missing keys become empty strings or 0, except where an explicit default is
				// given, such as record_screen 1 or bullet_num "-1". is_cut_video is true only for
				// the string "1".
				builder1.duration(next.optString("_dn"))
						.startTime(next.optString("s_t"))
						.endTime(next.optString("e_t"))
						.title(next.optString("_n"))
						.order(next.optInt("_od"))
						.img(next.optString("_img"))
						.subtitle(next.optString("subtitle"))
						.description(next.optString("desc"))
						.webUrl(next.optString("web_url"))
						.isOpenDanmaku(next.optInt("bullet_hell"))
						.isShowDanmakuContent(next.optInt("bullet_content"))
						.isShowDanmakuSend(next.optInt("bullet_icon"))
						.isSupportDanmakuFake(next.optInt("bullet_fack"))
						.segment(next.optInt("cut_video"))
						.isCutVideo("1".equals(next.optString("is_cut_video", "")))
						.fatherEpisodeId(next.optString("father_episode_id", ""))
						.recordScreen(next.optInt("record_screen", 1))
						.cutVideoStartPoint(next.optLong("start_point", 0L))
						.cutVideoEndPoint(next.optLong("end_point", 0L))
						.danmakuGlobalPublishTime(next.optString("glb_year"))
						.danmakuPackageCount(next.optString("bullet_num", "-1"))
						.setShareH5Url(next.optString("h5_share_url"))
						.setShareWxImage(next.optString("share_wx_img"))
						.setNeedProduceWxImg(next.optString("need_produce_wx_img"))
						.setNotShareControlIds(next.optString("sport_share_control"))
						.setDanmuType(next.optInt("danmu_ctrl", 0))
						.deviceInfo(next.optJSONObject("deviceInfo"))
						.aiGuideInfo(AIGuideInfo.parse(next.optJSONObject("ai_guide")))
						.phaseName(next.optString("phase_name"))
						.bulletNumText(next.optString("bullet_num_text"))
						.viewAttitude(next.optInt("viewAttitude", 0))
						.platinumCast(next.optInt("platinum_cast"));
				// 解析MP4码率信息
				JSONObject ts_res = next.optJSONObject("ts_res");
				if (ts_res != null) {
					JSONArray names = ts_res.names();
					ArrayList<PlayerRate> mp4Res = new ArrayList<>();
					// Each key of ts_res is parsed into a PlayerRate. An entry is skipped if its
					// key is empty, its value is not an object, or the rate fails
					// rateCanPlayOnSysCore.
					for (int i = 0; names != null && i < names.length(); i++) {
						String tsKey = names.optString(i);
						if (TextUtils.isEmpty(tsKey)) {
							continue;
						}
						
						JSONObject rateObj = ts_res.optJSONObject(tsKey);
						if (rateObj == null) {
							continue;
						}
						// The key is parsed with 0 given as the fallback argument, and the result
						// goes through the same decoder filter.
						int tsInt = NumberUtils.parseInt(0, tsKey);
						PlayerRate rate = new PlayerRate(tsInt);
						if (!PlayerRateUtils.rateCanPlayOnSysCore(rate)) {
							// 系统解码过滤其他码率
							continue;
						}
						String mp4Url = rateObj.optString("url");
						// Falls back to m3u8_url when url is missing or empty. If both are absent,
						// the rate keeps an empty URL.
						if (TextUtils.isEmpty(mp4Url)) {
							mp4Url = rateObj.optString("m3u8_url");
						}
						rate.setMp4Url(mp4Url);
						rate.setVid(rateObj.optString("vid"));
						mp4Res.add(rate);
					}
					// This is set whenever ts_res exists, even if every entry was filtered out,
					// which gives an empty list.
					builder1.mp4Res(mp4Res);
				}
				
				// 会员类型
				JSONArray vipTypesJsonArray = next.optJSONArray("vip_type");
				if (vipTypesJsonArray != null) {
					// VIP types are copied in order, and non-numeric entries become 0.
					int[] vipTypeArray = new int[vipTypesJsonArray.length()];
					for (int i = 0; i < vipTypesJsonArray.length(); i++) {
						vipTypeArray[i] = vipTypesJsonArray.optInt(i);
					}
					builder1.vipTypes(vipTypeArray);
				}
			}
			
			// 更新动态库信息
			DLController.getInstance().updateKernelInfoFromServer(
					json,
					false,
					LibFileUtils.isMobileDownloadAllowed(PlayerGlobalStatus.playerGlobalContext),
					ClientConfig.getInstance().getStorageStat(PlayerGlobalStatus.playerGlobalContext));
			
			vPlayResponse.setPlayerAlbumInfo(builder.build());
			vPlayResponse.setPlayerVideoInfo(builder1.build());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Both return paths put the raw string first, so callers get it whatever the parse
		// outcome.
		return new Pair<>(responseString, vPlayResponse);
	}

	@Override
    public boolean isSuccessData(Object result) {
        return false;
    }

    @Override
    public Object convert(byte[] data, String realUrl) {
        return null;
    }
    @Override
    public Object parse(JSONObject data) {
        return null;
    }

}
