/*
 * Holds the settings for one web-view page (URL, title bar, status bar, ad, download and plugin
 * options) and carries them across a Parcel. Callers fill a Builder through chained setters or its
 * public fields. build() passes every value by position to the long constructor, then sets
 * mShowLoading and calls UrlParamHelper.applyWebViewParams with the load URL and the new object.
 * writeToParcel writes the superclass part and then this class's fields in a fixed order. CREATOR
 * reads them back in that same order, with booleans stored as 1/0 ints. toString prints the fields
 * as label/value text.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;

/**
 * Adds page, title-bar, status-bar, ad, download and plugin flags to the inherited
 * QYWebContainerConf settings. Fields such as mUrl, mTitleText, mLockTitleText, mTitleBarStyle and
 * the navigation-bar colors are assigned below but not declared here, so Java resolves them to the
 * superclass. Every field is public and mutable, so any holder can change a value after build(); a
 * copy made through a Parcel holds only what writeToParcel wrote at that moment.
 */
public class CommonWebViewConfiguration extends QYWebContainerConf {

    /**
     * Like every boolean field in this class's parcel layout, it is written as the int 1 or 0 and
     * read back as true only when the int equals 1.
     */
    public boolean mFinishToMainActivity ;
    public boolean mDisableAutoAddParams;

    public boolean mDisableAutoAddUnsafeParams ;
    public boolean mFilterToNativePlayer;
    public boolean mShowOrigin;
    public boolean mUseOldJavaScriptOrScheme;

    /**
     * Separate from mImmersion below: each has its own constructor argument, parcel slot and
     * Builder setter, and toString prints this one under the label mIsImmersion.
     */
    public boolean mIsImmersionMode;//是否是沉浸式
    public boolean mIsShouldAddJs;//注入commonJs

    public boolean mIsOnlyInvokeVideo;
    public boolean mDisableHardwareAcceleration;
    public boolean mShouldLoadPageInBg;  //默认 false

    /**
     * True unless Builder.setIsCatchJSError(false) is called, because the Builder field starts at
     * true.
     */
    public boolean mIsCatchJSError ;

    /**
     * Free text passed through unchanged. Builder also has a boolean named orientation, but that
     * value ends up in mIsPortrait, not here.
     */
    public String mScreenOrientation;

    public String mPlaySource;

    public String mADMonitorExtra;

    public String mServerId;

    /**
     * Both ad-app strings stay null unless their Builder setters are called. A null survives a
     * parcel round trip, because writeString and readString carry null.
     */
    public String mADAppName;
    public String mADAppIconUrl;


    /**
     * Builder starts this at the literal text "undefined", not null. setFinishBtnText can replace
     * it, with null included.
     */
    public String mNavigationBarFinishBtnText;
    /**
     * Set together with mTitleBarRightAction and mActionParaMeters by Builder.setTitleBarRightBtn.
     * All three stay null unless that call is made.
     */
    public String mTitleBarRightText;
    public String mTitleBarRightAction;
    /**
     * Null by default in Builder, unlike mDownloadUrl, which starts as an empty string.
     */
    public String mInjectJSUrl;
    public String mDownloadUrl;

    /**
     * Kept as an int rather than a boolean: the raw value is stored, parcelled with writeInt and
     * printed, so any code, not only 0 or 1, comes through intact. Builder leaves it at 0 unless
     * set.
     */
    public int mIsCommercial;

    /**
     * Another raw int passed through unchanged. The Builder field has no initializer, so it is 0
     * unless setForbidScheme is called.
     */
    public int mForbidScheme;

    public String mPackageName;
    public int mNavigationBarFinishBtnDrawableLeft;

    /**
     * Extra values for the title-bar right button; may be null. It is written with writeBundle and
     * read back with this class's class loader, so custom Parcelable values inside the Bundle can
     * be rebuilt when the Bundle is unpacked.
     */
    public Bundle mActionParaMeters;
    /**
     * Filled from Builder.orientation, which has no initializer, so this is false unless
     * setOrientation(true) is called.
     */
    public boolean mIsPortrait;
    public boolean mShowCloseBtn;

    /**
     * The Builder default is true, so the bottom button is requested unless
     * setShowBottomBtn(false) is called.
     */
    public boolean mShowBottomBtn;
    public String mAdExtrasInfo;

    public boolean mNeedAudio;
    /**
     * The Builder default is true, so a built object has this flag on unless
     * setStatusBarSameColor(false) is called.
     */
    public boolean mStatusBarSameColor;
    public boolean mNeedFinishWebKit;
    public boolean mUseNewMenuColor; //是否使用新的导航栏标题颜色

    /**
     * The three entrance strings are stored as given. Builder starts each at an empty string, so
     * they are non-null unless null is passed to a setter.
     */
    public String mEntrancesClass;
    public String mFirstEntrance;
    public String mSecondEntrance;

    /**
     * Set only by Builder.setImmersion; it is independent of mIsImmersionMode.
     */
    public boolean mImmersion;

    /**
     * Receives Builder.isOnlineService through the constructor argument of the same name.
     */
    public boolean mIsOnlineServie;
    /**
     * Builder default is -1. It is a raw int, parcelled and printed as is.
     */
    public int mStatusbarFontBlack;//状态栏字体颜色

    public boolean mThemeTransparent;
    public int mStatusBarStartColor;//状态栏渐变 开始颜色
    public int mStatusBarEndColor;//状态栏渐变 结束颜色
    /**
     * Builder starts this at 100, unlike the two gradient colors above, which start at 0.
     */
    public int mTitleBarIconColor;//标题栏图标颜色

    public String mExperienceUrl;

    public String mExperienceTitle;

    public boolean mHideShareBtn;

    public boolean mShouldDownLoadAuto;

    public boolean mForbidDownLoadOrJump;

    /**
     * Animation values are raw ints. Builder.setEnterAnimAnimal and setExitAnimal fill this field
     * and mExitAnim; both default to 0.
     */
    public int mEnterAnimAnimal;

    public int mExitAnim;

    public String mNegativeFeedBackData;

    public boolean mHidePregessBar;

    public String mAPPUA;

    /**
     * Builder default is -1; stored and parcelled without any check.
     */
    public int mJumpType;
    public boolean mFitSideScroll;//是否支持边滑边切换

    public boolean mSupportRefresh;
    public int mDownloadBtnColor ;//下载按钮背景颜色
    public int mPermissionTvColor ;//隐私政策字体颜色

    /**
     * An int, not a boolean. Builder default is 0, and Builder.getSkipDownloadDialog returns the
     * builder's copy before build().
     */
    public int mSkipDownloadDialog;//是否跳过下载弹窗

    /**
     * true : 检查url安全
     * false: 不检查 （默认）
     */
    public boolean mCheckUrlSecurity;

    public String mOriginUrlParams;

    /**
     * 注入的整理接口实现类
     */
    public String mPluginClassList;

    /**
     * Stored as given, next to mPluginClassList. Builder.addPluginClass builds that list as
     * comma-separated entries, each optionally followed by ;1.
     */
    public String mPluginConfigJSON;

    public boolean mSupportWBH5FaceVerify;

    public String mLocationPermissionNotification;

    /**
     * Builder starts both this and mOriginTextColor at -100 and passes them through unchanged.
     */
    public int mBodyBackgroundColor;//网页默认背景色

