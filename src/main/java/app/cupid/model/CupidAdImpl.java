/*
 * Holds the values of one ad in mutable fields, each filled through its own setter, and every
 * setter stores its argument unchanged, with no check, conversion or copy. Eight setters write
 * fields inherited from CupidAD (adId, templateType, clickThroughType, deliverType, adExtrasInfo,
 * creativeObject, feedbackCategoryDatas, type), and the rest write the protected fields declared
 * here. A field whose setter is never called keeps its Java default of 0, 0.0, false or null. T is
 * the type of the creative object, so each ad carries one creative of the type given when the ad
 * is created.
 */
package app.cupid.model;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.norvabex.cupid.constant.CupidClickThroughType;

import java.util.ArrayList;

/**
 * The ad that the Cupid JSON parsers (CupidJsonParser, PreAdParser) fill: the base ad's values and
 * every further value that the ad JSON carries, under the key it is read from.
 */
public class CupidAdImpl<T> extends CupidAD<T> {

    /**
     * Ints such as this one are stored as passed, so a zero or negative value from the caller is
     * kept rather than replaced by a default.
     */
    protected int duration;
    protected int cacheCreative;
    /**
     * Enum form of the click type, kept apart from the inherited int clickThroughType:
     * setAdClickType and setClickThroughType each write only their own field, so a caller that
     * sets one leaves the other at its default (null or 0).
     */
    protected CupidClickThroughType adClickType;
    protected String clickThroughUrl;
    protected int skippableTime;
    protected int dspType;
    protected String dspName;
    protected int videoType;
    protected boolean needHideOtherAds;
    protected String tunnel;
    protected int showInterval;
    protected int showDuration;
    protected int orderItemType;
    /**
     * Proportions here (this and maxviewProportion) are doubles while most counts and durations
     * are ints, and each setter takes the same type as its field, so no rounding happens on the
     * way in.
     */
    protected double displayProportion;
    protected boolean needDialog;
    protected int orderChargeType;
    protected int halfOverlaySwitch;
    protected int halfPauseShow;
    protected boolean targetAd;
    protected String preLoadUrl;
    protected int h5UpdateFrequency;
    protected int attachCreative;
    protected String attachCreativeUrl;
    protected String attachButtonTitle;
    protected int attachCreativeDelay;
    protected String h5FeedbackInfo;
    protected String liveRoomQipuId;
    protected String liveProgramQipuId;
    protected String liveAnchorId;
    protected int liveFollowState;
    protected int actionType;
    protected String appQipuId;
    protected String negativeFeedbackConfigs;
    /**
     * The only long among the fields declared here; setKey takes a long, so the value is not
     * narrowed.
     */
    protected long key;
    protected String adZoneId;
    protected boolean acceleratable;
    /**
     * Filled by setIsShowCard, whose name differs from this field's.
     */
    protected int showCard;
    protected int guideShowDuration;
    /**
     * A boolean, unlike hasSkipRollCard below, which is an int filled by its own setter.
     */
    protected boolean hasSkipRoll;
    protected int hasSkipRollCard;
    protected int totalSkippableTime;
    protected int totalNumberOfAds;
    protected int totalSlotDuration;
    protected String toast;
    protected int autoOpenType;
    protected String autoOpenUrl;
    protected int limitAutoOpen;
    protected int autoOpenIsInnerH5;
    protected int maxviewDuration;
    protected double maxviewProportion;
    protected int cloudGaming;
    protected String cloudGameRegis;
    protected int creativeOrientation;
    protected int showBanner;
    protected int live;
    protected int autoOpenFullScreenType;
    protected boolean enableDownloadForDownloadTypeAd;
    protected boolean enableWebviewForDownloadTypeAd;
    protected boolean forceQuitFullScreenForDownloadAd;
    protected String cloudGameBtnTitle;
    protected boolean showCloudGameBtn;
    protected boolean showDownloadGameButton;

    /**
     * Returns the field as stored, so it is null until setClickThroughUrl is called, and null
     * again if null was passed to it.
     */
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    /**
     * Writes the inherited adId; this class declares no field of that name, so the value lands in
     * CupidAD's own state.
     */
    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCacheCreative(int cacheCreative) {
        this.cacheCreative = cacheCreative;
    }

    /**
     * Stores the raw int in the inherited clickThroughType and leaves adClickType untouched, so a
     * caller that needs both forms must call both setters.
     */
    public void setClickThroughType(int clickThroughType) {
        this.clickThroughType = clickThroughType;
    }

