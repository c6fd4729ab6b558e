/*
 * Mutable holder for one pre-roll creative: it starts with every field at its Java default (null
 * text and lists, 0 numbers, false flags), and a parser calls one setter for each key it reads.
 * Each setter only assigns its field, with no checks or conversion, and a second call replaces the
 * first value. packageName is the only value with a getter here.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import app.cupid.model.BranchAdInfo;

import java.util.ArrayList;

/**
 * The creative of a pre-roll (and similar) ad as the ad json gives it: the ad and slot
 * type, landing and app data, vip texts, push, award and interaction settings.
 */
public class PreAD {

    /**
     * jUrl and adUrl are separate text fields; setting one leaves the other as it was.
     */
    private String jUrl;
    /**
     * adType and slotType are plain ints with no range check, so any value read is stored,
     * negative ones included; both are 0 until set.
     */
    private int adType;
    private int slotType;
    /**
     * All the app fields are text; packageName is the only one that can be read back through this
     * class.
     */
    private String appQipuId;
    private String packageName;
    private String tips;
    private String appleId;
    private String appName;
    private String appIcon;
    private String appDescription;
    /**
     * The three vip values are independent, so a parser may set the title without the short title
     * or logo, which then stay null.
     */
    private String vipTitle;
    private String adUrl;
    private String vipShortTitle;
    private String vipLogo;
    /**
     * needPushToMobile defaults to false; the push title, image and tip position are held whatever
     * that flag says, and nothing here ties them together.
     */
    private boolean needPushToMobile;
    private String pushTitle;
    private String pushImageUrl;
    private String pushTipPosition;
    private String buttonTitle;
    /**
     * An int code that is 0 until set; this class gives no meaning to any value.
     */
    private int interactiveStyle;
    private String playSource;
    private boolean enableSound;
    /**
     * deeplink holds the text and deeplinkNewFlag a separate int; setting the link does not touch
     * the flag, which stays 0 unless it is set.
     */
    private String deeplink;
    private int deeplinkNewFlag;
    private String detailPage;
    private String background;
    private boolean needAdBadge;
    /**
     * The three promotion values are text, so leading zeros or non-digit characters are kept as
     * read.
     */
    private String promotionId;
    private String promotionChannelId;
    private String promotionSubtype;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored as they come.
     */
    private int needSubscribeButton;
    private String detailImageStyle;
    private boolean autoOpenLandingPage;
    /**
     * The four scale values are doubles with no range check; they stay 0.0 until set and are not
     * tied to width and height below.
     */
    private double xScale;
    private double yScale;
    private double maxWidthScale;
    private double maxHeightScale;
    /**
     * width and height are ints that default to 0 and are stored with no unit conversion.
     */
    private int width;
    private int height;
    /**
     * actionImageUrl and actionType are separate from the act fields further down, and each is set
     * on its own.
     */
    private String actionImageUrl;
    private int actionType;
    /**
     * The five award texts default to null and are set one by one, so an ad with only some award
     * keys leaves the rest null.
     */
    private String awardTitle;
    private String awardCardTitle;
    private String awardDetailPage;
    private String awardIcon;
    private String awardCardIcon;
    private String title;
    private String overlayImgUrl;
    private String webviewTitle;
    /**
     * interTouchTime and interTouchEndTime are set by separate calls, so one can be set while the
     * other stays 0; no order between them is enforced here.
     */
    private int interTouchTime;
    private int interTouchEndTime;
    private String actTvId;
    private String lpShowType;
    private String actUrl;
    /**
     * actType, wrigglePost, actAngle and the act point values are ints kept as read; the portrait
     * and landscape values are held apart, so each orientation has its own.
     */
    private int actType;
    private int wrigglePost;
    private int actAngle;
    private int actPointsPortrait;
    private int actPointsLandScape;
    private String creativeTitle;
    private int actDuration;
    /**
     * Like the touch times, titleStartTime and titleEndTime are independent ints that default to
     * 0.
     */
    private int titleStartTime;
    private int titleEndTime;
    /**
     * minA, lteMs and gteTimes are plain ints stored as given and are 0 until set.
     */
    private int minA;
    private int lteMs;
    private int gteTimes;
    /**
     * The two lottie ids are text kept as read; filePath is text too, with no check that the path
     * exists.
     */
    private String tipLottieId;
    private String btnLottieId;
    private String filePath;
    /**
     * Both lists start null rather than empty, so when a parser never calls their setters they
     * stay null.
     */
    private ArrayList<String> detailImageUrls;
    private ArrayList<BranchAdInfo> branchAds;