    public int mOriginTextColor;//网页原始字体色

    public boolean mShowViewBackBtn;

    public boolean mShowLoading;

    /**
     * Has no constructor argument and no slot in the parcel layout. Only this initializer and
     * createFromParcel set it, both to false, so an object rebuilt by CREATOR always has it false.
     */
    public boolean mPreCamera = false;

    /**
     * 启动来源
     */
    public String mLaunchFrom;

    /**
     * Copies each argument into its field by position. build() calls it with about a hundred
     * arguments, and many neighbours share a type, so swapping two arguments still compiles but
     * silently moves values. navigationBarTitleColor fills the inherited
     * mNavigationBarBackgroundColor, and isPortrait receives Builder.orientation. mShowLoading and
     * mPreCamera have no argument.
     */
    public CommonWebViewConfiguration(
            boolean finishToMainActivity, boolean disableAutoAddParams, boolean disableAutoAddUnsafeParams, boolean filterToNativePlayer,
            boolean showOrigin, boolean lockTitleText, boolean useOldJavaScriptOrScheme, boolean isImmersionMode, boolean isShouldAddJs,
            boolean isOnlyInvokeVideo, boolean disableHardwareAcceleration, boolean shouldLoadPageInBg,
            boolean isCatchJSError,String screenOrientation, String url, String titleText,
            String wndClassName, String wndClassPackageClassName,String playSource,String adMonitorExtra, String serverId,
            String adAppName,String adAppIconUrl, String bridgerClassName,String bridgerClassPackageClassName,
            String navigationBarFinishBtnText, String titleBarRightText,String titleBarRightAction,
            String injectJSUrl, String downloadUrl,
            int isCommercial, int forbidScheme, String packageName, int titleBarStyle,
            int navigationBarTitleColor, int navigationBarFinishButtonColor, int mNavigationBarFinishBtnDrawableLeft,
            int mTitleTextColor,int navigationBarCloseBtnColor,Bundle actionParaMeters,boolean isPortrait,
            boolean needCloseBtn,boolean needBottomBtn,String adExtrasInfo,boolean needAudio,
            boolean statusBarSameColor,boolean needFinishWebKit,boolean useNewMenuColor,String entrancesClass,String firstEntrance,String secondEntrance,
            boolean immersion,boolean isOnlineService,int statusbarFontBlack,int statusBarStartColor,int statusBarEndColor,int titleBarIconColor,boolean themeTransparent,
            String experienceUrl,String experienceTitle,boolean hideShareBtn,boolean shouldDownLoadAuto,boolean forbidDownLoadOrJump,
            int enterAnimAnimal,int exitAnim,String negativeFeedBackData,boolean hidePregessBar,
            String appUA,int jumpType,boolean isFitSideScroll, boolean supportRefresh, int downloadBtnColor,
            int permissionTvColor,int skipDownloadDialog,boolean mCheckUrlSecurity,String originUrlParams,
            String pluginClassList,String pluginConfigJSON,
            boolean supportWBH5FaceVerify, String locationPermissionNotification,
            int bodyBackgroundColor,int originTextColor, boolean ifNeedToShowViewBackBtn, String mLaunchFrom) {

        // Reset here because there is no argument for it. build() writes the real value after the
        // constructor returns.
        this.mShowLoading = false;
        this.mFinishToMainActivity = finishToMainActivity;
        this.mDisableAutoAddParams = disableAutoAddParams;
        this.mDisableAutoAddUnsafeParams = disableAutoAddUnsafeParams;
        this.mFilterToNativePlayer = filterToNativePlayer;
        this.mShowOrigin = showOrigin;
        // Inherited field; it still has its own slot in this class's section of the parcel.
        this.mLockTitleText = lockTitleText;
        this.mUseOldJavaScriptOrScheme = useOldJavaScriptOrScheme;
        this.mIsImmersionMode = isImmersionMode;
        this.mIsShouldAddJs = isShouldAddJs;
        this.mIsOnlyInvokeVideo = isOnlyInvokeVideo;
        this.mDisableHardwareAcceleration = disableHardwareAcceleration;
        this.mShouldLoadPageInBg = shouldLoadPageInBg;
        this.mIsCatchJSError = isCatchJSError;

        this.mScreenOrientation = screenOrientation;
        // Inherited field. build() passes Builder.loadUrl, which is null if setLoadUrl was never
        // called.
        this.mUrl = url;
        this.mTitleText = titleText;
        this.mWndClassName = wndClassName;
        this.mWndClassPackageClassName = wndClassPackageClassName;

        this.mPlaySource = playSource;
        this.mADMonitorExtra = adMonitorExtra;
        this.mServerId = serverId;
        this.mADAppName = adAppName;
        this.mADAppIconUrl = adAppIconUrl;

        this.mBridgerClassName = bridgerClassName;
        this.mBridgerClassPackageClassName = bridgerClassPackageClassName;
        this.mNavigationBarFinishBtnText = navigationBarFinishBtnText;
        this.mTitleBarRightText = titleBarRightText;
        this.mTitleBarRightAction = titleBarRightAction;

        this.mInjectJSUrl = injectJSUrl;
        this.mDownloadUrl = downloadUrl;
        this.mIsCommercial = isCommercial;
        this.mForbidScheme = forbidScheme;
        this.mPackageName = packageName;
        this.mTitleBarStyle = titleBarStyle;
        // The argument named navigationBarTitleColor fills the inherited background-color field.
        // build() passes Builder.titleBarColor into this position.
        this.mNavigationBarBackgroundColor = navigationBarTitleColor;
        this.mNavigationBarFinishBtnColor = navigationBarFinishButtonColor;
        // The parameter has the same name as the field, so this. is required. Without it the
        // parameter would be assigned to itself and the field would keep 0.
        this.mNavigationBarFinishBtnDrawableLeft = mNavigationBarFinishBtnDrawableLeft;
        // Same shadowing as the line above: the parameter is named like the inherited field, so
        // this. picks the field.
        this.mTitleTextColor = mTitleTextColor;
        this.mNavigationBarCloseBtnColor = navigationBarCloseBtnColor;

        this.mActionParaMeters = actionParaMeters;
        this.mIsPortrait = isPortrait;
        this.mShowCloseBtn = needCloseBtn;
        this.mShowBottomBtn = needBottomBtn;

        this.mAdExtrasInfo = adExtrasInfo;

        this.mNeedAudio = needAudio;
        this.mStatusBarSameColor = statusBarSameColor;

        this.mNeedFinishWebKit = needFinishWebKit;
        this.mUseNewMenuColor = useNewMenuColor;

        this.mEntrancesClass = entrancesClass;
        this.mFirstEntrance = firstEntrance;
        this.mSecondEntrance = secondEntrance;

        this.mImmersion = immersion;

        this.mIsOnlineServie = isOnlineService;

        this.mStatusbarFontBlack = statusbarFontBlack;//状态栏字体颜色
        this.mStatusBarStartColor = statusBarStartColor;//状态栏渐变 开始颜色
        this.mStatusBarEndColor = statusBarEndColor;//状态栏渐变 结束颜色
        this.mTitleBarIconColor = titleBarIconColor;//标题栏图标颜色

        this.mThemeTransparent = themeTransparent;

        this.mExperienceUrl = experienceUrl;
        this.mExperienceTitle = experienceTitle;
        this.mHideShareBtn = hideShareBtn;

        this.mShouldDownLoadAuto = shouldDownLoadAuto;
        this.mForbidDownLoadOrJump = forbidDownLoadOrJump;

        this.mEnterAnimAnimal = enterAnimAnimal;
        this.mExitAnim = exitAnim;
        this.mNegativeFeedBackData = negativeFeedBackData;
        this.mHidePregessBar = hidePregessBar;
        this.mAPPUA = appUA;
        this.mJumpType = jumpType;
        this.mFitSideScroll = isFitSideScroll;
        this.mSupportRefresh = supportRefresh;

        this.mDownloadBtnColor = downloadBtnColor;
        this.mPermissionTvColor = permissionTvColor;

        this.mSkipDownloadDialog = skipDownloadDialog;
        // The parameter shadows the field here too; this. picks the field.
        this.mCheckUrlSecurity = mCheckUrlSecurity;
        this.mOriginUrlParams = originUrlParams;
        this.mPluginClassList = pluginClassList;

        this.mPluginConfigJSON = pluginConfigJSON;
        this.mSupportWBH5FaceVerify = supportWBH5FaceVerify;
        this.mLocationPermissionNotification = locationPermissionNotification;
        this.mBodyBackgroundColor = bodyBackgroundColor;
        this.mOriginTextColor = originTextColor;
        this.mShowViewBackBtn = ifNeedToShowViewBackBtn;

        // Also a shadowing parameter. This is the last assignment, and every field that has an
        // argument is now set.
        this.mLaunchFrom = mLaunchFrom;
    }

