/*
 * Mutable holder of the ad parameters passed through the player. It covers ad id and zone,
 * click-through type and url, deeplink and apk download data, the advertised app, the originating
 * page, cloud game button data and a set of display and download switches. All fields are public
 * and are set directly by callers. The copy constructor duplicates an instance field by field.
 * CupidAdPingbackParams reads the click-through type, package name and apk url from it to decide
 * whether to check app installation.
 */
package com.iqiyi.video.qyplayersdk.model.cupid;

public class PlayerCupidAdParams {
    /**
     * Starts at 0, which equals FROM_PAGE_TYPE_UNKNOW, while the named page types run from 100 to
     * 105; it is a separate field from mCupidFromPageType, and the copy constructor carries both.
     */
    public int fromPageType = 0;
    public static final int FROM_PAGE_TYPE_UNKNOW = 0;
    public static final int FROM_PAGE_TYPE_FULL_PLAYER = 100;
    public static final int FROM_PAGE_TYPE_HALF_PLAYER = 101;
    public static final int FROM_PAGE_TYPE_HOT_FULL_PLAYER = 102;
    public static final int FROM_PAGE_TYPE_HOT_HALF_PLAYER = 103;
    public static final int FROM_PAGE_TYPE_OUTSITE_PLAYER = 104; //横屏外层
    public static final int FROM_PAGE_TYPE_SHORT_CARD = 105; //短视频卡片页
    public int cloudGaming;
    public String cloudGameRegis;
    public String cloudGameBtnTitle;
    public boolean showCloudGameBtn;
    public boolean showDownloadGameButton;


    /**
     * Defaults for a freshly constructed instance: download for download-type ads and the download
     * button on; the webview, forced fullscreen exit, award detail and ad repository options off.
     */
    public boolean mEnableDownloadForDownloadTypeAd = true;
    public boolean mEnableWebviewForDownloadTypeAd = false;
    public boolean mForceQuitFullScreenForDownloadAd = false;
    public boolean mEnableAwardDetailForDownloadAd = false;
    public boolean mShowDownloadButton = true;
    public boolean useDataFromAdRepository = false;

    public int mAdId;
    public String mAdZoneId;
    /**
     * CupidAdPingbackParams compares this against the deeplink, direct-download and webview
     * click-through type values to decide whether to probe app installation.
     */
    public int mCupidClickThroughType;
    public String mCupidClickThroughUrl;
    public int mCupidType;
    public String mCupidTunnel;
    public String mQiXiuAdType;
    public String mGamaCenterAdType;
    public String mVideoAlbumId;
    public String mVideoTvId;
    public String mQipuId;
    public String mAppName;
    public String mAppIcon;
    /**
     * An empty value makes CupidAdPingbackParams skip the install check, leaving the status
     * unknown.
     */
    public String mPackageName;
    public int mDeliverType;
    public boolean mIsShowHalf;
    public String mPlaySource;
    public int mScaleType;
    public String mDetailPage;
    public String mTitle;
    public String mDeeplink;
    public int mDeeplinkNewFlag;
    /**
     * Consulted by CupidAdPingbackParams only for webview click-throughs, where a non-empty url
     * turns the install check on.
     */
    public String mApkDownloadUrl;
    public int mCupidFromPageType = 0;
    public String mCupidCardId;
    public int mOrderItemType;
    public boolean mNeedDialog;
    public String mAdExtrasInfo;
    public boolean mForbidScheme;
    public int mOrderChargeType;
    public String mAwardDetailPage;
    public String mWebviewTitle;
    public String negativeFeedbackConfigs;
    public String lpShowType;

    /**
     * Leaves every field at its declared default, so ints not given one start at 0, strings at
     * null and booleans at false.
     */
    public PlayerCupidAdParams() {
    }

