/*
 * Receives ad callback messages keyed by message.what, parses the JSON string in message.obj with
 * a parser chosen per code, wraps the first parsed ad in a QYAdDataSource tagged with a source
 * type, and hands it to the AdHost listener or to a per-type callback object. Other codes drive
 * the AdPresenter's view managers directly: releasing them, ending or starting the pre-roll,
 * opening or closing portrait MRAID views, and showing slot tips. The preAdActive flag, the preAd
 * field and the adState flags carry state between messages, and loadOutsideAd reads adState to
 * keep overlays off during a pre-roll. The presenter, adManager and listener fields are public and
 * are set after construction; handleMessage does nothing while presenter is null.
 */
package ad.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.iqiyi.video.qyplayersdk.cupid.AdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.OverlayAdController;
import com.iqiyi.video.qyplayersdk.cupid.PortraitAdController;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.RollAdController;
import com.iqiyi.video.qyplayersdk.cupid.SlotTipAdController;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.SlotAdData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.data.parser.BannerCommonADParser;
import com.norvabex.cupid.Cupid;
import com.iqiyi.passportsdk.thirdparty.ForwardingCallback;

import convert.state.ConvertFlags;

import app.ads.CallbackAdapter;
import app.zaldaza.ExceptionUtils2;
import app.math.DataChecks;
import app.player.AdHost;
import app.player.TaskScheduler;
import app.cupid.model.AdCreativeObject;
import app.cupid.model.BannerCreative;
import app.cupid.model.ContentAdData;
import app.cupid.model.CupidCreative;
import app.cupid.model.PositionCreative;
import app.cupid.model.VideoCreative;
import app.cupid.parser.BannerCreativeParser;
import app.cupid.parser.CreativeUrlParser;
import app.cupid.parser.CupidJsonParser;
import app.cupid.parser.OverlayCreativeParser;
import app.cupid.parser.PositionCreativeParser;
import app.cupid.parser.PreAdParser;
import app.cupid.parser.StartTimeAdParser;
import app.cupid.parser.SwitchingTipCreativeParser;
import app.cupid.parser.TabAdParser;
import app.cupid.parser.VideoCreativeParser;

import com.velreren.baselib.utils.StringUtils;

import cupid.CupidAdLoader;

import player.log.PlayerLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.player.exbean.PlayerExBean;

/**
 * Every message body, and every callback it calls synchronously, runs on the thread of the Looper
 * passed to the constructor.
 */
public final class AdDataProxyHandler extends Handler {
	/**
	 * Receives the banner, tab, video, switching-tip and outside-ad sources; most message codes
	 * drop the source silently when this is null.
	 */
	public AdHost listener;

	/**
	 * Set to true when pre-ad data arrives (message 1) and set to false on the presenter's
	 * adEventHandler when the pre-roll ends (message 0).
	 */
	public boolean preAdActive;

	public TaskScheduler overlayConfig;

	public AdPresenter presenter;
	/**
	 * Read only in message 1, where a null value skips pre-ad parsing entirely.
	 */
	public CupidAdLoader adManager;

	/**
	 * enabled is set when the pre-roll starts (message 2) and cleared when it ends (message 0);
	 * visible is set when an MRAID timered ad is ready (message 7). loadOutsideAd shows an overlay
	 * only while enabled is false.
	 */
	public ConvertFlags adState;

	/**
	 * Message 2 shows the roll ad only when this is non-null; message 0 clears the copy held by
	 * the presenter's adEventHandler.
	 */
	public CupidAD<PreAD> preAd;