    /**
     * 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The Parcel constructor handles
     * the superclass section, then each field of this class is read in the exact order
     * writeToParcel wrote it. Adding, removing or moving a field needs the same change in both
     * methods, or every later read takes the wrong slot and values shift or fail.
     */
    public static final Parcelable.Creator<CommonWebViewConfiguration> CREATOR = new Parcelable.Creator<CommonWebViewConfiguration>() {
        @Override
        public CommonWebViewConfiguration createFromParcel(Parcel in) {
            CommonWebViewConfiguration confObj = new CommonWebViewConfiguration(in);
            // Starting values before the reads. Each read below replaces the value set here, so a
            // field keeps its starting value only if its read is taken out. mPreCamera has no read
            // and stays false.
            confObj.mFinishToMainActivity = false;
            confObj.mDisableAutoAddParams = false;
            confObj.mDisableAutoAddUnsafeParams = false;

            confObj.mFilterToNativePlayer = true;
            confObj.mShowOrigin = true;
            confObj.mUseOldJavaScriptOrScheme = true;

            confObj.mIsImmersionMode = false;//是否是沉浸
            confObj.mIsShouldAddJs = false;//注入commonJs
            confObj.mIsOnlyInvokeVideo = false;

            confObj.mPreCamera = false;

            confObj.mDisableHardwareAcceleration = false;

            confObj.mShouldLoadPageInBg = false;

            confObj.mIsCatchJSError = true;
            confObj.mNavigationBarFinishBtnText = "undefined";
            confObj.mInjectJSUrl = "";
            confObj.mDownloadUrl = "";
            confObj.mPackageName = "";

            confObj.mNavigationBarFinishBtnDrawableLeft = -1;

            confObj.mShowCloseBtn = false;
            confObj.mShowBottomBtn = false;

            confObj.mAdExtrasInfo = "";
            confObj.mImmersion = false;

            confObj.mIsOnlineServie = false;

            confObj.mNeedAudio = true;

            confObj.mStatusBarSameColor = false;
            confObj.mNeedFinishWebKit = false;
            confObj.mUseNewMenuColor = false;
            confObj.mEntrancesClass = "";//外露入口

            confObj.mFirstEntrance = "";
            confObj.mSecondEntrance = "";


            confObj.mStatusbarFontBlack = -1;//状态栏字体颜色
            confObj.mStatusBarStartColor = 0;//状态栏渐变 开始颜色
            confObj.mStatusBarEndColor = 0;//状态栏渐变 结束颜色
            confObj.mTitleBarIconColor = 0;//标题栏图标颜色

            confObj.mThemeTransparent = false;

            confObj.mExperienceUrl = "";
            confObj.mExperienceTitle = "";

            confObj.mHideShareBtn = false;
            confObj.mShouldDownLoadAuto = false;
            confObj.mForbidDownLoadOrJump = false;

            confObj.mEnterAnimAnimal = 0;
            confObj.mExitAnim = 0;
            confObj.mNegativeFeedBackData = "";
            confObj.mHidePregessBar = false;
            confObj.mAPPUA = "";
            confObj.mJumpType = -1;
            confObj.mFitSideScroll = false;
            confObj.mSupportRefresh = false;
            confObj.mDownloadBtnColor = -1;//下载按钮背景色
            confObj.mPermissionTvColor = -1;//隐私政策文字按钮颜色
            confObj.mSkipDownloadDialog = 0;

            confObj.mCheckUrlSecurity = false;
            confObj.mOriginUrlParams = "";

            confObj.mPluginClassList = "";
            confObj.mPluginConfigJSON = "";
            confObj.mSupportWBH5FaceVerify = false;
            confObj.mLocationPermissionNotification = "";

            confObj.mBodyBackgroundColor = -100;
            confObj.mOriginTextColor = -100;
            confObj.mShowViewBackBtn = false;
            confObj.mShowLoading = false;
            confObj.mLaunchFrom = "";

            // Booleans were written as 1 or 0. Comparing with 1 maps any other int to false.
            confObj.mFinishToMainActivity = in.readInt() == 1 ;
            confObj.mDisableAutoAddParams = in.readInt() == 1;
            confObj.mDisableAutoAddUnsafeParams = in.readInt() == 1;

            confObj.mFilterToNativePlayer = in.readInt() == 1;
            confObj.mShowOrigin = in.readInt() == 1;
            // The inherited mLockTitleText has a slot here, between mShowOrigin and
            // mUseOldJavaScriptOrScheme, matching the write order.
            confObj.mLockTitleText = in.readInt() == 1;
            confObj.mUseOldJavaScriptOrScheme = in.readInt() == 1;

            confObj.mIsImmersionMode = in.readInt() == 1;//是否是沉浸式
            confObj.mIsShouldAddJs = in.readInt() == 1;//注入commonJs
            confObj.mIsOnlyInvokeVideo = in.readInt() == 1;

            confObj.mDisableHardwareAcceleration = in.readInt() == 1;

            confObj.mShouldLoadPageInBg = in.readInt() == 1;

            confObj.mIsCatchJSError = in.readInt() == 1;
            // readString returns null when null was written, so null strings from the sender stay
            // null here.
            confObj.mScreenOrientation = in.readString();
            confObj.mUrl = in.readString();
            confObj.mTitleText = in.readString();

            confObj.mPlaySource = in.readString();
            confObj.mADMonitorExtra = in.readString();
            confObj.mServerId = in.readString();
            confObj.mADAppName = in.readString();
            confObj.mADAppIconUrl = in.readString();

            confObj.mBridgerClassName = in.readString();
            confObj.mBridgerClassPackageClassName = in.readString();
            confObj.mNavigationBarFinishBtnText = in.readString();
            confObj.mTitleBarRightText = in.readString();
            confObj.mTitleBarRightAction = in.readString();

            confObj.mInjectJSUrl = in.readString();
            confObj.mDownloadUrl = in.readString();
            // The two ints come back as raw values, not 1/0 booleans, so they are read without the
            // == 1 test.
            confObj.mIsCommercial = in.readInt();
            confObj.mForbidScheme = in.readInt();
            confObj.mPackageName = in.readString();
            confObj.mTitleBarStyle = in.readInt();

            confObj.mNavigationBarFinishBtnDrawableLeft = in.readInt();
            confObj.mNavigationBarCloseBtnColor = in.readInt();
            // Passing this class's class loader lets the Bundle find custom Parcelable classes
            // when its contents are later read.
            confObj.mActionParaMeters = in.readBundle(CommonWebViewConfiguration.class.getClassLoader());
            confObj.mIsPortrait = in.readInt() == 1;
            confObj.mShowCloseBtn = in.readInt() == 1;
            confObj.mShowBottomBtn = in.readInt() == 1;

            confObj.mAdExtrasInfo = in.readString();
            confObj.mNeedAudio = in.readInt() == 1 ;
            confObj.mStatusBarSameColor = in.readInt() == 1;
            confObj.mNeedFinishWebKit = in.readInt() == 1;
            confObj.mUseNewMenuColor = in.readInt() == 1;

            confObj.mEntrancesClass = in.readString();
            confObj.mFirstEntrance = in.readString();
            confObj.mSecondEntrance = in.readString();

            confObj.mImmersion = in.readInt() == 1;
            confObj.mIsOnlineServie = in.readInt() == 1 ;

            confObj.mStatusbarFontBlack = in.readInt();//状态栏字体颜色
            confObj.mStatusBarStartColor = in.readInt();//状态栏渐变 开始颜色
            confObj.mStatusBarEndColor = in.readInt();//状态栏渐变 结束颜色
            confObj.mTitleBarIconColor = in.readInt();//标题栏图标颜色
            confObj.mThemeTransparent = in.readInt() == 1;

            confObj.mExperienceUrl = in.readString();
            confObj.mExperienceTitle = in.readString();
            confObj.mHideShareBtn = in.readInt() == 1;
            confObj.mShouldDownLoadAuto = in.readInt() == 1;
            confObj.mForbidDownLoadOrJump = in.readInt() == 1;

            confObj.mEnterAnimAnimal = in.readInt();
            confObj.mExitAnim = in.readInt();
            confObj.mNegativeFeedBackData = in.readString();

            confObj.mHidePregessBar = in.readInt() == 1;
            confObj.mAPPUA = in.readString();
            confObj.mJumpType = in.readInt();
            confObj.mFitSideScroll = in.readInt() == 1;
            confObj.mSupportRefresh = in.readInt() == 1;
            confObj.mDownloadBtnColor = in.readInt();
            confObj.mPermissionTvColor = in.readInt();

            confObj.mSkipDownloadDialog = in.readInt();
            confObj.mCheckUrlSecurity = in.readInt() == 1;
            confObj.mOriginUrlParams = in.readString();

            confObj.mPluginClassList = in.readString();
            confObj.mPluginConfigJSON = in.readString();
            confObj.mSupportWBH5FaceVerify = in.readInt() == 1;
            confObj.mLocationPermissionNotification = in.readString() ;

            confObj.mBodyBackgroundColor = in.readInt();
            confObj.mOriginTextColor = in.readInt();
            confObj.mShowViewBackBtn = in.readInt() == 1;
            // mShowLoading has a slot in the parcel even though the constructor has no argument
            // for it.
            confObj.mShowLoading = in.readInt() == 1;
            // Last read, matching the last write in writeToParcel; any new field is read after
            // this line.
            confObj.mLaunchFrom = in.readString();

            return confObj;
        }

        @Override
        public CommonWebViewConfiguration[] newArray(int size) {
            return new CommonWebViewConfiguration[size];
        }
    };


