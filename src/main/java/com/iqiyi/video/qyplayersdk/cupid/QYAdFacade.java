/*
 * Entry point the player uses to reach its ad subsystem. It keeps the controller, presenter and
 * listener gate given at construction, and routes most calls to a sub-manager on the presenter
 * (roll, overlay or shared ad). When that target is null the call does nothing or returns null,
 * false or 0. Sports-live work goes to a controller created by reflection the first time a
 * sports-live call needs it; release drops it. The class also builds and animates the ad feedback
 * panel itself and applies per-ad-type container size data.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import player.ad.AdListenerGate;
import app.cupid.model.ContentAdData;
import app.cupid.model.FeedbackResponseData;
import app.math.DataChecks;
import debug.DebugLog;
import ad.player.AdFeedbackData;
import ad.player.FeedbackAdapter;
import ad.player.FeedbackClickListener;
import ad.player.FeedbackHolder;
import ad.player.FeedbackPanel;
import player.log.PlayerLog;
import ad.handler.AdDataProxyHandler;
import ad.handler.AdPresenter;
import sportlive.SportLiveAdController;
import sportlive.SportLiveCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.player.adcore.R;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidConstants;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdPortraitVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.VVEvent;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QYAdFacade implements AdFacade {
    private static final String TAG_AD_MAIN = "PLAY_SDK_AD_MAIN";
    private static final String TAG_AD_SPORTS_LIVE_OVERLAY = "PLAY_SDK_AD_SPORTS_LIVE_OVERLAY";
    private static final String TAG_IVG = "QYAdFacade_IVG_AD";
    private static final String TAG_QY_AD_FACADE = "{QYAdFacade}";

    /**
     * Holds the feedback panel built in the constructor. The feedback show and hide methods use
     * its panel without null checks.
     */
    private FeedbackHolder mAdFeedbackController;
    private AdsController mAdsController;
    private Context mContext;
    /**
     * Null until a sports-live call manages to create it. Release sets it back to null, so the
     * next call creates a new instance.
     */
    private SportLiveAdController mSportLiveBiz;
    /**
     * Listener gate. The clicked, common-parameter, portrait and interact setters write into it
     * directly and set its matching enabled flag.
     */
    private AdListenerGate mAdListenerManager;
    /**
     * Every presenter-routed method checks this for null first. setQYAdPresenter can replace it at
     * any time.
     */
    private AdPresenter mQYAdPresenter;

    /**
     * Creates the feedback holder and panel up front, so the feedback methods can rely on them
     * existing.
     */
    public QYAdFacade(Context context, AdsController adsController, AdPresenter qyAdPresenter, @NonNull AdListenerGate gate) {
        mContext = context;
        mAdsController = adsController;
        mQYAdPresenter = qyAdPresenter;
        mAdListenerManager = gate;
        FeedbackHolder adFeedbackController = new FeedbackHolder();
        FeedbackPanel adFeedbackView = new FeedbackPanel();
        // Type 1 is Animation.RELATIVE_TO_SELF, so this moves the view from its place to one full
        // own width to the right. The Y position stays fixed.
        adFeedbackView.showAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        // Moves the view from one own width to the right back to its place. showAdFeedback starts
        // this one, so the panel slides in from the right.
        adFeedbackView.hideAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        adFeedbackView.context = context;
        adFeedbackController.panel = adFeedbackView;
        mAdFeedbackController = adFeedbackController;
    }

    /**
     * Returns null for a null view, or when the view's ad object is not an AdsController.
     */
    public static QYAdFacade getAdFacade(QYVideoView qYVideoView) {
        if (qYVideoView != null) {
            IQYAd qYAd = qYVideoView.getQYAd();
            if (qYAd instanceof AdsController) {
                return ((AdsController) qYAd).getQyAdFacade();
            }
        }
        return null;
    }

    // Created via reflection; failures are only logged and retried on the next call.
    private void initSportLiveBizInstanceIfNeed() {
        if (mSportLiveBiz == null) {
            try {
                // The named class must have a public no-argument constructor and must implement
                // SportLiveAdController for the cast to succeed.
                mSportLiveBiz = (SportLiveAdController) Class.forName("com.iqiyi.video.adview.biz.sportoverlay.SportLiveAdManager")
                        .getConstructor(new Class[0])
                        .newInstance(new Object[0]);
            } catch (InstantiationException e) {
                printException(e, true);
            } catch (InvocationTargetException e2) {
                printException(e2, true);
            } catch (NoSuchMethodException e3) {
                printException(e3, true);
            } catch (IllegalAccessException e4) {
                printException(e4, true);
            } catch (ClassNotFoundException e5) {
                printException(e5, true);
            }
        }
    }

    /**
     * Always logs the message and cause when an exception is given. The stack trace is printed
     * when z is false or when DebugLog.enabled is false.
     */
    private void printException(Exception e, boolean z) {
        if (e != null) {
            PlayerLog.logError(TAG_AD_MAIN, TAG_QY_AD_FACADE, " ", e.getMessage(), "; ", e.getCause());
            if (!z || !DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    public boolean canSwitchToPop() {
        return false;
    }

    /**
     * Nulls every listener through mAdsController. This includes the four kinds whose setters on
     * this class store them in mAdListenerManager instead.
     */
    public void clearAllAdListener() {
        if (mAdsController != null) {
            mAdsController.setAdDefaultListener(null, true);
            mAdsController.setAdBusinessListener(null, true);
            mAdsController.setAdClickedListener(null, true);
            mAdsController.setAdCommonParameterFetcher(null, true);
            mAdsController.setAdPortraitVideoListener(null, true);
            mAdsController.setInteractAdListener(null, true);
        }
    }

    /**
     * May create the sports-live controller only to clear its callback. If creation fails, nothing
     * more happens.
     */
    public void clearSportLiveCallback() {
        PlayerLog.logRemote(TAG_AD_SPORTS_LIVE_OVERLAY, TAG_QY_AD_FACADE, "clearSportLiveCallback");
        initSportLiveBizInstanceIfNeed();
        if (mSportLiveBiz != null) {
            mSportLiveBiz.onClearSportLiveCallback();
        }
    }

    /**
     * Only the directed outside video ad type is handled, and only by closing the overlay. Other
     * types are logged and ignored, as is a missing presenter or overlay manager.
     */
    public void closeOutsideAd(CupidConstants.OutsideAdType outsideAdType) {
        PlayerLog.logRemote(TAG_AD_MAIN, TAG_QY_AD_FACADE, " closeOutsideAd outsideAdType:", outsideAdType, "");
        if (!(mQYAdPresenter == null || outsideAdType != CupidConstants.OutsideAdType.OUTSIDE_VIDEO_DIRECTED_AD || mQYAdPresenter.pointAdManager == null)) {
            mQYAdPresenter.pointAdManager.closeOverlay();
        }
    }

    /**
     * Falls back to 0 when no controller was given.
     */
    public int getAdCountDown() {
        if (mAdsController != null) {
            return mAdsController.getAdCountDown();
        }
        return 0;
    }

    /**
     * Null when either the presenter or its roll ad manager is absent.
     */
    public String getCurrentAdTvId() {
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                return apiCodes.getCurrentAdTvId();
            }
        }
        return null;
    }

    public CupidAD<ContentAdData> getCurrentContentAd() {
        if (mQYAdPresenter != null) {
            return mQYAdPresenter.currentAd;
        }
        return null;
    }

    /**
     * Only ad type 35 is served, and it returns the presenter's current content ad. Any other type
     * gives null.
     */
    public CupidAD getPlayerAdData(int i) {
        return i == 35 ? getCurrentContentAd() : null;
    }

    /**
     * Empties the container stored by the last showAdFeedback call. It plays no animation and
     * leaves the container's visibility as it was.
     */
    public void hideAdFeedback() {
        ViewGroup container = mAdFeedbackController.panel.container;
        if (container != null) {
            container.removeAllViews();
        }
    }

    public void hideMidAdSlotTips(boolean z) {
    }

    public void hideRollAdUI() {
    }

    public boolean isAccelerateOriginalAd() {
        return false;
    }

    /**
     * True whenever the presenter's event handler holds a pre-ad object. Playback state is not
     * consulted.
     */
    public boolean isAdPlaying() {
        return mQYAdPresenter != null && mQYAdPresenter.adEventHandler != null && mQYAdPresenter.adEventHandler.preAd != null;
    }

    /**
     * The boolean is not passed on. The roll ad manager only receives the notification.
     */
    public void isMultiProportionVideo(boolean z) {
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                apiCodes.onMultiProportionVideo();
            }
        }
    }

    /**
     * The argument is ignored. Both managers are asked and the answers logged before combining, so
     * true from either one intercepts. Without a presenter the answer is false.
     */
    public boolean needInterceptGravity(boolean z) {
        if (mQYAdPresenter != null) {
            boolean interceptByRollAd = mQYAdPresenter.rollAdManager != null ? mQYAdPresenter.rollAdManager.needInterceptGravity() : false;
            boolean interceptByOverlay = mQYAdPresenter.pointAdManager != null ? mQYAdPresenter.pointAdManager.needInterceptGravity() : false;
            PlayerLog.logRemote("{QYAdPresenter}", "needInterceptGravity interceptByRollAd:", Boolean.valueOf(interceptByRollAd), "; interceptByOverlay:", Boolean.valueOf(interceptByOverlay));
            if (interceptByRollAd || interceptByOverlay) {
                return true;
            }
        }
        return false;
    }

    public void notifyRollAdClicked() {
    }

    /**
     * The tvid is only logged. The roll ad manager is notified without it or the flag.
     */
    public void onClickIVGBranch(String tvId, boolean z) {
        PlayerLog.logRemote(TAG_AD_MAIN, TAG_IVG, TAG_QY_AD_FACADE, " receive [onClickIVGBranch]. tvid:", tvId, "");
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                apiCodes.onClickIVGBranch();
            }
        }
    }

    /**
     * The show flag is only logged and is not passed to the roll ad manager.
     */
    public void onIVGShow(boolean show) {
        PlayerLog.logRemote(TAG_AD_MAIN, TAG_IVG, TAG_QY_AD_FACADE, " receive [onIVGShow]. show ? ", show);
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                apiCodes.onIVGShow();
            }
        }
    }

    /**
     * The SEI id, payload, length and param are not forwarded. The sports-live controller, created
     * on demand, only gets the notification.
     */
    public void onSeiEventCome(int eventId, byte[] data, int length, String param) {
        initSportLiveBizInstanceIfNeed();
        if (mSportLiveBiz != null) {
            mSportLiveBiz.onSeiEventCome();
        }
    }

    /**
     * The ad type and show flag are only logged. The sports-live controller, created on demand,
     * gets the bare notification.
     */
    public void onSportLiveAdShowOrHide(String adType, boolean showOrHide) {
        PlayerLog.logRemote(TAG_AD_SPORTS_LIVE_OVERLAY, TAG_QY_AD_FACADE, "onSportLiveAdShowOrHide. adType:",
                adType, "; showOrHide:", showOrHide);
        initSportLiveBizInstanceIfNeed();
        if (mSportLiveBiz != null) {
            mSportLiveBiz.onSportLiveAdShowOrHide();
        }
    }

    /**
     * The tvid list is only logged. The roll ad manager is told to preload without it.
     */
    public void preloadIVGVideo(List<String> list) {
        PlayerLog.logRemote(TAG_AD_MAIN, TAG_IVG, TAG_QY_AD_FACADE, " receive [preloadIVGVideo]. tvIdList:", list, "");
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                apiCodes.preloadIVGVideo();
            }
        }
    }

    public void registerSensorListenerIfNeed() {
    }

    /**
     * Only the sports-live controller is released. The other collaborators stay set.
     */
    public void release() {
        if (mSportLiveBiz != null) {
            mSportLiveBiz.release();
            mSportLiveBiz = null;
        }
    }

    /**
     * Unlike the clicked, parameter, portrait and interact setters, this goes through
     * mAdsController rather than the gate.
     */
    public void setAdBusinessListener(IAdBusinessListener iAdBusinessListener) {
        if (mAdsController != null) {
            mAdsController.setAdBusinessListener(iAdBusinessListener, true);
        }
    }

    /**
     * Stores the listener and sets its enabled flag in the gate. With no gate, the call is
     * dropped.
     */
    public void setAdClickedListener(IAdClickedListener iAdClickedListener) {
        if (mAdListenerManager != null) {
            mAdListenerManager.clickedListener = iAdClickedListener;
            mAdListenerManager.clickedEnabled = true;
        }
    }

    public void setAdCommonParameterFetcher(IAdCommonParameterFetcher iAdCommonParameterFetcher) {
        if (mAdListenerManager != null) {
            mAdListenerManager.commonParamFetcher = iAdCommonParameterFetcher;
            mAdListenerManager.fetcherEnabled = true;
        }
    }

    public void setAdDefaultListener(AdDefaultListener adDefaultListener) {
        if (mAdsController != null) {
            mAdsController.setAdDefaultListener(adDefaultListener, true);
        }
    }

    public void setAdPortraitVideoListener(IAdPortraitVideoListener iAdPortraitVideoListener) {
        if (mAdListenerManager != null) {
            mAdListenerManager.portraitVideoListener = iAdPortraitVideoListener;
            mAdListenerManager.portraitEnabled = true;
        }
    }

    public void setExtraData(HashMap<String, String> hashMap) {
    }

    public void setInteractAdListener(IInteractADListener iInteractADListener) {
        if (mAdListenerManager != null) {
            mAdListenerManager.interactAdListener = iInteractADListener;
            mAdListenerManager.interactEnabled = true;
        }
    }

    /**
     * Later routed calls use this presenter. Passing null makes every presenter-routed method do
     * nothing or return null or false.
     */
    public void setQYAdPresenter(AdPresenter adPresenter) {
        mQYAdPresenter = adPresenter;
    }

    public void setRollAdUIDelayMillions(int i) {
    }

    /**
     * May create the sports-live controller on first use. The callback itself is only logged and
     * not handed over.
     */
    public void setSportLiveCallback(SportLiveCallback sportLiveCallback) {
        PlayerLog.logRemote(TAG_AD_SPORTS_LIVE_OVERLAY, TAG_QY_AD_FACADE, "setSportLiveCallback:", sportLiveCallback);
        initSportLiveBizInstanceIfNeed();
        if (mSportLiveBiz != null) {
            mSportLiveBiz.onSetSportLiveCallback();
        }
    }

    /**
     * The mode value is not passed. The roll ad manager is only told that the mode changed.
     */
    public void setVideoResourceMode(int videoResourceMode) {
        if (mQYAdPresenter != null) {
            RollAdController apiCodes = mQYAdPresenter.rollAdManager;
            if (apiCodes != null) {
                apiCodes.onVideoResourceModeChanged();
            }
        }
    }

    /**
     * Rebuilds the feedback panel inside viewGroup on every call. The container is made visible
     * and emptied, the layout is inflated into it, a fresh adapter is filled from the ad's
     * feedback groups, and the container slides in. viewGroup, cupidAD and the ad's feedback list
     * are used unchecked, so none may be null.
     */
    public void showAdFeedback(ViewGroup viewGroup, CupidAD cupidAD, AdFeedbackData adFeedbackData) {
        FeedbackHolder adFeedbackController = mAdFeedbackController;
        viewGroup.setVisibility(View.VISIBLE);
        FeedbackPanel feedbackPanel = adFeedbackController.panel;
        // Picks the constructor's hideAnimation, which is the one that slides in from the right.
        Animation animation = feedbackPanel.hideAnimation;
        feedbackPanel.ad = cupidAD;
        feedbackPanel.container = viewGroup;
        // Emptying first keeps repeated calls from stacking layouts, because inflate with a root
        // attaches the new layout to viewGroup.
        viewGroup.removeAllViews();
        View inflate = LayoutInflater.from(feedbackPanel.context).inflate(R.layout.qiyi_sdk_player_ad_feedback_layout, viewGroup);
        ((ImageView) inflate.findViewById(R.id.feedback_back)).setOnClickListener(new FeedbackClickListener(feedbackPanel));
        TextView textView = (TextView) inflate.findViewById(R.id.feedback_title);
        FeedbackAdapter adapter = new FeedbackAdapter();
        adapter.context = feedbackPanel.context;
        adapter.items = new ArrayList();
        adapter.panel = feedbackPanel;
        feedbackPanel.mainAdapter = adapter;
        List<FeedbackResponseData> feedbackDatas = feedbackPanel.ad.getFeedbackDatas();
        adapter.items.clear();
        int i = 0;
        String str = "";
        // Groups with any id other than 11000 add all their options, in order. A group with id
        // 11000 adds no options but is remembered, and a later such group replaces an earlier one.
        for (FeedbackResponseData feedbackResponseData : feedbackDatas) {
            if (feedbackResponseData.id != 11000) {
                if (!NumberUtils.isEmpty(feedbackResponseData.items)) {
                    for (FeedbackResponseData.FeedbackItem option : feedbackResponseData.items) {
                        adapter.items.add(new FeedbackAdapter.FeedbackItem(option.id, option.name, option.count));
                    }
                }
            } else {
                i = feedbackResponseData.id;
                str = feedbackResponseData.name;
            }
        }
        // The remembered 11000 entry is added last, with count 0. Example: groups [id 1 with
        // options x and y, id 11000 named n] give items x, y, then (11000, n, 0).
        if (i != 0) {
            adapter.items.add(new FeedbackAdapter.FeedbackItem(i, str, 0));
        }
        feedbackPanel.mainList = (ListView) inflate.findViewById(R.id.feedback_list);
        feedbackPanel.mainList.setAdapter(feedbackPanel.mainAdapter);
        // The slide lasts 300 ms. Clearing first cancels any running animation, so the new one
        // starts from the beginning.
        animation.setDuration(300);
        feedbackPanel.container.clearAnimation();
        feedbackPanel.container.startAnimation(animation);
    }

    /**
     * Null presenter or empty JSON is ignored. Only JSON whose template type is 21 is loaded,
     * through the presenter's event handler.
     */
    public void showOutsideAd(CupidConstants.OutsideAdType outsideAdType, String str) {
        PlayerLog.logRemote(TAG_AD_MAIN, TAG_QY_AD_FACADE, " showOutsideAd outsideAdType:", outsideAdType, ", adJson:", str);
        if (!(mQYAdPresenter == null || StringUtils.isEmpty(str))) {
            AdDataProxyHandler adDataProxyHandler = mQYAdPresenter.adEventHandler;
            if (AdDataProxyHandler.getTemplateType(str) == 21) {
                adDataProxyHandler.loadOutsideAd(outsideAdType, str);
            }
        }
    }

    public void showRollAdUI() {
    }

    public void switchToPip(boolean z) {
    }

    public void unRegisterSensorListenerIfNeed() {
    }

    /**
     * Applies container data per ad type key. Key 0 notifies the roll ad manager. Keys 21 and 32
     * reset the matching container view inside the presenter's ad view and refresh its manager.
     * Other keys are only logged. Null values are skipped, and a null presenter or empty map does
     * nothing.
     */
    public void updateAdContainerSize(Map<Integer, AdContainerData> map) {
        View view2;
        if (mQYAdPresenter != null && !DataChecks.isMapEmpty(map)) {
            for (Map.Entry<Integer, AdContainerData> next : map.entrySet()) {
                int intValue = ((Integer) next.getKey()).intValue();
                AdContainerData adContainerData = (AdContainerData) next.getValue();
                if (adContainerData != null) {
                    PlayerLog.logDebug("PLAY_SDK_AD_MAIN", "{QYAdPresenter}",
                            " adType:" + intValue + QYAdType.adTypeToString(intValue) + ", " + adContainerData);
                    if (intValue == 0) {
                        if (mQYAdPresenter.rollAdManager != null) {
                            mQYAdPresenter.rollAdManager.onAdContainerSizeChanged();
                        }
                    } else if (mQYAdPresenter.adView != null) {
                        if (intValue == 21) {
                            view2 = (ViewGroup) mQYAdPresenter.adView.findViewById(R.id.player_module_common_overlay_container);
                        } else if (intValue == 32) {
                            view2 = (ViewGroup) mQYAdPresenter.adView.findViewById(R.id.player_module_whole_corner_container);
                        } else {
                            view2 = null;
                        }
                        // Only containers whose layout params carry margins are changed. Otherwise
                        // the data is not stored and no refresh happens.
                        if (!(view2 == null || !(view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                            // Width, height, left margin and top margin all become 0, whatever the
                            // container had before.
                            marginLayoutParams.width = 0;
                            marginLayoutParams.height = 0;
                            marginLayoutParams.leftMargin = 0;
                            marginLayoutParams.topMargin = 0;
                            view2.setLayoutParams(marginLayoutParams);
                            // Stored per ad type in the presenter's extras, replacing any earlier
                            // entry for that type.
                            mQYAdPresenter.adExtras.put(Integer.valueOf(intValue), adContainerData);
                            if (intValue == 21) {
                                Math.round(0.0F);
                            }
                            // Type 21 refreshes the overlay manager and type 32 refreshes the
                            // shared ad container, each only if that manager exists.
                            if (intValue == 21 && mQYAdPresenter.pointAdManager != null) {
                                OverlayAdController pointAdManager = mQYAdPresenter.pointAdManager;
                                Math.round(0.0F);
                                Math.round(0.0F);
                                pointAdManager.onOverlayRefresh();
                            } else if (intValue == 32 && mQYAdPresenter.sharedAdManager != null) {
                                SharedAdController sharedAdManager = mQYAdPresenter.sharedAdManager;
                                Math.round(0.0F);
                                Math.round(0.0F);
                                sharedAdManager.refreshContainer();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null JSON is ignored. Otherwise its text is logged and sent to Cupid as an info-update event
     * for this vvId.
     */
    public void updateCupidVVStatus(int vvId, JSONObject jSONObject) {
        if (jSONObject != null) {
            PlayerLog.logRemote(TAG_AD_SPORTS_LIVE_OVERLAY, TAG_QY_AD_FACADE, "updateCupidVVStatus. vvId:",
                    vvId, "; cupidJson:", jSONObject.toString());
            Cupid.onVVEvent(vvId, VVEvent.VV_EVENT_INFO_UPDATE.value(), jSONObject.toString());
        }
    }
}