	// Reads the template type from slot data; slot type 8 always maps to template 17.
	public static int getTemplateType(String str) {
		try {
			PlayerLog.logRemoteText("PLAY_SDK_AD_MAIN", "AdDataProxyHandlerslotType : " + str);

			// Malformed JSON is logged and falls through to the final return of -1.
			JSONObject widgetObject = new JSONObject(str);

			if (widgetObject.has("slotType")) {
				// Example: {"slotType":8} returns 17 without reading any templateType.
				if (widgetObject.optInt("slotType", -1) == 8) {
					return 17;
				} else if (widgetObject.optInt("slotType", -1) == 0) {

					// Slot type 0 prefers the first slot's templateType, so
					// {"slotType":0,"slots":[{"templateType":6}]} gives 6. If slots is non-empty
					// but its first entry lacks templateType, the top-level value is never
					// consulted and the result is -1.
					JSONArray slotArray = widgetObject.optJSONArray("slots");
					if (slotArray != null && slotArray.length() > 0) {
						JSONObject slotObject = slotArray.getJSONObject(0);
						if (slotObject.has("templateType")) {
							return slotObject.optInt("templateType", -1);
						}
					} else if (widgetObject.has("templateType")) {
						return widgetObject.optInt("templateType", -1);
					}
				} else if (widgetObject.has("templateType")) {
					// Any other slot type, or a missing slotType, reads the top-level
					// templateType; optInt without a fallback returns 0 when the value isn't
					// numeric.
					return widgetObject.optInt("templateType");
				}
			} else if (widgetObject.has("templateType")) {
				return widgetObject.optInt("templateType");
			}
		} catch (JSONException e) {
			PlayerLog.logRemoteText("PLAY_SDK_AD_MAIN", "AdDataProxyHandlergetTemPlateType : failed to parse on onSlotReady data");
		}
		// -1 means no template type could be found.
		return -1;

	}


	/**
	 * Parses overlay creatives from str and passes only the first one to an inline callback, which
	 * publishes it to the listener and may show it on the presenter's overlay manager. Empty
	 * input, or input that yields no ads, does nothing.
	 */
	public final void loadOutsideAd(final CupidConstants.OutsideAdType outsideAdType, String str)
	{
		final AdDataCallback<AdCreativeObject> outsideAdCallback = new AdDataCallback<AdCreativeObject>() {
			@Override
			public void onAdDataReady(QYAdDataSource qYAdDataSource) {
				CupidAD cupidAD = (CupidAD) qYAdDataSource.getObject();
				if (cupidAD != null) {
					// The ad is tagged with the caller's outside-ad type before it is published,
					// so the listener sees the tag.
					cupidAD.setOutsideAdType(outsideAdType);
					AdPresenter adPresenter;
					AdDataProxyHandler handler = AdDataProxyHandler.this;
					if (handler.listener != null) {
						handler.listener.setAdDataSource(qYAdDataSource);
					}
					ConvertFlags flags = handler.adState;
					// Display happens only outside a pre-roll (adState.enabled false), while the
					// presenter has a context and is not destroyed; a null adState skips display,
					// though the source is still published.
					if (flags != null && !flags.enabled && (adPresenter = handler.presenter) != null && adPresenter.context != null && !adPresenter.isDestroyed) {
						ICommunication moduleManager = ModuleManager.getInstance().getPlayerModule();
						PlayerExBean obtain = PlayerExBean.obtain(2073);
						obtain.context = adPresenter.getActivity();
						// The overlay continues only when the player module answers query 2073
						// with false, or when no player module is available.
						if (moduleManager != null ? !((Boolean) moduleManager.getDataFromModule(obtain)).booleanValue() : true) {
							OverlayAdController overlayManager = adPresenter.pointAdManager;
							// The manager is created lazily, only when UI policy bit 1024 is set
							// and a player interface exists; for example, policy 1536 (1024 | 512)
							// passes and 512 does not.
							if (overlayManager == null && (adPresenter.adConfig.getAddAdUiPolicy() & 1024) == 1024 && (adPresenter.playerInterface != null)) {
								try {
									// Created by reflection, so any lookup or construction error
									// is logged and leaves the manager null instead of escaping
									// this callback.
									overlayManager = (OverlayAdController) Class.forName("com.iqiyi.video.adview.commonverlay.CommonOverlayAdViewManager")
											.getConstructor(new Class[]{Context.class, ViewGroup.class, AdHost.class, TaskScheduler.class})
											.newInstance(new Object[]{adPresenter.context, adPresenter.adView, adPresenter.playerInterface,
													adPresenter.uiScheduler});
								} catch (InstantiationException ex) {
									AdPresenter.logAdError(ex, true);
									overlayManager = null;
								} catch (InvocationTargetException ex) {
									AdPresenter.logAdError(ex, true);
									overlayManager = null;
								} catch (NoSuchMethodException ex) {
									AdPresenter.logAdError(ex, true);
									overlayManager = null;
								} catch (IllegalAccessException ex) {
									AdPresenter.logAdError(ex, true);
									overlayManager = null;
								} catch (ClassNotFoundException ex) {
									AdPresenter.logAdError(ex, true);
									overlayManager = null;
								}
								// A null result is stored too, so the next outside ad attempts
								// creation again.
								adPresenter.pointAdManager = overlayManager;
								if (overlayManager != null) {
									overlayManager.onResumeAd();
									// If playback has already started when the manager is created,
									// it is told the overlay is hidden before the show sequence
									// below runs.
									if (adPresenter.isStarted) {
										adPresenter.pointAdManager.onOverlayHidden();
									}
								}
							}
							if (adPresenter.pointAdManager != null) {
								boolean inPictureInPicture = false;
								Activity activity = adPresenter.getActivity();
								// Picture-in-picture is checked only on API 26 and above, where
								// isInPictureInPictureMode exists; on older versions it counts as
								// not in PiP.
								if (activity != null && Build.VERSION.SDK_INT >= 26) {
									try {
										inPictureInPicture = activity.isInPictureInPictureMode();
									} catch (UndeclaredThrowableException ignored) {
									}
								}
								// In PiP the overlay is left untouched. Otherwise a non-zero scale
								// sends a pause first, then play and shown are sent in that order.
								if (!inPictureInPicture) {
									if (adPresenter.scale != 0.0f) {
										adPresenter.pointAdManager.onOverlayPause();
									}
									adPresenter.pointAdManager.onOverlayPlay();
									adPresenter.pointAdManager.onOverlayShown();
								}
							}
						}
					}
				}
			}
		};

		if (!TextUtils.isEmpty(str))
		{
			List<CupidAD<AdCreativeObject>> cupidAds = new OverlayCreativeParser().getCupidAds(str);
			if (!DataChecks.isCollectionEmpty(cupidAds)) {
				// Outside ads always use source type 21, whatever outsideAdType is.
				outsideAdCallback.onAdDataReady(new QYAdDataSource(21, cupidAds.get(0)));
			}
		}
	}