    @NonNull
    @Override
    public String toString() {
        // Prints this class's fields, plus the inherited ones it sets, as label/value text, mostly
        // separated by ';'. The inherited mUrl appears under the label mLoadUrl, and
        // mIsImmersionMode under mIsImmersion.
        return "mFinishToMainActivity:" + mFinishToMainActivity +
                ";mDisableAutoAddParams:" + mDisableAutoAddParams +
                ";mDisableAutoAddUnsafeParams:" + mDisableAutoAddUnsafeParams +

                ";mFilterToNativePlayer:" + mFilterToNativePlayer +
                ";mShowOrigin:" + mShowOrigin +
                ";mLockTitleText:" + mLockTitleText +
                ";mUseOldJavaScriptOrScheme:" + mUseOldJavaScriptOrScheme +
                ";mIsImmersion:" + mIsImmersionMode +
                ";mIsShouldAddJs:" + mIsShouldAddJs +
                ";mIsOnlyInvokeVideo:" + mIsOnlyInvokeVideo +

                ";mDisableHardwareAcceleration:" + mDisableHardwareAcceleration +
                ";mShouldLoadPageInBg:" + mShouldLoadPageInBg +

                ";mIsCatchJSError" + mIsCatchJSError +

                ";mScreenOrientation:" + mScreenOrientation +
                ";mLoadUrl:" + mUrl +
                ";mTitleText:" + mTitleText +
                ";mPlaySource:" + mPlaySource +
                ";mDownloadUrl:" + mDownloadUrl +
                ";mADMonitorExtra:" + ";" +
                "mServerId:" + mServerId +
                ";mADAppName:" + mADAppName +
                ";mADAppIconUrl:" + mADAppIconUrl +
                ";mIsCommercial:" + mIsCommercial +
                ";mForbidScheme:" + mForbidScheme +
                ";mPackageName:" + mPackageName +

                ";mBridgerClassName:" + mBridgerClassName +
                ";mBridgerClassPackageClassName:" + mBridgerClassPackageClassName +
                ";mInjectJSUrl:" + mInjectJSUrl +
                ";mNavigationBarFinishBtnText:" + mNavigationBarFinishBtnText +
                ";mTitleBarRightText:" + mTitleBarRightText +
                ";mTitleBarRightAction:" + mTitleBarRightAction +
                ";mTitleBarStyle:" + mTitleBarStyle +
                ";mNavigationBarFinishBtnDrawableLeft:" + mNavigationBarFinishBtnDrawableLeft +

                ";mNavigationBarCloseBtnColor:" + mNavigationBarCloseBtnColor +
                ";mActionParaMeters" + mActionParaMeters +
                ";mShowCloseBtn" + mShowCloseBtn +
                ";mShowBottomBtn" + mShowBottomBtn +

                "mNeedAudio" + mNeedAudio +
                ";mIsPortrait " + mIsPortrait +
                "mStatusBarSameColor " + mStatusBarSameColor +
                ";mNeedFinishWebKit " + mNeedFinishWebKit+
                ";mUseNewMenuColor " + mUseNewMenuColor+
                ";mEntrancesClass " + mEntrancesClass +
                ";mFirstEntrance " + mFirstEntrance +
                ";mSecondEntrance " + mSecondEntrance+

                ";mImmersion" +mImmersion+
                ";mIsOnlineServie " + mIsOnlineServie+
                ";;mStatusbarFontBlack " + mStatusbarFontBlack+
                ";mStatusBarStartColor " + mStatusBarStartColor+
                ";mStatusBarEndColor " + mStatusBarEndColor+
                ";mTitleBarIconColor " + mTitleBarIconColor+
                ";mThemeTransparent " + mThemeTransparent+
                ";mExperienceUrl " + mExperienceUrl+
                ";mExperienceTitle " + mExperienceTitle+
                ";mHideShareBtn " + mHideShareBtn+
                ";mShouldDownLoadAuto " + mShouldDownLoadAuto+
                ";mForbidDownLoadOrJump " + mForbidDownLoadOrJump +

                ";mEnterAnimAnimal " + mEnterAnimAnimal +
                ";mExitAnim " + mExitAnim+
                ";mNegativeFeedBackData" + mNegativeFeedBackData +
                ";mHidePregessBar" + mHidePregessBar +
                ";mAPPUA" + mAPPUA+
                ";mJumpType" + mJumpType+
                "mFitSideScroll" + mFitSideScroll+
                "mAdExtrasInfo " + mAdExtrasInfo+
                ";mSupportRefresh " + mSupportRefresh+
                ";mDownloadBtnColor " + mDownloadBtnColor+
                ";mPermissionTvColor " + mPermissionTvColor+
                ";mSkipDownloadDialog " + mSkipDownloadDialog+
                ";mCheckUrlSecurity " + mCheckUrlSecurity+
                ";mOriginUrlParams " + mOriginUrlParams+

                ";mPluginClassList " + mPluginClassList+
                ";mPluginConfigJSON " + mPluginConfigJSON+
                ";mSupportWBH5FaceVerify " + mSupportWBH5FaceVerify+
                ";mLocationPermissionNotification " + mLocationPermissionNotification+

                ";mBodyBackgroundColor " + mBodyBackgroundColor+
                ";mOriginTextColor " + mOriginTextColor+
                ";mShowViewBackBtn " + mShowViewBackBtn+
                ";mShowLoading " + mShowLoading+
                ";mLaunchFrom " + mLaunchFrom + ";";
    }