    /**
     * Keeps the field's lower-case first letter after "set", as setxScale and setyScale do; under
     * the JavaBeans naming rule setxScale maps to the property xScale, while setXScale would map
     * to XScale.
     */
    public void setjUrl(String jUrl) {
        this.jUrl = jUrl;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setAppQipuId(String appQipuId) {
        this.appQipuId = appQipuId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setVipShortTitle(String vipShortTitle) {
        this.vipShortTitle = vipShortTitle;
    }

    public void setVipLogo(String vipLogo) {
        this.vipLogo = vipLogo;
    }

    public void setNeedPushToMobile(boolean needPushToMobile) {
        this.needPushToMobile = needPushToMobile;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushImageUrl(String pushImageUrl) {
        this.pushImageUrl = pushImageUrl;
    }

    public void setPushTipPosition(String pushTipPosition) {
        this.pushTipPosition = pushTipPosition;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setInteractiveStyle(int interactiveStyle) {
        this.interactiveStyle = interactiveStyle;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDeeplinkNewFlag(int deeplinkNewFlag) {
        this.deeplinkNewFlag = deeplinkNewFlag;
    }

    public void setDetailPage(String detailPage) {
        this.detailPage = detailPage;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionChannelId(String promotionChannelId) {
        this.promotionChannelId = promotionChannelId;
    }

    public void setPromotionSubtype(String promotionSubtype) {
        this.promotionSubtype = promotionSubtype;
    }

    public void setNeedSubscribeButton(int needSubscribeButton) {
        this.needSubscribeButton = needSubscribeButton;
    }

    public void setDetailImageStyle(String detailImageStyle) {
        this.detailImageStyle = detailImageStyle;
    }

    public void setAutoOpenLandingPage(boolean autoOpenLandingPage) {
        this.autoOpenLandingPage = autoOpenLandingPage;
    }

    public void setxScale(double xScale) {
        this.xScale = xScale;
    }

    public void setyScale(double yScale) {
        this.yScale = yScale;
    }

    public void setMaxWidthScale(double maxWidthScale) {
        this.maxWidthScale = maxWidthScale;
    }

    public void setMaxHeightScale(double maxHeightScale) {
        this.maxHeightScale = maxHeightScale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setActionImageUrl(String actionImageUrl) {
        this.actionImageUrl = actionImageUrl;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public void setAwardCardTitle(String awardCardTitle) {
        this.awardCardTitle = awardCardTitle;
    }

    public void setAwardDetailPage(String awardDetailPage) {
        this.awardDetailPage = awardDetailPage;
    }

    public void setAwardIcon(String awardIcon) {
        this.awardIcon = awardIcon;
    }

    public void setAwardCardIcon(String awardCardIcon) {
        this.awardCardIcon = awardCardIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOverlayImgUrl(String overlayImgUrl) {
        this.overlayImgUrl = overlayImgUrl;
    }

    public void setWebviewTitle(String webviewTitle) {
        this.webviewTitle = webviewTitle;
    }

    public void setInterTouchTime(int interTouchTime) {
        this.interTouchTime = interTouchTime;
    }

    public void setInterTouchEndTime(int interTouchEndTime) {
        this.interTouchEndTime = interTouchEndTime;
    }

    public void setActTvId(String actTvId) {
        this.actTvId = actTvId;
    }

    public void setLpShowType(String lpShowType) {
        this.lpShowType = lpShowType;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setWrigglePost(int wrigglePost) {
        this.wrigglePost = wrigglePost;
    }

    public void setActAngle(int actAngle) {
        this.actAngle = actAngle;
    }

    public void setActPointsPortrait(int actPointsPortrait) {
        this.actPointsPortrait = actPointsPortrait;
    }

    public void setActPointsLandScape(int actPointsLandScape) {
        this.actPointsLandScape = actPointsLandScape;
    }

    public void setCreativeTitle(String creativeTitle) {
        this.creativeTitle = creativeTitle;
    }

    public void setActDuration(int actDuration) {
        this.actDuration = actDuration;
    }

    public void setTitleStartTime(int titleStartTime) {
        this.titleStartTime = titleStartTime;
    }

    public void setTitleEndTime(int titleEndTime) {
        this.titleEndTime = titleEndTime;
    }

    public void setMinA(int minA) {
        this.minA = minA;
    }

    public void setLteMs(int lteMs) {
        this.lteMs = lteMs;
    }

    public void setGteTimes(int gteTimes) {
        this.gteTimes = gteTimes;
    }

    public void setTipLottieId(String tipLottieId) {
        this.tipLottieId = tipLottieId;
    }

    public void setBtnLottieId(String btnLottieId) {
        this.btnLottieId = btnLottieId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here;
     * passing null clears the field.
     */
    public void setDetailImageUrls(ArrayList<String> detailImageUrls) {
        this.detailImageUrls = detailImageUrls;
    }

    /**
     * As with the image list, the branch ad list is kept by reference and null is accepted.
     */
    public void setBranchAds(ArrayList<BranchAdInfo> branchAds) {
        this.branchAds = branchAds;
    }
}