    /**
     * Builds a one-off log description of a subset of fields, with a line break before the
     * forced-fullscreen flag; the cloud game fields and ids such as album, tv and qipu id are not
     * included.
     */
    @Override
    public String toString() {
        return "mAdId: " + mAdId +
                ", mAdZoneId: " + mAdZoneId +
                ", mCupidClickThroughType: " + mCupidClickThroughType +
                ", mCupidType: " + mCupidType +
                ", mDeliverType: " + mDeliverType +
                ", mCupidClickThroughUrl: " + mCupidClickThroughUrl +
                ", mAppName: " + mAppName +
                ", mPackageName: " + mPackageName +
                ", mDetailPage: " + mDetailPage +
                ", mTitle: " + mTitle +
                ", mNeedDialog: " + mNeedDialog +
                ", mApkDownloadUrl: " + mApkDownloadUrl +
                ", mEnableDownloadForDownloadTypeAd: " + mEnableDownloadForDownloadTypeAd +
                ", mEnableWebviewForDownloadTypeAd: " + mEnableWebviewForDownloadTypeAd +
                "\n, mForceQuitFullScreenForDownloadAd: " + mForceQuitFullScreenForDownloadAd +
                ", mDeeplink: " + mDeeplink +
                ", mOrderItemType: " + mOrderItemType +
                ", mIsShowHalf: " + mIsShowHalf +
                ", mOrderChargeType: " + mOrderChargeType +
                ", mAwardDetailPage" + mAwardDetailPage +
                ", lpShowType: " + lpShowType +
                ", fromPageType: " + fromPageType;
    }

    /**
     * Copies every instance field from params one at a time, so a field added to the class must
     * also be added here, or copies will fall back to its default. Strings are shared by
     * reference, but Java strings are immutable, so source and copy still change independently. A
     * null params throws NullPointerException on the first read.
     */
    public PlayerCupidAdParams(PlayerCupidAdParams params) {
        mAdId = params.mAdId;
        mAdZoneId = params.mAdZoneId;
        mCupidClickThroughType = params.mCupidClickThroughType;
        mCupidClickThroughUrl = params.mCupidClickThroughUrl;
        mCupidType = params.mCupidType;
        mCupidTunnel = params.mCupidTunnel;
        mQiXiuAdType = params.mQiXiuAdType;
        mGamaCenterAdType = params.mGamaCenterAdType;
        mVideoAlbumId = params.mVideoAlbumId;
        mVideoTvId = params.mVideoTvId;
        mQipuId = params.mQipuId;
        mAppName = params.mAppName;
        mAppIcon = params.mAppIcon;
        mPackageName = params.mPackageName;
        mDeliverType = params.mDeliverType;
        mIsShowHalf = params.mIsShowHalf;
        mPlaySource = params.mPlaySource;
        mScaleType = params.mScaleType;
        mDetailPage = params.mDetailPage;
        mTitle = params.mTitle;
        mDeeplink = params.mDeeplink;
        mDeeplinkNewFlag = params.mDeeplinkNewFlag;
        mApkDownloadUrl = params.mApkDownloadUrl;
        mCupidFromPageType = params.mCupidFromPageType;
        mCupidCardId = params.mCupidCardId;
        mOrderItemType = params.mOrderItemType;
        mNeedDialog = params.mNeedDialog;
        mAdExtrasInfo = params.mAdExtrasInfo;
        mEnableDownloadForDownloadTypeAd = params.mEnableDownloadForDownloadTypeAd;
        mEnableWebviewForDownloadTypeAd = params.mEnableWebviewForDownloadTypeAd;
        mForceQuitFullScreenForDownloadAd = params.mForceQuitFullScreenForDownloadAd;
        mEnableAwardDetailForDownloadAd = params.mEnableAwardDetailForDownloadAd;
        mForbidScheme = params.mForbidScheme;
        mShowDownloadButton = params.mShowDownloadButton;
        mOrderChargeType = params.mOrderChargeType;
        mAwardDetailPage = params.mAwardDetailPage;
        mWebviewTitle = params.mWebviewTitle;
        cloudGaming = params.cloudGaming;
        cloudGameRegis = params.cloudGameRegis;
        cloudGameBtnTitle = params.cloudGameBtnTitle;
        showCloudGameBtn = params.showCloudGameBtn;
        showDownloadGameButton = params.showDownloadGameButton;
        negativeFeedbackConfigs = params.negativeFeedbackConfigs;
        useDataFromAdRepository = params.useDataFromAdRepository;
        lpShowType = params.lpShowType;
        fromPageType = params.fromPageType;
    }
}