    /**
     * Writes the superclass part first, then this class's fields in the fixed order CREATOR reads.
     * Booleans become 1/0 ints, strings may be null, and the Bundle goes through writeBundle. This
     * section has no slots for mWndClassName, mWndClassPackageClassName,
     * mNavigationBarBackgroundColor, mNavigationBarFinishBtnColor, mTitleTextColor or mPreCamera.
     * flags is passed on only to the superclass.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before CREATOR reads any
        // field of this class.
        super.writeToParcel(dest, flags);

        // Boolean encoding: 1 for true, 0 for false, matching the == 1 test on the read side.
        dest.writeInt(mFinishToMainActivity ? 1 : 0);
        dest.writeInt(mDisableAutoAddParams ? 1 : 0);
        dest.writeInt(mDisableAutoAddUnsafeParams ? 1 : 0);

        dest.writeInt(mFilterToNativePlayer ? 1 : 0);
        dest.writeInt(mShowOrigin ? 1 : 0);
        dest.writeInt(mLockTitleText ? 1 : 0);
        dest.writeInt(mUseOldJavaScriptOrScheme ? 1 : 0);

        dest.writeInt(mIsImmersionMode ? 1 : 0);
        dest.writeInt(mIsShouldAddJs ? 1 : 0);
        dest.writeInt(mIsOnlyInvokeVideo ? 1 : 0);

        dest.writeInt(mDisableHardwareAcceleration ? 1 : 0);

        dest.writeInt(mShouldLoadPageInBg ? 1 : 0);
        dest.writeInt(mIsCatchJSError ? 1 : 0);
        dest.writeString(mScreenOrientation);
        dest.writeString(mUrl);
        dest.writeString(mTitleText);
        dest.writeString(mPlaySource);
        dest.writeString(mADMonitorExtra);
        dest.writeString(mServerId);
        dest.writeString(mADAppName);
        dest.writeString(mADAppIconUrl);

        dest.writeString(mBridgerClassName);
        dest.writeString(mBridgerClassPackageClassName);
        dest.writeString(mNavigationBarFinishBtnText);
        dest.writeString(mTitleBarRightText);
        dest.writeString(mTitleBarRightAction);
        dest.writeString(mInjectJSUrl);
        dest.writeString(mDownloadUrl);
        // The two int codes are written raw, so a value other than 0 or 1 is preserved.
        dest.writeInt(mIsCommercial);
        dest.writeInt(mForbidScheme);
        dest.writeString(mPackageName);
        dest.writeInt(mTitleBarStyle);

        dest.writeInt(mNavigationBarFinishBtnDrawableLeft);
        dest.writeInt(mNavigationBarCloseBtnColor);
        // writeBundle accepts null and readBundle then returns null, so an unset right-button
        // Bundle stays null.
        dest.writeBundle(mActionParaMeters);
        dest.writeInt(mIsPortrait ? 1 : 0);
        dest.writeInt(mShowCloseBtn ? 1 : 0);
        dest.writeInt(mShowBottomBtn ? 1 : 0);
        dest.writeString(mAdExtrasInfo);
        dest.writeInt(mNeedAudio ? 1 : 0);
        dest.writeInt(mStatusBarSameColor ? 1 : 0);
        dest.writeInt(mNeedFinishWebKit ? 1 : 0);
        dest.writeInt(mUseNewMenuColor ? 1 : 0);

        dest.writeString(mEntrancesClass);
        dest.writeString(mFirstEntrance);
        dest.writeString(mSecondEntrance);
        dest.writeInt(mImmersion ? 1 : 0);
        dest.writeInt(mIsOnlineServie ? 1 : 0);
        dest.writeInt(mStatusbarFontBlack);//状态栏字体颜色
        dest.writeInt(mStatusBarStartColor);//状态栏渐变 开始颜色
        dest.writeInt(mStatusBarEndColor);//状态栏渐变 结束颜色
        dest.writeInt(mTitleBarIconColor);//标题栏图标颜色
        dest.writeInt(mThemeTransparent ? 1 : 0);

        dest.writeString(mExperienceUrl);
        dest.writeString(mExperienceTitle);
        dest.writeInt(mHideShareBtn ? 1 : 0);
        dest.writeInt(mShouldDownLoadAuto ? 1 : 0);
        dest.writeInt(mForbidDownLoadOrJump ? 1 : 0);
        dest.writeInt(mEnterAnimAnimal);
        dest.writeInt(mExitAnim);
        dest.writeString(mNegativeFeedBackData);
        dest.writeInt(mHidePregessBar ? 1 : 0);
        dest.writeString(mAPPUA);
        dest.writeInt(mJumpType);
        dest.writeInt(mFitSideScroll ? 1 : 0);
        dest.writeInt(mSupportRefresh ? 1 : 0);
        dest.writeInt(mDownloadBtnColor);
        dest.writeInt(mPermissionTvColor);

        dest.writeInt(mSkipDownloadDialog);
        dest.writeInt(mCheckUrlSecurity ? 1 : 0);
        dest.writeString(mOriginUrlParams);

        dest.writeString(mPluginClassList);
        dest.writeString(mPluginConfigJSON);
        dest.writeInt(mSupportWBH5FaceVerify ? 1 : 0);
        dest.writeString(mLocationPermissionNotification);
        dest.writeInt(mBodyBackgroundColor);
        dest.writeInt(mOriginTextColor);
        dest.writeInt(mShowViewBackBtn ? 1 : 0);
        dest.writeInt(mShowLoading ? 1 : 0);
        // Last slot. New fields must go after it here and after the matching read in CREATOR.
        dest.writeString(mLaunchFrom);

    }

    /**
     * Reads only the superclass part through super(in). This class's own fields keep their Java
     * defaults (mPreCamera false) until CREATOR fills them, so only objects built by CREATOR carry
     * the parcelled values.
     */
    public CommonWebViewConfiguration(Parcel in) {
        super(in);

    }
    /**
     * Collects settings in public fields, each with a default, through setters that return this so
     * calls can be chained. Fields can also be assigned directly. build() reads the fields without
     * resetting them, so a second build() gives a new instance with the same values plus any
     * changes made in between; both share the same actionParaMeters Bundle reference.
     */
    public static class Builder {