	/**
	 * Dispatches on message.what. Most codes read message.obj as a String; code 100 reads it as an
	 * Integer. Unknown codes are ignored.
	 */
	@Override
	public final void handleMessage(Message message) {

		CupidAdLoader loader = adManager;
		AdPresenter adPresenter = this.presenter;

		if (adPresenter != null) {
			switch (message.what) {
				case -1: {
					// Releases every ad view manager
					AdViewManager rollAdManager = adPresenter.rollAdManager;
					// The roll ad is hidden before destroyAd, and the MRAID view is only hidden;
					// the remaining managers are released.
					if (rollAdManager != null) {
						rollAdManager.onHideAd();
						adPresenter.rollAdManager.destroyAd();
					}
					AdViewManager mraidAdManager = adPresenter.mraidAdManager;
					if (mraidAdManager != null) {
						mraidAdManager.onHideAd();
					}
					AdViewManager pointAdManager = adPresenter.pointAdManager;
					if (pointAdManager != null) {
						pointAdManager.release();
					}
					AdViewManager sharedAdManager = adPresenter.sharedAdManager;
					if (sharedAdManager != null) {
						sharedAdManager.release();
					}
					AdViewManager pauseAdManager = adPresenter.pauseAdManager;
					if (pauseAdManager != null) {
						pauseAdManager.release();
					}
					AdViewManager floatAdManager = adPresenter.floatAdManager;
					if (floatAdManager != null) {
						floatAdManager.release();
					}
					AdViewManager slotTipManager = adPresenter.slotTipManager;
					if (slotTipManager != null) {
						slotTipManager.release();
					}
					return;
				}
				// Pre-roll end: stops the countdown, hides the roll and MRAID views, and resumes
				// the overlay, pause and shared managers.
				case 0: {
					PlayerLog.logRemote("PLAY_SDK_AD_MAIN",
							"{QYAdPresenter}", " onPreAdEnd");
					adPresenter.stopCountDown();
					AdViewManager rollAdManager = adPresenter.rollAdManager;
					if (rollAdManager != null) {
						rollAdManager.onHideAd();
						adPresenter.rollAdManager.onPreAdEnd();
					}
					AdViewManager mraidAdManager = adPresenter.mraidAdManager;
					if (mraidAdManager != null) {
						mraidAdManager.onHideAd();
					}
					AdViewManager pointAdManager = adPresenter.pointAdManager;
					if (pointAdManager != null) {
						pointAdManager.onActivityResume();
					}
					AdViewManager pauseAdManager = adPresenter.pauseAdManager;
					if (pauseAdManager != null) {
						pauseAdManager.onActivityResume();
					}
					AdViewManager sharedAdManager = adPresenter.sharedAdManager;
					if (sharedAdManager != null) {
						sharedAdManager.onActivityResume();
					}
					SlotTipAdController slotTipManager = adPresenter.slotTipManager;
					if (slotTipManager != null) {
						slotTipManager.onPreAdEnd();
					}
					// Both the presenter's event handler and this handler clear their flags, so a
					// later loadOutsideAd can show overlays again.
					AdDataProxyHandler eventHandler = adPresenter.adEventHandler;
					if (eventHandler != null) {
						eventHandler.preAdActive = false;
						ConvertFlags flags = eventHandler.adState;
						if (flags != null) {
							flags.visible = false;
							flags.enabled = false;
						}
						eventHandler.preAd = null;
					}
					ConvertFlags ownFlags = this.adState;
					if (ownFlags != null) {
						ownFlags.enabled = false;
						ownFlags.visible = false;
					}
					return;
				}
				// The payload carries ad_id, ad_type, slot_type and show; the full ad JSON is
				// fetched by ad_id and parsed only when show is 1.
				case 1: {
					String str = (String) message.obj;
					this.preAdActive = true;
					PlayerLog.logDebugText("PLAY_SDK_AD_ROLL-PreAd", "AdDataProxyHandleronAdCallbackNext : " + str);
					if (loader != null) {
						PreAdDataHandler preAdDataHandler = new PreAdDataHandler(this, str);
						if (!TextUtils.isEmpty(str)) {
							try {
								JSONObject jsonObject = new JSONObject(str);
								int adId = jsonObject.optInt("ad_id", -1);
								int adType = jsonObject.optInt("ad_type", -1);
								int slotType = jsonObject.optInt("slot_type", -1);
								int show = jsonObject.optInt("show", 0);
								PlayerLog.logRemote("PLAY_SDK_AD_MAIN", " onPreAdDataSourceReady. data: ", str);
								// A missing show defaults to 0, so the ad is skipped.
								if (show == 1) {
									String adExtraInfo = Cupid.getAdExtraInfo(adId);
									PlayerLog.logRemote("PLAY_SDK_AD_MAIN", " onPreAdDataSourceReady. cupidJson: ", adExtraInfo);
									CupidAD parseCupidAd = PreAdParser.parseCupidAd(adExtraInfo);

									PlayerLog.logRemote("CupidADRepositoryPLAY_SDK_AD_MAIN"
											, " onPreAdDataSourceReady. getAd after parse: ", parseCupidAd);

									if (parseCupidAd != null && parseCupidAd.getCreativeObject() != null) {
										((PreAD) parseCupidAd.getCreativeObject()).setAdType(adType);
										((PreAD) parseCupidAd.getCreativeObject()).setSlotType(slotType);
										// Template 6 maps to source type 3 and any other template
										// to 0; for example, a parsed templateType of 6 produces
										// new QYAdDataSource(3, ad).
										QYAdDataSource qYAdDataSource = new QYAdDataSource(parseCupidAd.getTemplateType() == 6 ? 3 : 0, parseCupidAd);
										// The raw extra-info JSON travels with the source for
										// later consumers.
										qYAdDataSource.setSourceData(adExtraInfo);
										preAdDataHandler.onAdDataReady(qYAdDataSource);
										return;
									}
									return;
								}
								return;
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
						}
						return;
					}
					return;
				}
				// Banner cache ads: only the first parsed ad is published, with a source type
				// equal to the message code.
				case 25: {
					String data = (String) message.obj;
					if (!TextUtils.isEmpty(data)) {
						List cupidAdsBannerCacheAD = new BannerCommonADParser().getCupidAdsBannerCacheAD(data);
						if (!DataChecks.isCollectionEmpty(cupidAdsBannerCacheAD)) {
							QYAdDataSource source = new QYAdDataSource(25, cupidAdsBannerCacheAD.get(0));
							AdHost host = this.listener;
							if (host != null) {
								host.setAdDataSource(source);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				// Handled the same way as 25, but published as source type 27.
				case 27: {
					String data = (String) message.obj;
					if (!TextUtils.isEmpty(data)) {
						List cupidAdsBannerCacheAD = new BannerCommonADParser().getCupidAdsBannerCacheAD(data);
						if (!DataChecks.isCollectionEmpty(cupidAdsBannerCacheAD)) {
							QYAdDataSource source = new QYAdDataSource(27, cupidAdsBannerCacheAD.get(0));
							AdHost host = this.listener;
							if (host != null) {
								host.setAdDataSource(source);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				// Pre-roll start. initRollAd runs before rollAdManager is read, so the manager
				// exists whenever the presenter can create it; the countdown starts at 0 even when
				// no preAd is set.
				case 2: {
					if (adPresenter != null) {
						CupidAD<PreAD> currentPreAd = this.preAd;
						HashMap<Integer, SlotAdData> slotAdMap = adPresenter.adDataMap;
						adPresenter.initRollAd();
						if (currentPreAd != null) {
							RollAdController rollAdManager = adPresenter.rollAdManager;
							if (rollAdManager != null) {
								rollAdManager.onPreAdStart();
								adPresenter.rollAdManager.showAd();
								// The cover view is shown only after showAd, and only when the
								// presenter holds one.
								if (adPresenter.adCoverView != null) {
									adPresenter.rollAdManager.showCoverView();
								}
								// Slot data goes to the roll ad only when some slot data exists
								// and not on a tablet in play mode 1.
								if (slotAdMap != null && !slotAdMap.isEmpty() && (!adPresenter.isTablet || adPresenter.playMode != 1)) {
									RollAdController slotRollAdManager = adPresenter.rollAdManager;
									SlotAdData slotAdData = slotAdMap.get(4);
									slotRollAdManager.onSlotDataReady();
								}
							}
							AdViewManager mraidAdManager = adPresenter.mraidAdManager;
							if (mraidAdManager != null) {
								mraidAdManager.onHideAd();
							}
						}
						adPresenter.startCountDown(0L);
					}
					// Marks the pre-roll as running, so loadOutsideAd withholds overlays until
					// message 0 arrives.
					ConvertFlags flags = this.adState;
					if (flags != null) {
						flags.enabled = true;
						return;
					}
					return;
				}
				// timered_ad_command selects the action: 1 loads the first timered ad by id, 2
				// closes the portrait view and 3 shows it. Other values and malformed JSON do
				// nothing.
				case 7: {
					String data = (String) message.obj;
					PlayerLog.logDebugText("PLAY_SDK_AD_ROLL_MRAID", "AdDataProxyHandleronAdCallbackMraidAdItem : " + data);
					if (this.presenter != null) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							int command = jsonObject.optInt("timered_ad_command");
							if (command == 1) {
								String timeredData = jsonObject.optString("timered_ad_data");
								// timered_ad_data is itself a JSON string, so it is parsed a
								// second time to reach the timered_ad array.
								JSONArray timeredAds = new JSONObject(timeredData).optJSONArray("timered_ad");
								if (timeredAds != null) {
									JSONObject timeredAd = timeredAds.optJSONObject(0);
									if (timeredAd != null) {
										ConvertFlags flags = this.adState;
										if (flags != null) {
											flags.visible = true;
										}

										int adId = timeredAd.optInt("ad_id");

										PlayerLog.logDebugText("PLAY_SDK_AD_ROLL_MRAID",
												"AdDataProxyHandleronMraidAdReady : " + adId);
										// The load result is delivered to a ForwardingCallback
										// that wraps this handler.
										ForwardingCallback completeCallback = new ForwardingCallback(this);

										CupidAdLoader.loadAd(adId, completeCallback);

										return;
									}
									return;
								}
								return;
							} else if (command == 2) {
								AdPresenter mraidPresenter = this.presenter;
								// initMraidAd is called first so that mraidAdManager can be
								// non-null for the close or show call.
								mraidPresenter.initMraidAd();
								PortraitAdController portraitAdController = mraidPresenter.mraidAdManager;
								if (portraitAdController != null) {
									portraitAdController.onPortraitClose();
									return;
								}
								return;
							} else if (command == 3) {
								AdPresenter mraidPresenter = this.presenter;
								mraidPresenter.initMraidAd();
								PortraitAdController portraitAdController = mraidPresenter.mraidAdManager;
								if (portraitAdController != null) {
									portraitAdController.onPortraitShown();
									return;
								}
								return;
							} else {
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
					} else {
						return;
					}
				}
				// Position ads: the first parsed ad is sent as source type 10 through
				// SmsVerifyCallback instead of the listener.
				case 10: {
					String data = (String) message.obj;
					SmsVerifyCallback positionAdCallback = new SmsVerifyCallback(this);

					if (!TextUtils.isEmpty(data)) {
						List<CupidAD<PositionCreative>> cupidAds = new PositionCreativeParser().getCupidAds(data);
						if (!cupidAds.isEmpty()) {
							QYAdDataSource source = new QYAdDataSource(10, cupidAds.get(0));
							positionAdCallback.onAdDataReady(source);
							return;
						}
						return;
					}
					return;
				}
				// The start time in obj is only logged. The tip is shown only if a manager exists
				// after initSlotTip and the ad config allows slot tips.
				case 11: {
					PlayerLog.logRemote("PLAY_SDK_AD_ROLL",
							"AdDataProxyHandler, onSlotTipReady; startTime ", (String) message.obj);

					AdPresenter slotTipPresenter = this.presenter;
					if (slotTipPresenter == null) {
						return;
					}

					slotTipPresenter.initSlotTip();

					if (slotTipPresenter.slotTipManager == null || !slotTipPresenter.adConfig.isShowSlotTip()) {
						return;
					}

					slotTipPresenter.slotTipManager.showSlotTip();
					return;
				}
				// Tab ads are parsed into a single creative object, not a list; a JSON error
				// leaves it null and nothing is published.
				case 13: {
					String data = (String) message.obj;
					if (!TextUtils.isEmpty(data)) {
						TabAdParser tabAdParser = new TabAdParser();
						Object creativeObject = null;
						try {
							creativeObject = tabAdParser.getCreativeObject(new JSONObject(data));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (creativeObject != null) {
							QYAdDataSource source = new QYAdDataSource(13, creativeObject);
							AdHost host = this.listener;
							if (host != null) {
								host.setAdDataSource(source);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				// Malformed JSON is reported through ExceptionUtils2 and no guide is shown.
				case 14: {
					String data = (String) message.obj;
					PlayerLog.logRemote("PLAY_SDK_AD_ROLL", "AdDataProxyHandler", " onAdCallbackPreAdGuideShow. data: ", data);
					try {
						int adId = new JSONObject(data).optInt("adid");
						AdPresenter guidePresenter = this.presenter;
						if (guidePresenter == null) {
							return;
						}
						RollAdController rollAdManager = guidePresenter.rollAdManager;
						if (rollAdManager != null) {
							rollAdManager.showPreAdGuide();
						}
						return;
					} catch (JSONException e) {
						ExceptionUtils2.reportException(e);
						return;
					}
				}
				// Here obj is an Integer ad id. The ad is loaded by id, and PreAdReadyHandler
				// receives the result.
				case 100: {
					int intValue = ((Integer) message.obj).intValue();
					PlayerLog.logDebug("PLAY_SDK_AD_MAIN",
							"PLAY_SDK_AD_ROLL", "AdDataProxyHandleronAdReadyShow : " + intValue);
					PreAdReadyHandler preAdReadyHandler = new PreAdReadyHandler(this, intValue);
					CupidAdLoader.loadAd(intValue, preAdReadyHandler);
					return;
				}
				// Start-time ads from every slot are merged into one map, and a later slot's key
				// overwrites an earlier one. A JSON error anywhere leaves startTimeAds null, which
				// discards slots already parsed.
				case 17: {
					String data = (String) message.obj;
					CallbackAdapter startTimeAdCallback = new CallbackAdapter(this);
					if (!TextUtils.isEmpty(data)) {
						StartTimeAdParser startTimeAdParser = new StartTimeAdParser();
						HashMap startTimeAds = null;
						HashMap hashMap = new HashMap();
						if (data != null) {
							try {
								JSONArray slots = new JSONObject(data).getJSONArray("slots");
								for (int i = 0; i < slots.length(); i++) {
									// parseAds runs twice per slot: once for the null check and
									// again for the merge.
									if (startTimeAdParser.parseAds(slots.getJSONObject(i)) != null) {
										hashMap.putAll(startTimeAdParser.parseAds(slots.getJSONObject(i)));
									}
								}
								startTimeAds = hashMap;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (startTimeAds != null) {
							QYAdDataSource source = new QYAdDataSource(17, startTimeAds);
							startTimeAdCallback.onAdDataReady(source);
							return;
						}
						return;
					}
					return;
				}
				// Outside ads that arrive by message are tagged with the UN_KNOW type.
				case 21: {
					String data = (String) message.obj;
					loadOutsideAd(CupidConstants.OutsideAdType.UN_KNOW, data);
					return;
				}
				// Video creatives: the first ad is published as source type 22 only if its wrapped
				// object is non-null.
				case 22: {
					String data = (String) message.obj;
					if (!TextUtils.isEmpty(data)) {
						List<CupidAD<VideoCreative>> cupidAds = new VideoCreativeParser().getCupidAds(data);
						if (!DataChecks.isCollectionEmpty(cupidAds)) {
							QYAdDataSource source = new QYAdDataSource(22, cupidAds.get(0));
							if (source.getObject() != null) {
								AdHost host = this.listener;
								if (host != null) {
									host.setAdDataSource(source);
									return;
								}
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				// Switching-tip ads come only from the first slot's ads array. Each ad gets start
				// time 0, and only the first is published, as source type 23.
				case 23: {
					String data = (String) message.obj;
					if (!TextUtils.isEmpty(data)) {
						CupidJsonParser<CupidCreative> creativeParser = new SwitchingTipCreativeParser();
						List<CupidAD<CupidCreative>> switchTipAds = null;
						try {
							JSONObject jsonObject = new JSONObject(data);
							JSONArray slots = jsonObject.has("slots") ? jsonObject.optJSONArray("slots") : null;
							// A missing or empty slots array leaves ads null, so nothing is
							// published.
							JSONArray ads = (slots == null || slots.length() <= 0) ? null : slots.optJSONObject(0).optJSONArray("ads");
							if (ads != null && ads.length() != 0) {
								ArrayList<CupidAD<CupidCreative>> parsedAds = new ArrayList<CupidAD<CupidCreative>>();
								for (int i = 0; i < ads.length(); i++) {
									CupidAD<CupidCreative> parseAd = creativeParser.getCupidAD(ads.getJSONObject(i));
									parseAd.setStartTime(0);
									parsedAds.add(parseAd);
								}
								switchTipAds = parsedAds;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


						if (!DataChecks.isCollectionEmpty(switchTipAds)) {
							QYAdDataSource source = new QYAdDataSource(23, switchTipAds.get(0));
							AdHost host = this.listener;
							if (host != null) {
								host.setAdDataSource(source);
								return;
							}
							return;
						}
						return;
					}
					return;
				}
				// Whole-corner ads are parsed with CreativeUrlParser, and the first one is sent as
				// source type 32 through AdRowsCallback.
				case 32: {
					String data = (String) message.obj;
					AdRowsCallback wholeCornerAdCallback = new AdRowsCallback(this);

					if (!TextUtils.isEmpty(data)) {
						PlayerLog.logRemote("PLAY_SDK_AD_MAIN",
								"cupid data ready whole corner json = ", data);
						List<CupidAD<BannerCreative>> cupidAds = new CreativeUrlParser().getCupidAds(data);
						if (!DataChecks.isCollectionEmpty(cupidAds)) {
							QYAdDataSource source = new QYAdDataSource(32, cupidAds.get(0));
							wholeCornerAdCallback.onAdDataReady(source);

							return;
						}
						return;
					}
					return;
				}
				// Common ads are not parsed: the raw string goes under ad_str in a state change
				// with ad type 33 and state 101.
				case 33: {
					String data = (String) message.obj;
					PlayerLog.logRemote("PLAY_SDK_AD_MAIN",
							"AdDataProxyHandler, onCommonAdReady :", data);
					ArrayMap<String, Object> adExtra = new ArrayMap<>();
					adExtra.put("ad_str", data);
					this.listener.onPlayerCupidAdStateChange(new CupidAdState.Builder().adType(33).adState(101).adExtra(adExtra).build());
					return;
				}
				// Content ads check for empty input with StringUtils instead of TextUtils, and
				// send the first parsed ad as source type 35 through ContentAdHandler.
				case 35: {
					String data = (String) message.obj;
					ContentAdHandler contentAdCallback = new ContentAdHandler(this);
					if (!StringUtils.isEmpty(data)) {
						List<CupidAD<ContentAdData>> cupidAds = new BannerCreativeParser().getCupidAds(data);
						if (!DataChecks.isCollectionEmpty(cupidAds)) {
							QYAdDataSource source = new QYAdDataSource(35, cupidAds.get(0));
							contentAdCallback.onAdDataReady(source);
							return;
						}
						return;
					}
					return;
				}
				default:
					return;
			}
		}
	}

	/**
	 * The given looper decides which thread runs handleMessage, and so which thread touches the
	 * presenter's ad views.
	 */
	public AdDataProxyHandler(Looper looper) {
		super(looper);
	}
}
