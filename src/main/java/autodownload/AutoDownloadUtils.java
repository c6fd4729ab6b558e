/*
 * Polls a server for new episodes of albums that have automatic download switched on, and passes
 * downloadable ones to a listener. handleAutoNextRequest checks battery and Wi-Fi, collects the
 * open album ids from the AutoDownloadController singleton and builds the query with
 * buildUpdateEpisodeUrl. On a response it stores the server's next request and retry times in the
 * "AutoDownloadConfig" preferences, re-arms the retry alarm and matches each album's episodes
 * against its reservations. requestLatestEpisodes sends the same query but only records each
 * album's current episode keys as lastEpisode, without calling any listener. Both work on the
 * controller's entities, alarm manager and requestRunning flag; log writes details only when
 * verbose logging is enabled.
 */
package autodownload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.download.settings.DownloadBizApiImpl;
import download.batch.CapabilityJson;
import capability.DashParamsHelper;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import app.util2.DeviceInfo;
import app.index.ResponseParser;
import network.ResponseListener;
import network2.NetworkTypeUtils;
import net.sydalor.BaseResponseParser;
import app.receiver.ReceiverRegistrar;
import app.display.ScreenUtils2;
import app.download3.AppUtils;
import app.download3.DownloadUtils3;

import com.iqiyi.video.download.ipc.CallbackActionUtils;
import com.iqiyi.video.download.module.DownloadExternalHelper;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.api.adddownload.IAddDownloadApi;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.v2.ModuleManager;

/**
 * Static helpers only; every method reads or writes shared state through
 * AutoDownloadController.getInstance() and the "AutoDownloadConfig" preference file.
 */
final public class AutoDownloadUtils {
	/**
	 * Shared retry counter. In this class it is only reset to 0, when no album is switched on or
	 * when the server sends a retry_time of 0.
	 */
	public static int retryCount=0;