        public boolean finishToMainActivity = false;
        public boolean disableAutoAddParams = false;
        public boolean disableAutoAddUnsafeParams = false;
        /**
         * Defaults to true, like showOrigin and mUseOldJavaScriptOrScheme, so those three flags
         * are on unless switched off.
         */
        public boolean filterToNativePlayer = true;
        public boolean showOrigin = true;
        /**
         * No initializer, so false unless setLockTitleText is called. It fills the inherited
         * mLockTitleText.
         */
        public boolean lockTitleText;
        public boolean mUseOldJavaScriptOrScheme = true;
        /**
         * Feeds mIsPortrait on the built object, not mScreenOrientation. It is false unless
         * setOrientation is called.
         */
        public boolean orientation;

        public boolean immersionMode = false;//是否是沉浸
        public boolean addJs = false;//注入commonJs
        public boolean mIsOnlyInvokeVideo = false;

        public boolean disableHardwareAcceleration = false;
        public boolean shouldLoadPageInBg = false;

        public boolean isCatchJSError  = true;

        public String screenOrientation;
        /**
         * build() uses it twice: as the page URL argument and as the first argument to
         * UrlParamHelper.applyWebViewParams. It is null until setLoadUrl is called.
         */
        public String loadUrl;
        public String title;
        public String wndClassName;
        public String wndClassPackageClassName;

        public String playSource;
        public String adMonitorExtra;
        public String serverId;
        public String adAppName;   //String 广告应用名称
        public String adAppIconUrl; // 广告应用图标url

        public int isCommercial;   //int 是否商业
        public int forbidScheme;
        public String packageName;
        /**
         * Empty strings rather than null, so the built object and its parcel carry "" for these
         * unless they are set.
         */
        public String bridgerClassName = "";
        public String bridgerClassPackageClassName = "";
        /**
         * The literal text "undefined" goes through as the finish-button text unless
         * setFinishBtnText replaces it.
         */
        public String finishBtnText = "undefined";

        /**
         * These three stay null unless set, and injectJSUrl stays null unless setInjectJSUrl is
         * called.
         */
        public String titleBarRightText = null;
        public String titleBarRightAction = null;
        public String injectJSUrl = null;
        public String downloadUrl = "";

        /**
         * Passed by position: titleBarColor ends in mNavigationBarBackgroundColor, and
         * finishBtnColor in mNavigationBarFinishBtnColor. The two 0xFF... values have a full alpha
         * byte, so they are opaque ARGB colors.
         */
        public int titleBarStyle = 1;
        public int titleBarColor = 100;
        public int finishBtnColor = 0xFFB0B0B0;
        public int finishBtnDrawableLeft = -1;
        public int titleTextColor = 100; //标题栏字体颜色
        public int closeBtnColor = 0xFFB0B0B0;

        public boolean showCloseBtn = false;
        public boolean showBottomBtn = true;
        /**
         * Only setTitleBarRightBtn assigns it, together with the right-button text and action.
         */
        public Bundle actionParaMeters = null;
        public String adExtrasInfo = "";

        public boolean needAudio = true;

        //webview 状态栏是否同标题栏通栏
        public boolean statusBarSameColor = true;

        /**
         * Defaults to false. The value flows unchanged into mNeedFinishWebKit through the
         * constructor.
         */
        public boolean needFinishWebKit = false;
        public boolean useNewMenuColor = false; //是否使用新的导航栏标题颜色

        public String entrancesClass = "";
        public String mFirstEntrance = "";
        public String mSecondEntrance = "";

        public boolean immersion = false;
        public boolean isOnlineService = false;
        public int mStatusbarFontBlack = -1;//状态栏字体颜色
        public int mStatusBarStartColor = 0;//状态栏渐变 开始颜色
        public int mStatusBarEndColor = 0;//状态栏渐变 结束颜色
        /**
         * Starts at 100, while the gradient start and end colors above start at 0.
         */
        public int mTitleBarIconColor = 100;//标题栏图标颜色
        public boolean mThemeTransparent = false;

        public String mExperienceUrl = "";
        public String mExperienceTitle = "";
        public boolean mHideShareBtn = false;
        public boolean mShouldDownLoadAuto = false;
        public boolean mForbidDownLoadOrJump = false;

        public int mEnterAnimAnimal = 0;
        public int mExitAnim = 0;

        public String mNegativeFeedBackData  ="";
        public boolean mHidePregessBar = false;
        public String mAPPUA = "";
        public int mJumpType = -1;
        public boolean mFitSideScroll = false;
        public boolean mSupportRefresh = false;
        public int mDownloadBtnColor = -1;//下载按钮背景色
        public int mPermissionTvColor = -1;//隐私政策文字按钮颜色
        public int mSkipDownloadDialog = 0;//是否跳过下载弹窗
        public  boolean checkUrlSecurity = false;
        public String originUrlParams = "";

        /**
         * Starts as an empty string so addPluginClass can test its length. Setting it to null
         * through setPluginClassList makes a later addPluginClass throw NullPointerException at
         * length().
         */
        public String pluginClassList = "";
        public String pluginConfigJSON = "";
        public boolean mSupportWBH5FaceVerify = false;
        public String mLocationPermissionNotification = "";

        public int mBodyBackgroundColor = -100;
        public int mOriginTextColor = -100;
        public boolean mShowViewBackBtn = false;

        /**
         * Not a constructor argument. build() copies it onto the result after construction.
         */
        public boolean mShowLoading = false;