    public void setAdClickType(CupidClickThroughType adClickType) {
        this.adClickType = adClickType;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public void setSkippableTime(int skippableTime) {
        this.skippableTime = skippableTime;
    }

    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setNeedHideOtherAds(boolean needHideOtherAds) {
        this.needHideOtherAds = needHideOtherAds;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    /**
     * deliverType is inherited too, like adId and templateType.
     */
    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setOrderItemType(int orderItemType) {
        this.orderItemType = orderItemType;
    }

    public void setDisplayProportion(double displayProportion) {
        this.displayProportion = displayProportion;
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /**
     * Stores the extras text as one string in the inherited field; nothing here parses it.
     */
    public void setAdExtrasInfo(String adExtrasInfo) {
        this.adExtrasInfo = adExtrasInfo;
    }

    public void setOrderChargeType(int orderChargeType) {
        this.orderChargeType = orderChargeType;
    }

    public void setHalfOverlaySwitch(int halfOverlaySwitch) {
        this.halfOverlaySwitch = halfOverlaySwitch;
    }

    public void setHalfPauseShow(int halfPauseShow) {
        this.halfPauseShow = halfPauseShow;
    }

    public void setTargetAd(boolean targetAd) {
        this.targetAd = targetAd;
    }

    public void setPreLoadUrl(String preLoadUrl) {
        this.preLoadUrl = preLoadUrl;
    }

    public void setH5UpdateFrequency(int h5UpdateFrequency) {
        this.h5UpdateFrequency = h5UpdateFrequency;
    }

    public void setAttachCreative(int attachCreative) {
        this.attachCreative = attachCreative;
    }

    public void setAttachCreativeUrl(String attachCreativeUrl) {
        this.attachCreativeUrl = attachCreativeUrl;
    }

    public void setAttachButtonTitle(String attachButtonTitle) {
        this.attachButtonTitle = attachButtonTitle;
    }

    public void setAttachCreativeDelay(int attachCreativeDelay) {
        this.attachCreativeDelay = attachCreativeDelay;
    }

    public void setH5FeedbackInfo(String h5FeedbackInfo) {
        this.h5FeedbackInfo = h5FeedbackInfo;
    }

    public void setLiveRoomQipuId(String liveRoomQipuId) {
        this.liveRoomQipuId = liveRoomQipuId;
    }

    public void setLiveProgramQipuId(String liveProgramQipuId) {
        this.liveProgramQipuId = liveProgramQipuId;
    }

    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
    }

    public void setLiveFollowState(int liveFollowState) {
        this.liveFollowState = liveFollowState;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAppQipuId(String appQipuId) {
        this.appQipuId = appQipuId;
    }

    /**
     * Typed by T, so the compiler only accepts the creative type this ad was declared with; for
     * example, a CupidAdImpl<BannerCreative> takes only a BannerCreative.
     */
    public void setCreativeObject(T creativeObject) {
        this.creativeObject = creativeObject;
    }

    public void setNegativeFeedbackConfigs(String negativeFeedbackConfigs) {
        this.negativeFeedbackConfigs = negativeFeedbackConfigs;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * ad.
     */
    public void setFeedbackCategoryDatas(ArrayList<FeedbackResponseData> feedbackCategoryDatas) {
        this.feedbackCategoryDatas = feedbackCategoryDatas;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }

    public void setAcceleratable(boolean acceleratable) {
        this.acceleratable = acceleratable;
    }

    /**
     * Writes showCard; the int is stored as it is and is not reduced to true or false.
     */
    public void setIsShowCard(int showCard) {
        this.showCard = showCard;
    }

    public void setGuideShowDuration(int guideShowDuration) {
        this.guideShowDuration = guideShowDuration;
    }

    public void setHasSkipRoll(boolean hasSkipRoll) {
        this.hasSkipRoll = hasSkipRoll;
    }

    public void setHasSkipRollCard(int hasSkipRollCard) {
        this.hasSkipRollCard = hasSkipRollCard;
    }

    public void setTotalSkippableTime(int totalSkippableTime) {
        this.totalSkippableTime = totalSkippableTime;
    }

    public void setTotalNumberOfAds(int totalNumberOfAds) {
        this.totalNumberOfAds = totalNumberOfAds;
    }

    public void setTotalSlotDuration(int totalSlotDuration) {
        this.totalSlotDuration = totalSlotDuration;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setAutoOpenType(int autoOpenType) {
        this.autoOpenType = autoOpenType;
    }

    public void setAutoOpenUrl(String autoOpenUrl) {
        this.autoOpenUrl = autoOpenUrl;
    }

    public void setLimitAutoOpen(int limitAutoOpen) {
        this.limitAutoOpen = limitAutoOpen;
    }

    public void setAutoOpenIsInnerH5(int autoOpenIsInnerH5) {
        this.autoOpenIsInnerH5 = autoOpenIsInnerH5;
    }

    public void setMaxviewDuration(int maxviewDuration) {
        this.maxviewDuration = maxviewDuration;
    }

    public void setMaxviewProportion(double maxviewProportion) {
        this.maxviewProportion = maxviewProportion;
    }

    public void setCloudGaming(int cloudGaming) {
        this.cloudGaming = cloudGaming;
    }

    public void setCloudGameRegis(String cloudGameRegis) {
        this.cloudGameRegis = cloudGameRegis;
    }

    public void setCreativeOrientation(int creativeOrientation) {
        this.creativeOrientation = creativeOrientation;
    }

    public void setShowBanner(int showBanner) {
        this.showBanner = showBanner;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public void setAutoOpenFullScreenType(int autoOpenFullScreenType) {
        this.autoOpenFullScreenType = autoOpenFullScreenType;
    }

    /**
     * Writes the inherited type field, which is separate from templateType, videoType, dspType and
     * actionType.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each of these three download flags is independent; setting one leaves the other two
     * unchanged.
     */
    public void setEnableDownloadForDownloadTypeAd(boolean enableDownloadForDownloadTypeAd) {
        this.enableDownloadForDownloadTypeAd = enableDownloadForDownloadTypeAd;
    }

    public void setEnableWebviewForDownloadTypeAd(boolean enableWebviewForDownloadTypeAd) {
        this.enableWebviewForDownloadTypeAd = enableWebviewForDownloadTypeAd;
    }

    public void setForceQuitFullScreenForDownloadAd(boolean forceQuitFullScreenForDownloadAd) {
        this.forceQuitFullScreenForDownloadAd = forceQuitFullScreenForDownloadAd;
    }

    public void setCloudGameBtnTitle(String cloudGameBtnTitle) {
        this.cloudGameBtnTitle = cloudGameBtnTitle;
    }

    public void setShowCloudGameBtn(boolean showCloudGameBtn) {
        this.showCloudGameBtn = showCloudGameBtn;
    }

    /**
     * Like the other boolean flags, this one stays false until its setter is called.
     */
    public void setShowDownloadGameButton(boolean showDownloadGameButton) {
        this.showDownloadGameButton = showDownloadGameButton;
    }
}