	/**
	 * Builds the GET query for the update endpoint. aId and lastTvids are comma-joined id lists,
	 * contentType selects the response sections ("updates" and optionally "request_ctl"), and
	 * retryId is sent as "retry". Only dash_params is URL-encoded; the other values are appended
	 * as they are returned.
	 */
	public static String buildUpdateEpisodeUrl(int retryId, String aId, String lastTvids, String contentType) {
		// Element 1 of this array goes into psp_uid and element 0 into psp_cki below, so the array
		// must hold at least two entries.
		String[] loginResponse = DownloadExternalHelper.getLoginResponse();
	
			// Each key=value pair ends with '&', so the qyid pair appended last closes the query
			// without a trailing separator.
			StringBuilder builder = new StringBuilder("https://update.videoapp.example/video/3.0/v_update?");
			// Only URLEncoder.encode declares a checked exception here. UTF-8 is a charset every
			// Java platform must support, so this catch is not expected to run.
			try {
				builder.append("app_t").append("=").append(PlatformUtil.getAppT(QyContext.getAppContext())).append("&");
				builder.append("platform_id").append("=").append(PlatformUtil.getPlatformId(QyContext.getAppContext())).append("&");
				builder.append("app_k").append("=").append(QyContext.getAppChannelKey()).append("&");
				builder.append("app_v").append("=").append(QyContext.getClientVersion(QyContext.getAppContext())).append("&");
				builder.append("dev_ua").append("=").append(StringUtils.toParamString(DeviceUtil.getDeviceUserAgent(), "")).append("&");
				builder.append("dev_os").append("=").append(Build.VERSION.RELEASE).append("&");
				builder.append("secure_p").append("=").append("GPhone").append("&");
				builder.append("secure_v").append("=").append("1").append("&");
				builder.append("api_v").append("=").append("3.8").append("&");
				builder.append("dev_hw").append("=").append(DeviceInfo.getBasicDeviceInfo()).append("&");
				builder.append("net_sts").append("=").append(NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext())).append("&");
				builder.append("net_ip").append("=").append(DownloadExternalHelper.getPpsNetIp()).append("&");
				builder.append("scrn_sts").append("=").append("1").append("&");
				builder.append("scrn_res").append("=").append(QyContext.getResolution(null)).append("&");
				builder.append("scrn_dpi").append("=").append(ScreenUtils2.getScreenDpi(QyContext.getAppContext())).append("&");
				builder.append("psp_uid").append("=").append(loginResponse[1]).append("&");
				builder.append("psp_cki").append("=").append(loginResponse[0]).append("&");
				builder.append("core").append("=").append(DownloadExternalHelper.getPlayCore()).append("&");

				builder.append("album_id").append("=").append(aId).append("&");
				builder.append("variety_last_id").append("=").append(lastTvids).append("&");
				builder.append("content_type").append("=").append(contentType).append("&");
				builder.append("retry").append("=").append(retryId).append("&");
				
				// DashParamsHelper builds the value per album, and encoding keeps its own '&' and
				// '=' characters from splitting the outer query.
				builder.append("dash_params").append("=").append(URLEncoder.encode(DashParamsHelper.getDashParams(QyContext.getAppContext(), aId),"UTF-8")).append("&");
				builder.append("v_support").append("=").append(CapabilityJson.getCapabilitiesJson()).append("&");
				//传递期数和剧类型
				builder.append("album_serial").append("=").append(AutoDownloadController.getInstance().buildSortOrder(aId)).append("&");
				builder.append("album_variety").append("=").append(AutoDownloadController.getInstance().buildLastVarietyIds(aId)).append("&");
			
			} catch (UnsupportedEncodingException e) {
			}
		// The id from DownloadExternalHelper is preferred; the context's id is used only when that
		// one is null or empty.
		String qyid = DownloadExternalHelper.getQiyiId();
		if (TextUtils.isEmpty(qyid)) {
			qyid = QyContext.getQiyiId(QyContext.getAppContext());
		}
		builder.append("qyid=").append(qyid);
		//日志中不输出登录cookie
		DebugLog.infoArgs("AutoTools","buildUpdateEpisodeUrl:",builder.toString().replaceAll("psp_cki=[^&]*", "psp_cki=***"));
		return builder.toString();
	}

	/**
	 * Clears every reservation of the album by writing an empty set through updateReserveDownload.
	 * Nothing happens when the controller has no entity for albumId.
	 */
	public static void deleteVarietyMovieReserveDownload(String albumId){
		log(albumId+" deleteVarietyMovieReserveDownload!");
		DebugLog.infoArgs("AutoTools", "deleteVarietyMovieReserveDownload ", albumId);
		AutoEntity entity = AutoDownloadController.getInstance().findEntityByAlbumId(albumId);
		if(entity != null){
			HashSet<_SD> deleteReserveString = new HashSet<_SD>();
			AutoDownloadController.getInstance().updateReserveDownload(albumId, deleteReserveString);
		}
	}

	/**
	 * Runs one scheduled poll. It returns early on low battery, on a non-Wi-Fi network, or when no
	 * album is switched on; otherwise it sends the request and handles the reply asynchronously.
	 * retry is passed to the server, 0 sends an extra pingback, and -1 turns on the enter-download
	 * toast for each episode that is downloaded.
	 */
	public static void handleAutoNextRequest(final Context context, final AutoDownloadController.Listener listener, final int retry) {
		DebugLog.infoArgs("AutoDownloadController","handleAutoNextRequest:", retry);
		log("handleAutoNextRequest:"+retry);
		DeviceUtil.BatteryInfo batteryInfo = null;
		Intent batteryIntent = null;
		try {
			// Reads the last battery broadcast. If the call throws or returns null, batteryInfo
			// stays null and the battery check below is skipped.
			batteryIntent = ReceiverRegistrar.registerReceiver(context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		} catch (RuntimeException e) {
		}
		if (batteryIntent != null) {
			batteryInfo = new DeviceUtil.BatteryInfo();
			batteryInfo.level = batteryIntent.getIntExtra("level", 0);
			batteryInfo.scale = batteryIntent.getIntExtra("scale", 0);
			batteryInfo.status = batteryIntent.getIntExtra("status", 0);
		}
		//未充电且电量低于20%时不请求
		if (batteryInfo != null && batteryInfo.scale != 0 && batteryInfo.status != 2
				&& (float) batteryInfo.level / (float) batteryInfo.scale < 0.2F) {
			// Reached only when the device is not charging (status 2 is BatteryManager's charging
			// value) and is below 20%. For example, level 15 of scale 100 gives 0.15, so the poll
			// is skipped. A scale of 0 never reaches here.
			DebugLog.infoArgs("AutoDownloadController",
					"handleAutoNextRequest batteryInfo:", batteryInfo.toString());
			log("handleAutoNextRequest batteryInfo:"+batteryInfo.toString());
			// The battery state string is handed to DownloadBizApiImpl before returning, so that
			// later code can see why the poll did not run.
			DownloadBizApiImpl.getInstance().setBatteryInfo(batteryInfo.toString());
			return;
		}else{
			// Any status other than WIFI, including mobile data, defers the poll.
			NetworkStatus currentNetState = NetworkTypeUtils.getNetworkStatus(context);

			if(currentNetState!=NetworkStatus.WIFI){
				DebugLog.infoObject("handleAutoNextRequest has no wifi,so wait ,when has net then request!", "AutoDownloadController");
				log("handleAutoNextRequest has no wifi,so wait ,when has net then request!");
				PassportConfigSync.getInstance();
				// Marks in preferences that a poll is pending until a network is available; the
				// Wi-Fi branch clears the same key.
				SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(),
						"KEY_NEED_REQ_WHEN_HAS_NET",true,"AutoDownloadConfig",true);
				return;
			}else{
				DebugLog.infoObject("handleAutoNextRequest has wifi!", "AutoDownloadController");
				log("handleAutoNextRequest has wifi!");
				PassportConfigSync.getInstance();
				SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(),
						"KEY_NEED_REQ_WHEN_HAS_NET",false,"AutoDownloadConfig",true);
			}
		}
		StringBuilder autoUpdateEpisodeIds = new StringBuilder();
		// Iterates a copy of the controller's entity collection, so changes made to it elsewhere
		// do not affect this loop. Only open entities with a non-empty albumId are included.
		for (AutoEntity item : new HashSet<>(AutoDownloadController.getInstance().entities)) {
			if (item != null && item.isOpen && !TextUtils.isEmpty(item.albumId)) {
				autoUpdateEpisodeIds.append(item.albumId).append(",");
			}
		}
		String ids = "";
		// Drops the trailing comma. For example, "101,202," becomes "101,202".
		if (autoUpdateEpisodeIds.length() > 0) {
			ids = autoUpdateEpisodeIds.substring(0, autoUpdateEpisodeIds.length() - 1);
		}
		if (TextUtils.isEmpty(ids)) {
			DebugLog.infoObject("local has no switch on or all episode update success!",
				"AutoDownloadController");
			log("local has no switch on or all episode update success!");
			// With nothing to poll, the retry state is reset: the counter goes to 0, the pending
			// retry alarm is cancelled and the stored retry time is set to 0.
			retryCount=0;
			AutoDownloadController retryController = AutoDownloadController.getInstance();
			Intent retryIntent = new Intent("AUTO_DOWNLOAD_NEXT_RETRY");
			// The cancel matches only if the action "AUTO_DOWNLOAD_NEXT_RETRY" and request code 2
			// are the same as those used when the alarm was set in onResponse below.
			PendingIntent retryPendingIntent = PendingIntent.getBroadcast(QyContext.getAppContext().getApplicationContext(), 2,
					retryIntent, DownloadUtils3.getPendingIntentFlags());
			retryController.alarmManager.cancel(retryPendingIntent);
			PassportConfigSync.getInstance();
			SharedPrefsHelper.putLongTo(QyContext.getAppContext(),"KEY_NEXTRETRY_TIME",0L,"AutoDownloadConfig",true);
			log("cancel retry alarm and set next retry time 0!");
			return;
		}
		final String requestIds = ids;
		// The controller derives the variety_last_id value from the same id list, so both
		// parameters describe the same albums.
		final String variety_last_ids = AutoDownloadController.getInstance().getVarietyLastIds(requestIds);
		DebugLog.infoArgs("AutoDownloadController", "variety_last_ids:", variety_last_ids);
		log("variety_last_ids2:"+variety_last_ids);

		// Asking for "request_ctl" as well makes the server return the next request and retry
		// times that onResponse stores.
		String requestUrl = buildUpdateEpisodeUrl(retry, requestIds, variety_last_ids, "updates,request_ctl");
		//日志中不输出登录cookie
		String logUrl = requestUrl.replaceAll("psp_cki=[^&]*", "psp_cki=***");
		DebugLog.infoArgs("AutoDownloadController", "requeturl:", logUrl);
		log("requeturl:"+logUrl);
		Request.RequestBuilder builder = new Request.RequestBuilder();
		// timeoutType 3 and the JSON parser are also used by requestLatestEpisodes. Automatic
		// params are off because appendCommonParamsAllSafe appends the common params to the URL on
		// the next line.
		builder.configBuilder.timeoutType = 3;
		builder.url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(requestUrl, QyContext.getAppContext(),3));
		builder.parser = new JsonResponseParser();
		builder.autoAddParams = false;
		final Request request = builder.build(JSONObject.class);
		request.sendRequest(new ResponseListener() {

			@Override
			public void onErrorResponse(HttpException e) {
				if (e != null) {
					DebugLog.infoArgs("AutoTools", "fail reason:", e.getLocalizedMessage());
					log("fail reason:"+e.getLocalizedMessage());
					if (e.networkResponse != null) {
						DebugLog.infoArgs("AutoTools", "fail code:", e.networkResponse.statusCode);
						log("fail code:"+e.networkResponse.statusCode);
					}
				}
			}

			@Override
			public void onResponse(Object o) {
				JSONObject result = (JSONObject) o;
				if(result != null){
					log(result.toString());
				}
				if (result == null) {
					DebugLog.infoObject("parseResult>>jsonObject is null", "AutoDownloadController");
					log("parseResult>>jsonObject is null");
					return;
				}
				DebugLog.infoArgs("AutoDownloadController", "parseResult:", result);
				log("parseResult:"+result);
				// Splits the same id list that was sent, so each requested album is checked once
				// in the loop below, in request order.
				String[] ids = requestIds.split(",");
				JSONObject request_ctl = result.optJSONObject("request_ctl");
				if(request_ctl!=null) {
					// optLong returns 0 when a key is missing, so an absent retry_time is stored
					// as 0 and resets the counter.
					long nextRequestTime = request_ctl.optLong("req_time");
					long nextRetryTime = request_ctl.optLong("retry_time");

					PassportConfigSync.getInstance();
					SharedPrefsHelper.putLongTo(QyContext.getAppContext(),"KEY_NEXTREQUEST_TIME",nextRequestTime,"AutoDownloadConfig",true);

					PassportConfigSync.getInstance();
					SharedPrefsHelper.putLongTo(QyContext.getAppContext(),"KEY_NEXTRETRY_TIME",nextRetryTime,"AutoDownloadConfig",true);
					//重置retry次数
					if(nextRetryTime==0){
						retryCount=0;
						log("reset auto_retry!");
					}
					// requestRunning is cleared only inside this branch, so a response without
					// request_ctl leaves it unchanged.
					AutoDownloadController.getInstance().requestRunning = false;
					//更新完毕后更新一次本地的定时
					AutoDownloadController alarmController = AutoDownloadController.getInstance();
					// If no album is switched on any more, no new alarm is set, and any existing
					// one is neither cancelled nor replaced here.
					String lat_retry_ids = alarmController.getSwitchedOnIds();
					AlarmManager alarmManager= alarmController.alarmManager;
					if(TextUtils.isEmpty(lat_retry_ids)){
						DebugLog.infoObject("local not have switch on so dont't set alarm!", "AutoDownloadController");
						log("local not have switch on so dont't set alarm!");
					}else{
							//服务器给的下次重试的时间
							PassportConfigSync.getInstance();
							// Reads back the value just stored above, so it equals nextRetryTime.
							long nextRetryTimes = SharedPrefsHelper.getLongFrom(QyContext.getAppContext(),"KEY_NEXTRETRY_TIME",0l,"AutoDownloadConfig");
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							DebugLog.infoArgs("AutoDownloadController","server give next retry time:", dateFormat.format(new Date(nextRetryTimes)));
							log("server give next retry time:"+dateFormat.format(new Date(nextRetryTimes)));
							long current = System.currentTimeMillis();
							// The alarm is set for any future time, or for a past time no more
							// than one day ago. A retry_time of 0 makes the difference about the
							// current epoch milliseconds, far above 86,400,000, so no alarm is
							// set.
							if(current-nextRetryTimes<24*60*60*1000){
								Intent it2 = new Intent("AUTO_DOWNLOAD_NEXT_RETRY");
								PendingIntent pi2 = PendingIntent.getBroadcast(QyContext.getAppContext().getApplicationContext(), 2, it2, DownloadUtils3.getPendingIntentFlags());
								// The old alarm is cancelled first so that only one pending retry
								// exists under request code 2.
								alarmManager.cancel(pi2);

								alarmController.retryCalendar=Calendar.getInstance();
								alarmController.retryCalendar.setTimeInMillis(nextRetryTimes);
								DebugLog.infoArgs("AutoDownloadController","set next retry time:", dateFormat.format(alarmController.retryCalendar.getTime()));
								log("set next retry time:->"+dateFormat.format(alarmController.retryCalendar.getTime()));

								Intent it3 = new Intent("AUTO_DOWNLOAD_NEXT_RETRY");
								// RTC_WAKEUP takes an absolute wall-clock time in milliseconds and
								// wakes the device when that time arrives.
								alarmManager.set(AlarmManager.RTC_WAKEUP, nextRetryTimes, PendingIntent.getBroadcast(QyContext.getAppContext().getApplicationContext(), 2, it3, DownloadUtils3.getPendingIntentFlags()));
							}else{
								DebugLog.infoObject("server give next retry invalide", "AutoDownloadController");
								log("server give next retry invalide");
							}

					}

				}
				// keys_map can redirect an album id to another key in updates. Without keys_map or
				// updates, each album is skipped and counted as not updated.
				JSONObject keys_map = result.optJSONObject("keys_map");
				JSONObject updates = result.optJSONObject("updates");
				//有新下载的专辑数
				int updatedAlbumCount = 0;
				HashSet<String> temp;
				for (int i = 0; i < ids.length; i++) {
					DebugLog.infoArgs("AutoTools", "parseResult:aid:", ids[i]);
					log("parseResult:aid=" + ids[i]);
					// Counts the episodes of this album that pass the dl, expired and advance
					// checks; it drives the local update, the pingback and updatedAlbumCount.
					int handleCount = 0;
					if (!TextUtils.isEmpty(ids[i]) && updates != null && keys_map != null) {
						String id_origin = ids[i];
						String id_now = ids[i];
						DebugLog.infoArgs("AutoTools", "origin aid :", id_origin);
						log("origin aid :"+id_origin);
						// Example: with keys_map {"101":"205"}, the episodes of album 101 are read
						// from updates["205"] and keyed as "205_<tvid>". Controller lookups still
						// use the original id 101.
						id_now = keys_map.optString(id_origin,id_origin);
						DebugLog.infoArgs("AutoTools", "now aid :", id_now);
						log("now aid :"+id_now);
						// The copy's lastEpisode set is only logged here; the set of keys to store
						// is rebuilt in temp.
						AutoEntity localEntity = AutoDownloadController.getInstance().getEntityCopy(id_origin);
						HashSet<String> localeDSQQ = null;
						if (localEntity != null) {
							localeDSQQ = new HashSet<String>(localEntity.lastEpisode);
						}
						String laestDateStr = "";
						if (AutoDownloadController.getInstance().findEntityByAlbumId(id_origin) != null) {
							laestDateStr = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin).mSuccessDate;
						}
						// An album with no stored success date falls back to the epoch date, so
						// any valid fst_time_album passes the date check below.
						if (TextUtils.isEmpty(laestDateStr)) {
							laestDateStr = "1970-01-01";
						}
						DebugLog.infoArgs("AutoTools", id_now, "origin current latest episode:", localeDSQQ);
						log(id_now+" current latest episode:"+localeDSQQ);

						temp = new HashSet<String>();
						JSONObject aidObj = updates.optJSONObject(id_now);
						if (aidObj != null) {
							//最后一集的日期
							String mCurDateStr = aidObj.optString("fst_time_album");
							DebugLog.infoArgs("AutoTools", "laestDateStr:", laestDateStr, " mCurDateStr:", mCurDateStr);
							log("laestDateStr:"+laestDateStr+" mCurDateStr:"+mCurDateStr);
							//日期早于本地最近一集的日期时不更新
							if(!TextUtils.isEmpty(mCurDateStr)) {
								// Both strings are parsed as yyyy-MM-dd. If the server date is
								// earlier than the stored success date, the album is skipped.
								try {
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
									Date mCurDate = dateFormat.parse(mCurDateStr);
									Date laestDate = dateFormat.parse(laestDateStr);
									if (mCurDate.before(laestDate)) {
										DebugLog.infoObject("mCurDate less then lastDate!", "AutoTools");
										log("mCurDate less then lastDate!");
										// Skips the rest of this album, including the
										// updatedAlbumCount step, so the album counts as not
										// updated.
										continue;
									}
								} catch (ParseException e) {
									// A date that fails to parse is only reported, and the
									// episodes are still processed.
									ExceptionUtils2.reportException(e);
								}
							}
							//更新到当前多少集
							JSONArray newTvIds = aidObj.optJSONArray("tvids");
							if (newTvIds != null) {
								for (int j = 0; j < newTvIds.length(); j++) {
									JSONObject item = newTvIds.optJSONObject(j);
									if(item != null){
										String tvid = item.optString("tvid");
										if(!TextUtils.isEmpty(tvid)) {
											// Episode key is "<album key>_<tvid>" with both parts
											// trimmed, for example "205_9001"; the same form is
											// stored in lastEpisode.
											String localepisode = id_now.trim() + "_" + tvid.trim();
											DebugLog.infoArgs("AutoTools", "find a episode:",localepisode);
											log("find a episode:"+localepisode);
											int _cid = item.optInt("_cid", 0);
											AutoDownloadController.getInstance();
											// A _cid of 1 selects the variety path in the
											// reservation branch below.
											boolean isVariety = _cid == 1;
											// The reserve-download state is looked up by the
											// original album id, not the mapped one.
											boolean isReserve = AutoDownloadController.getInstance().isReserveDownload(id_origin);
											DebugLog.infoArgs("AutoTools", "add episode success:", localepisode);
											log("add episode success:"+localepisode);

											String clm = item.optString("clm","");
											String title = item.optString("t","");
											int order =  item.optInt("_od");
											int blk =  item.optInt("_blk");
											int tvs =  item.optInt("_tvs");
											item.optLong("_pid");
											String videoImg = item.optString("_img","");
											String dash = item.optString("dash","");
											boolean isDownload = false;
											int dl = item.optInt("dl");
											// Only dl == 1 counts as downloadable; a missing or
											// other value leaves isDownload false.
											if(dl == 1){
												isDownload = true;
											}
											boolean expired = item.optBoolean("expired", false);
											boolean vipChargeAdvanceVod = item.optBoolean("vipChargeAdvanceVod", false);
                                            // Extra data handed to the listener: the image URL and
                                            // the size that the add_download module computes from
                                            // the dash string.
                                            HashMap map = new HashMap();

                                            map.put("videoImg" ,videoImg);
                                            map.put("size" ,ModuleManager.getModule("add_download", IAddDownloadApi.class).getVideoSize(dash));
											AutoEntity entity = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin);
											//预约的，取预约类型
											if(entity !=null&&entity.hasReserve) {
												// Takes the reserveType of the first reservation
												// returned by the set's iterator. HashSet order is
												// unspecified, so with several reservations any one
												// may be picked; with none it stays 0.
												int reserveTypeTmp=0;
												for (_SD temp1 : entity.reserves) {
                                                    reserveTypeTmp=temp1.reserveType;
                                                    break;
												}
												// For variety items the tvid is passed as both the
												// album and episode argument. Afterwards all
												// reservations of the album are cleared, even when
												// nothing was downloaded.
												if(isVariety) {
													if (isDownload && !expired && !vipChargeAdvanceVod) {
														listener.onAutoDownload(tvid, tvid,
																map, title, _cid, clm,
																blk, tvs, reserveTypeTmp);

													}
													// This runs once for each variety episode in the
													// loop, so the clearing is repeated for later
													// episodes of the same album.
													deleteVarietyMovieReserveDownload(id_origin);
												} else if(isReserve) {
													if (isDownload && !expired && !vipChargeAdvanceVod) {
														listener.onAutoDownload(id_now, tvid,
																map, title, _cid, clm,
																blk, tvs, reserveTypeTmp);

													}
													deleteVarietyMovieReserveDownload(id_origin);
												} else {
													DebugLog.debugFormat("AutoTools", "hasReserveDownload ", id_origin, " ", order);
													// An order of 0 (missing "_od") never matches a
													// reservation, so such episodes are neither
													// downloaded nor taken off the reservation list.
													if(order!=0) {
														AutoEntity setentity = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin);
														boolean downloadReserve = false;
														if (setentity != null) {
															for (_SD temp1 : setentity.reserves) {
																if (temp1.order == order) {
																	downloadReserve = true;
																	break;
																}
															}
															if (downloadReserve) {
																if (isDownload && !expired && !vipChargeAdvanceVod) {
																	listener.onAutoDownload(id_now, tvid,
																			map, title, _cid, clm,
																			blk, tvs, reserveTypeTmp);

																}
																// For an advance-on-demand episode, every
																// reservation with this order is flagged and the
																// full set is written back, so the reservation is
																// kept.
																if(vipChargeAdvanceVod){
																	DebugLog.debugFormat("AutoTools", "setReserveDownloadOrderAdvanceVod ", id_origin, " ", order);
																	AutoEntity setentity1 = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin);
																	HashSet<_SD> setReserveDownloadOrderAdvanceVod = new HashSet<_SD>();
																	if (setentity1 != null) {
																		for (_SD temp1 : setentity1.reserves) {
																			if (temp1.order == order) {
																				temp1.vipChargeAdvanceVod = true;
																			}
                                                                            setReserveDownloadOrderAdvanceVod.add(temp1);
																		}
																		AutoDownloadController.getInstance().updateReserveDownload(id_origin,setReserveDownloadOrderAdvanceVod);
																	}

																}else {
																	// Otherwise the reservation with this order is
																	// removed. For example, reservations with orders
																	// {3,4} and an item with _od 3 leave {4}.
																	DebugLog.debugFormat("AutoTools", "deleteReserveDownload ", id_origin, " ", order);
																	AutoEntity setentity1 = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin);
																	HashSet<_SD> setDeleteReserveDownload = new HashSet<_SD>();
																	if (setentity1 != null) {
																		for (_SD temp1 : setentity1.reserves) {
																			if (temp1.order != order) {
                                                                                setDeleteReserveDownload.add(temp1);
	                                                                        }

																		}
																		AutoDownloadController.getInstance().updateReserveDownload(id_origin,setDeleteReserveDownload);
																	}

																}
															}

                                                        }
                                                    }
												}
											}else{
												// Entities without reservations, or with no entity
												// found, send each episode to the listener with
												// reserve type 1. This call does not check dl,
												// expired or vipChargeAdvanceVod.
												listener.onAutoDownload(id_now, tvid,
														map, title, _cid, clm,
														blk, tvs, 1);
											}

											// Counting uses only the episode flags, so an episode
											// can be counted in a reservation branch where no
											// listener call was made.
											if(isDownload&&!expired&&!vipChargeAdvanceVod){
												handleCount ++;
												temp.add(localepisode.trim());
												DebugLog.infoArgs("AutoTools",localepisode,title," 自动下载成功！");
												log(localepisode+":"+title+" 自动下载成功！");
												// retry -1 marks a poll whose successes should show
												// the enter-download toast.
												if(retry==-1){
													CallbackActionUtils.setEnterDownloadToast(true);
												}
											}
										}
									}
								}
							}
							//更新本地
							if (temp.size() > 0) {
								// lastEpisode is replaced, not merged, with this round's
								// downloadable episode keys, and the entity is saved through the
								// controller.
								DebugLog.infoObject("episode is not over and update it!", "AutoTools");
								log("episode is not over and update it!");
								AutoEntity setentity = AutoDownloadController.getInstance().findEntityByAlbumId(id_origin);
								if (setentity != null) {
									setentity.lastEpisode = temp;
									if (handleCount > 0) {
										SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
										Date current = new Date();
										// mUpdateTime records today's local date, and mSuccessDate
										// records the album date, which the next poll uses in its
										// date check.
										setentity.mUpdateTime = dateFormat.format(current);
										//更新最后一集的日期
										setentity.mSuccessDate = mCurDateStr;
									}
									AutoDownloadController.getInstance().saveAutoEntity(setentity);
								}
							}
							// One pingback per album, carrying the number of episodes added for
							// it.
							if (handleCount > 0) {
								ClickPingbackStatistics cps = new ClickPingbackStatistics();
								cps.setDownloadVideoNumberValue("autodownload_add", (handleCount+""));
								cps.rpage = "download_auto";
								AppUtils.deliverClickPingback(context, cps);
							}
						}
					}
					if (handleCount > 0) {
						updatedAlbumCount++;
					}
				}
				// Logs the albums with nothing new against all requested albums. For example, 3
				// ids with 1 updated prints "2/3".
				DebugLog.infoArgs("AutoDownloadController", "parseReqult has", (ids.length - updatedAlbumCount), "/", ids.length);
				log("parseReqult has" + (ids.length - updatedAlbumCount)+"/"+ids.length);
			}
		});
		// These pingbacks are sent right after the request is issued, whatever its result; retry 0
		// also sends "autodownload_dsqq".
		if (retry == 0) {
			ClickPingbackStatistics click = new ClickPingbackStatistics("autodownload_dsqq");
			click.rpage = "download_auto";
			AppUtils.deliverClickPingback(context, click);
		}
		ClickPingbackStatistics cps = new ClickPingbackStatistics("autodownload_qqgx");
		cps.rpage = "download_auto";
		AppUtils.deliverClickPingback(context, cps);
	}

	/**
	 * Fetches the current episodes for a comma-separated album id list and, when needUpdateEpisode
	 * is true, saves them as each album's lastEpisode so a later poll can compare against them. It
	 * returns without a request when the network is off or albumIds is empty.
	 */
	public static void requestLatestEpisodes(String albumIds, final boolean needUpdateEpisode) {
		DebugLog.infoObject("requestLatestEpisodes execute!","AutoTools");
		NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(QyContext.getAppContext());
		// Only NetworkStatus.OFF stops the request here; unlike the scheduled poll, mobile data is
		// allowed.
		if (NetworkStatus.OFF == networkStatus) {
			DebugLog.infoObject("requestLatestEpisodes no net!","AutoTools");
			return;
		}
		StringBuffer contentType =  new StringBuffer("updates");
		long mNextRequestTime;
		PassportConfigSync.getInstance();
		// A stored time of 0 means the epoch, so the current time is later and request_ctl is
		// requested.
		mNextRequestTime = SharedPrefsHelper.getLongFrom(QyContext.getAppContext(),"KEY_NEXTREQUEST_TIME",0L,"AutoDownloadConfig");
		Calendar mNextRequestCalendar = Calendar.getInstance();
		mNextRequestCalendar.setTimeInMillis(mNextRequestTime);
		//当前日期大于下次请求日期或者needUpdateEpisode为false时加request_ctl
		if(Calendar.getInstance().compareTo(mNextRequestCalendar) > 0||needUpdateEpisode==false){
			DebugLog.infoObject("requestLatestEpisode:currentTime>mNextRequestCalendar or needUpdateEpisode is false!","AutoTools");
			contentType.append(",request_ctl");
		}
		DebugLog.infoArgs("AutoTools","requestLatestEpisodes>>contentType:",contentType.toString());
		// The content type is computed before this emptiness check, but it is used only when ids
		// are present.
		if (TextUtils.isEmpty(albumIds)) {
			DebugLog.infoObject("requestLatestEpisodes albumIds is empty!","AutoTools");
			return;
		} else {
			String variety_last_ids = AutoDownloadController.getInstance().getVarietyLastIds(albumIds);
			DebugLog.infoArgs("AutoTools", "variety_last_ids:", variety_last_ids);
			log("variety_last_ids:"+variety_last_ids);
			// Sends retry 0 in the query.
			String requestUrl = buildUpdateEpisodeUrl(0, albumIds, variety_last_ids, contentType.toString());
			final String[] ids = albumIds.split(",");
			final StringBuffer finalContentType = contentType;
			Request.RequestBuilder builder = new Request.RequestBuilder();
			builder.url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(requestUrl,QyContext.getAppContext(),3));
			builder.configBuilder.timeoutType = 3;
			builder.parser = new JsonResponseParser();
			// Unlike handleAutoNextRequest, this request also sets netTypeHint.
			builder.netTypeHint = true;
			builder.autoAddParams = false;
			Request request = builder.build(JSONObject.class);
			request.sendRequest(new ResponseListener() {

				@Override
				public void onErrorResponse(HttpException e) {
					if (e != null) {
						DebugLog.infoArgs("AutoTools", "fail reason:", e.getLocalizedMessage());
						log("fail reason:"+e.getLocalizedMessage());
						if (e.networkResponse != null) {
							DebugLog.infoArgs("AutoTools", "fail code:", e.networkResponse.statusCode);
							log("fail code:"+e.networkResponse.statusCode);
						}
					}
				}

				@Override
				public void onResponse(Object o) {
					JSONObject result = (JSONObject) o;
					if(result!=null){
						DebugLog.infoArgs("AutoTools", "requestLatestEpisodes>>result:",result);
						log("requestLatestEpisodes->result:"+result);
						JSONObject updates = result.optJSONObject("updates");
						JSONObject keys_map = result.optJSONObject("keys_map");
						if(updates!=null&&needUpdateEpisode){
							for (int i = 0; i < ids.length; i++) {
								// Albums marked as reserve downloads are left out, so their
								// entities are not overwritten here.
								if (!AutoDownloadController.getInstance().isReserveDownload( ids[i])) {
									HashSet<String> lastTvId = new HashSet<String>();
									String id_origin = ids[i];
									String id_now = ids[i];
									DebugLog.infoArgs("AutoTools", "origin aid :", id_origin);
									log("origin aid :"+id_origin);
									if(keys_map!=null) {
										id_now = keys_map.optString(id_origin, id_origin);
									}
									DebugLog.infoArgs("AutoTools", "now aid :", id_now);
									log("now aid :"+id_now);
									JSONObject aidObj = updates.optJSONObject(id_now);
									String mCurDateStr="";
									if (aidObj != null) {
										//更新到当前多少集
										JSONArray newTvIds = aidObj.optJSONArray("tvids");
										//最后一集的日期
										mCurDateStr = aidObj.optString("fst_time_album");
										if (newTvIds != null) {
											// The entity is looked up by the original id, while
											// episode keys use the mapped id.
											AutoEntity setentity = AutoDownloadController.getInstance().findEntityByAlbumId(ids[i]);
											HashSet<_SD> currentReserve = new HashSet<_SD>();
											//如果是预约
											if(setentity!=null) {
												currentReserve.addAll(setentity.reserves);
											}
											for (int j = 0; j < newTvIds.length(); j++) {
												JSONObject item = newTvIds.optJSONObject(j);

												if(item != null){
													String tvid = item.optString("tvid");
													int order =  item.optInt("_od");
													if(!TextUtils.isEmpty(tvid)){
														//预约的跳过已在预约中的集
														if(setentity!=null&&setentity.hasReserve){
															boolean hasCombine=false;
															// For entities with reservations, episodes whose
															// order matches a pending reservation are left out
															// of lastEpisode, so they still count as new on a
															// later poll.
															if(currentReserve.size()>0){
																for(_SD tmp:currentReserve){
																	if(tmp.order==order){
																		hasCombine=true;
																	}
																}
															}
															if(hasCombine==false){
																String localepisode = id_now.trim() + "_" + tvid.trim();
																lastTvId.add(localepisode.trim());
																DebugLog.infoArgs("AutoTools", "add reserve episode:",localepisode);
																log("add reserve episode = "+localepisode);
															}

														}else{
															String localepisode = id_now.trim() + "_" + tvid.trim();
															lastTvId.add(localepisode.trim());
															DebugLog.infoArgs("AutoTools", "add episode:",localepisode);
															log("add episode = "+localepisode);
														}

													}

												}
											}
										}
									}
									//保存
									if (lastTvId.size() > 0) {
										// A new AutoEntity is built and saved, switched on, with
										// the collected keys and the album date. Albums with no
										// collected keys keep their stored entity unchanged.
										AutoEntity entity = new AutoEntity(ids[i]);
										entity.isOpen = true;
										entity.lastEpisode = lastTvId;
										entity.mSuccessDate = mCurDateStr;
										DebugLog.infoArgs("AutoTools", "AutoEntity:", entity);
										log("AutoEntity:"+entity);
										AutoDownloadController.getInstance().saveAutoEntity(entity);
									}
								}
							}
						}
						// request_ctl is read only if it was requested, and only a positive
						// req_time replaces the stored next request time; retry_time is not
						// handled here.
						if(finalContentType.toString().contains("request_ctl")) {
							JSONObject request_ctl = result.optJSONObject("request_ctl");
							if (request_ctl != null) {
								long nextRequestTime = request_ctl.optLong("req_time");
								//保存下次发送http Request的时间
								if(nextRequestTime>0) {
									PassportConfigSync.getInstance();
									SharedPrefsHelper.putLongTo(QyContext.getAppContext(), "KEY_NEXTREQUEST_TIME", nextRequestTime, "AutoDownloadConfig", true);
								}
							}
						}
					}
					// Runs after every non-null or null response, but not after errors.
					AutoDownloadController.getInstance().requestRunning = false;

				}
			});
		}
	}
	/**
	 * Writes msg only when verbose logging is enabled for the "AutoDownloadController" tag;
	 * otherwise only a "log close!" line is written and msg is dropped.
	 */
	public static void log(String msg){
		if (Log.isLoggable("AutoDownloadController", Log.VERBOSE)) {
			DebugLog.infoObject("log open!","AutoTools");
			DebugLog.infoObject(msg,"AutoTools");
		} else {
			DebugLog.infoObject("log close!","AutoTools");
		}
	}
	/**
	 * Parser given to both requests. It turns the raw response bytes into the object that the
	 * listeners cast to JSONObject.
	 */
	public static final class JsonResponseParser extends BaseResponseParser {

		@Override
		public final Object decode(byte[] data, String encoding) throws IOException {
			return ResponseParser.parseJson(encoding, data);
		}
	}
}