        public String launchFrom = "";
        /**
         * Builds a new configuration from the current field values. The steps run in a fixed
         * order: construct, set mShowLoading, then apply URL parameters.
         */
        public CommonWebViewConfiguration build() {


            // The arguments line up one-to-one with the constructor's parameter list. Note that
            // orientation sits in the isPortrait position and titleBarColor in the
            // navigationBarTitleColor position.
            CommonWebViewConfiguration build = new CommonWebViewConfiguration(
                    finishToMainActivity, disableAutoAddParams, disableAutoAddUnsafeParams, filterToNativePlayer,
                    showOrigin, lockTitleText, mUseOldJavaScriptOrScheme, immersionMode, addJs,mIsOnlyInvokeVideo,
                    disableHardwareAcceleration, shouldLoadPageInBg, isCatchJSError , screenOrientation, loadUrl, title, wndClassName, wndClassPackageClassName,
                    playSource,adMonitorExtra,serverId,adAppName,adAppIconUrl,bridgerClassName,bridgerClassPackageClassName,
                    finishBtnText,titleBarRightText,titleBarRightAction,injectJSUrl,downloadUrl,isCommercial,forbidScheme,packageName,
                    titleBarStyle, titleBarColor, finishBtnColor,finishBtnDrawableLeft,titleTextColor,
                    closeBtnColor,actionParaMeters,orientation,showCloseBtn,showBottomBtn,adExtrasInfo,needAudio,statusBarSameColor,needFinishWebKit,useNewMenuColor,entrancesClass,
                    mFirstEntrance,mSecondEntrance,immersion,isOnlineService,mStatusbarFontBlack,mStatusBarStartColor,
                    mStatusBarEndColor,mTitleBarIconColor,mThemeTransparent,mExperienceUrl,mExperienceTitle,mHideShareBtn,mShouldDownLoadAuto,mForbidDownLoadOrJump,
                    mEnterAnimAnimal,mExitAnim,mNegativeFeedBackData,mHidePregessBar,mAPPUA,mJumpType,mFitSideScroll,mSupportRefresh,mDownloadBtnColor,
                    mPermissionTvColor,mSkipDownloadDialog,checkUrlSecurity,originUrlParams,pluginClassList,pluginConfigJSON,mSupportWBH5FaceVerify,

                    mLocationPermissionNotification,mBodyBackgroundColor,mOriginTextColor,
                    mShowViewBackBtn, launchFrom);
            // Must come after the constructor, because the constructor resets mShowLoading to
            // false.
            build.mShowLoading = mShowLoading;

            // Runs last, after every field is set, so whatever it writes onto build is what the
            // caller receives. It gets loadUrl even when that is null.
            UrlParamHelper.applyWebViewParams(loadUrl,build);
            return build;
        }

        /**
         * Returns the builder's own value, the one build() will pass on, not a value read from a
         * built object.
         */
        public int getSkipDownloadDialog() {
            return mSkipDownloadDialog;
        }


        /**
         * Like every setter below, it stores its argument without validation and returns this for
         * chaining.
         */
        public Builder setCloseBtnColor(@ColorInt int closeBtnColor) {
            this.closeBtnColor = closeBtnColor;
            return this;
        }

        public Builder setTitleTextColor(@ColorInt int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setFinishBtnColor(@ColorInt int finishBtnColor) {
            this.finishBtnColor = finishBtnColor;
            return this;
        }
        public Builder setTitleBarColor(@ColorInt int titleBarColor) {
            this.titleBarColor = titleBarColor;
            return this;
        }

        public Builder setTitleBarStyle(@ColorInt int titleBarStyle) {
            this.titleBarStyle = titleBarStyle;
            return this;
        }

        public Builder setFinishBtnDrawableLeft(@DrawableRes int finishBtnDrawableLeft) {
            this.finishBtnDrawableLeft = finishBtnDrawableLeft;
            return this;
        }


        public Builder setLoadUrl(@NonNull String url) {
            this.loadUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWndClassName(String wndClassName) {
            this.wndClassName = wndClassName;
            return this;
        }

        public Builder setWndClassPackageClassName(String wndClassPackageClassName) {
            this.wndClassPackageClassName = wndClassPackageClassName;
            return this;
        }

        public Builder setFinishToMainActivity(boolean finishToMainActivity) {
            this.finishToMainActivity = finishToMainActivity;
            return this;
        }

        public Builder setDisableAutoAddParams(boolean disableAutoAddParams) {
            this.disableAutoAddParams = disableAutoAddParams;
            return this;
        }

        /**
         * Still stores the flag, and build() passes it on like any other value.
         */
        @Deprecated
        public Builder setDisableAutoAddUnsafeParams(boolean disableAutoAddUnsafeParams) {
            this.disableAutoAddUnsafeParams = disableAutoAddUnsafeParams;
            return this;
        }

        public Builder setFilterToNativePlayer(boolean filterToNativePlayer) {
            this.filterToNativePlayer = filterToNativePlayer;
            return this;
        }

        public Builder setShowOrigin(boolean showOrigin) {
            this.showOrigin = showOrigin;
            return this;
        }

        public Builder setLockTitleText(boolean lockTitleText) {
            this.lockTitleText = lockTitleText;
            return this;
        }

        public Builder setUseOldJavaScriptOrScheme(boolean useOldJavaScriptOrScheme) {
            this.mUseOldJavaScriptOrScheme = useOldJavaScriptOrScheme;
            return this;
        }

        public Builder setScreenOrientation(String screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        /**
         * This boolean becomes mIsPortrait on the built object. It is unrelated to the string set
         * by setScreenOrientation.
         */
        public Builder setOrientation(boolean orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setImmersionMode(boolean immersionMode) {
            this.immersionMode = immersionMode;
            return this;
        }

        public Builder setAddJs(boolean addJs) {
            this.addJs = addJs;
            return this;
        }

        public Builder setOnlyInvokeVideo(boolean mIsOnlyInvokeVideo) {
            this.mIsOnlyInvokeVideo = mIsOnlyInvokeVideo;
            return this;
        }


        public Builder setDisableHardwareAcceleration(boolean disableHardwareAcceleration) {
            this.disableHardwareAcceleration = disableHardwareAcceleration;
            return this;
        }

        public Builder setPlaySource(String playSource) {
            this.playSource = playSource;
            return this;
        }
        /**
         * 是否后台加载
         *
         * @param shouldLoadPageInBg 默认false
         */
        public Builder setShouldLoadPageInBg(boolean shouldLoadPageInBg) {
            this.shouldLoadPageInBg = shouldLoadPageInBg;
            return this;
        }

        public Builder setIsCatchJSError(boolean isCatchJSError) {
            this.isCatchJSError = isCatchJSError;
            return this;
        }

        public Builder setADMonitorExtra(String adMonitorExtra) {
            this.adMonitorExtra = adMonitorExtra;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setADAppName(String adAppName) {
            this.adAppName = adAppName;
            return this;
        }

        public Builder setADAppIconUrl(String adAppIconUrl) {
            this.adAppIconUrl = adAppIconUrl;
            return this;
        }

        public Builder setIsCommercial(int isCommercial) {
            this.isCommercial = isCommercial;
            return this;
        }

        public Builder setForbidScheme(int forbidScheme) {
            this.forbidScheme = forbidScheme;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /*
         *设置注入js
         */
        public Builder setInjectJSUrl(String injectJSUrl) {
            this.injectJSUrl = injectJSUrl;
            return this;
        }


        public Builder setBridgerClassName(String bridgerClassName) {
            this.bridgerClassName = bridgerClassName;
            return this;
        }

        /**
         * Sets the package-qualified bridger field, even though the parameter is named
         * bridgerClassName.
         */
        public Builder setBridgerClassPackageClassName(String bridgerClassName) {
            this.bridgerClassPackageClassName = bridgerClassName;
            return this;
        }
        /**
         * Accepts null, which replaces the "undefined" default and reaches the built object as
         * null.
         */
        public Builder setFinishBtnText(@Nullable String text) {
            this.finishBtnText = text;
            return this;
        }

        /**
         * Replaces all three right-button values in one call. Passing null for any of them clears
         * what an earlier call set.
         */
        public Builder setTitleBarRightBtn(String text,String action, Bundle actionParaMeter) {
            this.titleBarRightText = text;
            this.titleBarRightAction = action;
            this.actionParaMeters =actionParaMeter;
            return this;
        }


        public Builder setShowCloseBtn(boolean showCloseBtn) {
            this.showCloseBtn = showCloseBtn;
            return this;
        }

        public Builder setShowBottomBtn(boolean show) {
            this.showBottomBtn = show;
            return this;
        }

        public Builder setAdExtrasInfo(String adExtrasInfo) {
            this.adExtrasInfo = adExtrasInfo;
            return this;
        }

        public Builder setNeedAudio(boolean needAudio) {
            this.needAudio = needAudio;
            return this;
        }


        public Builder setStatusBarSameColor(boolean sameColor) {
            this.statusBarSameColor = sameColor;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {

            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setNeedFinishWebkit(boolean needFinishWebKit) {
            this.needFinishWebKit = needFinishWebKit;
            return this;
        }


        public Builder setUseNewMenuColor(boolean useNewMenuColor) {
            this.useNewMenuColor = useNewMenuColor;
            return this;
        }

        public Builder setEntrancesClass(String entrancesClass) {
            this.entrancesClass = entrancesClass;
            return this;
        }


        public Builder setFirstEntrance(String firstEntrance) {
            this.mFirstEntrance = firstEntrance;
            return this;
        }

        public Builder setSecondEntrance(String secondEntrance) {
            this.mSecondEntrance = secondEntrance;
            return this;
        }

        public Builder setImmersion(boolean immersion) {
            this.immersion = immersion;
            return this;
        }

        public Builder setIsOnlineService(boolean isOnlineService) {
            this.isOnlineService = isOnlineService;
            return this;
        }

        public Builder setStatusbarFontBlack(int statusbarFontBlack) {
            this.mStatusbarFontBlack = statusbarFontBlack;
            return this;
        }

        public Builder setStatusBarStartColor(int statusBarStartColor) {
            this.mStatusBarStartColor = statusBarStartColor;
            return this;
        }
        public Builder setStatusBarEndColor(int statusBarEndColor) {
            this.mStatusBarEndColor = statusBarEndColor;
            return this;
        }

        public Builder setTitleBarIconColor(int titleBarIconColor) {
            this.mTitleBarIconColor = titleBarIconColor;
            return this;
        }

        public Builder setThemeTransparent(boolean themeTransparent) {
            this.mThemeTransparent = themeTransparent;
            return this;
        }

        public Builder setExperienceUrl(String experienceUrl) {
             this.mExperienceUrl = experienceUrl;
            return this;
        }

        public Builder setExperienceTitle(String experienceTitle) {
            this.mExperienceTitle = experienceTitle;
            return this;
        }
        public Builder setHideShareBtn(boolean hideShareBtn) {
             this.mHideShareBtn = hideShareBtn;
            return this;
        }
        public Builder setShouldDownLoadAuto(boolean shouldDownLoadAuto) {
             this.mShouldDownLoadAuto = shouldDownLoadAuto;
            return this;
        }

        public Builder setForbidDownLoadOrJump(boolean forbidDownLoadOrJump) {
             this.mForbidDownLoadOrJump = forbidDownLoadOrJump;
            return this;
        }
        public Builder setEnterAnimAnimal(int enterAnimAnimal) {
            this.mEnterAnimAnimal = enterAnimAnimal;
            return this;
        }
        /**
         * Writes mExitAnim; the method name and the field name differ.
         */
        public Builder setExitAnimal(int exitAnimal) {
            this.mExitAnim = exitAnimal;
            return this;
        }

        public Builder setNegativeFeedBackData(String negativeFeedBackData) {
            this.mNegativeFeedBackData = negativeFeedBackData
            ;
            return this;
        }
        public Builder setHidePregessBar(boolean hidePregessBar) {
            this.mHidePregessBar = hidePregessBar;
            return this;
        }

        public Builder setAPPUA(String appUA) {
            this.mAPPUA = appUA;
            return this;
        }

        public Builder setJumpType(int jumpType) {
            this.mJumpType = jumpType;
            return this;
        }
        public Builder setFitSideScroll(boolean fitSideScroll) {
            this.mFitSideScroll = fitSideScroll;
            return this;
        }
        public Builder setSupportRefresh(boolean supportRefresh) {
             this.mSupportRefresh = supportRefresh;
            return this;
        }

        public Builder setDownloadBtnColor(int downloadBtnColor) {
            this.mDownloadBtnColor = downloadBtnColor;
            return this;
        }

        public Builder setPermissionTvColor(int permissionTvColor) {
            this.mPermissionTvColor = permissionTvColor;
            return this;
        }

        public Builder setSkipDownloadDialog(int skipDownloadDialog) {
            this.mSkipDownloadDialog = skipDownloadDialog;

            return this;
        }
        /**
         * Only this setter assigns checkUrlSecurity, which defaults to false.
         */
        public Builder setCheckUrlSecurity(boolean checkUrlSecurity) {
             this.checkUrlSecurity = checkUrlSecurity;

            return this;
        }

        public Builder setOriginUrlParams(String originUrlParams) {
            this.originUrlParams = originUrlParams;
            return this;
        }

        /**
         * Replaces the whole list, including entries added earlier with addPluginClass.
         */
        public Builder setPluginClassList(String pluginClassList) {
            this.pluginClassList = pluginClassList;
            return this;
        }

        public Builder setPluginConfigJSON(String jsonConfig) {
            this.pluginConfigJSON = jsonConfig;
            return this;
        }
        /**
         * Appends one entry to pluginClassList, adding a comma only when the list is not empty.
         * For example, starting from "", addPluginClass("a", false) gives "a", then
         * addPluginClass("b", true) gives "a,b;1". Duplicate names are not checked, so adding the
         * same value twice lists it twice.
         */
        public Builder addPluginClass(@NonNull String value, boolean isAuth) {
            if (pluginClassList.length() > 0) {
                pluginClassList += ",";
            }
            pluginClassList += value;

            // isAuth marks only this entry: ;1 is appended directly after its name, before any
            // comma that a later call adds.
            if(isAuth)
                pluginClassList += ";1";
            return this;
        }

        public Builder setSupportWBH5FaceVerify(boolean supportWBH5FaceVerify) {
            this.mSupportWBH5FaceVerify = supportWBH5FaceVerify;

            return this;
        }
        public Builder setLocationPermissionNotification(String notification) {
            this.mLocationPermissionNotification = notification;

            return this;
        }

        public Builder setBodyBackgroundColor(int value) {
            this.mBodyBackgroundColor = value;

            return this;
        }

        public Builder setOriginTextColor(int value) {
            this.mOriginTextColor = value;

            return this;
        }

        public Builder setShowViewBackBtn(boolean value) {
            this.mShowViewBackBtn = value;

            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            this.mShowLoading = showLoading;
            return this;
        }

        /**
         * The "" default keeps mLaunchFrom non-null unless null is passed here.
         */
        public Builder setLaunchFrom(String launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }
    }
}
