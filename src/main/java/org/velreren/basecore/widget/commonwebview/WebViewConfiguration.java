/*
 * Holds the options for opening one web page as public, mutable fields and can be written with
 * Java serialization. Builder wraps a single instance: each setter writes one field and returns
 * the builder for chaining, and build hands back that same instance. Most fields have no setter
 * and are assigned directly on the object. Fields that are never set keep false, 0 or null.
 */
package org.velreren.basecore.widget.commonwebview;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What a web page is opened with (url, title, title bar, ad download data, window and bridge classes).
 * app.webview.helper.CommonWebViewConfigMapper turns it into the web container's CommonWebViewConfiguration.
 * Built with {@link Builder}; unset values keep the Java defaults.
 */
public class WebViewConfiguration implements Serializable {
    /**
     * A fixed version id, so Java serialization accepts data written by a build whose field list
     * differs, as long as the changes are compatible.
     */
    private static final long serialVersionUID = 1L;

    public String adAppIconUrl;
    public String adAppName;
    public String adExtrasInfo;
    public String adMonitorExtra;
    public boolean addJs;
    public boolean alternateTitleBarStyle;
    public String appUA;
    public String bridgerClassName;
    public String bridgerClassPackageClassName;
    public boolean catchJSError;
    public int closeBtnColor;
    public String couponCenterFirstParam;
    public String couponCenterSecondParam;
    public boolean disableAutoAddParams;
    public boolean disableHardwareAcceleration;
    public int downloadBtnColor;
    public String downloadUrl;
    public int enterAnim;
    public String entrancesClass;
    public int exitAnim;
    public String experienceTitle;
    public String experienceUrl;
    public boolean filterToNativePlayer;
    public int finishBtnDrawableLeft;
    public String finishBtnText;
    public boolean finishToMainActivity;
    public String firstEntrance;
    public boolean fitSideScroll;
    public boolean forbidDownLoadOrJump;
    public int forbidScheme;
    public boolean hideProgressBar;
    public boolean hideShareBtn;
    public boolean immersion;
    public boolean immersionMode;
    public String injectJSUrl;
    /**
     * An int, not a boolean; only setIsCommercia writes it.
     */
    public int isCommercial;
    public boolean isOnlineService;
    public int jumpType;
    public String loadUrl;
    public boolean needAudio;
    public boolean needFinishWebkit;
    public String negativeFeedBackData;
    public boolean onlyInvokeVideo;
    /**
     * A boolean that is separate from the String screenOrientation; nothing here keeps the two
     * consistent.
     */
    public boolean orientation;
    public String packageName;
    public int permissionTvColor;
    public String playSource;
    /**
     * transient, so Java serialization skips it, and the object comes back with this field null
     * even if it was set before writing.
     */
    public transient Bundle reactNativeParams;
    public String screenOrientation;
    public String secondEntrance;
    public String serverId;
    public boolean shouldDownLoadAuto;
    public boolean shouldLoadPageInBg;
    public boolean showBottomBtn;
    public boolean showCloseBtn;
    public boolean showOrigin;
    public int statusBarEndColor;
    public boolean statusBarSameColor;
    public int statusBarStartColor;
    public int statusbarFontBlack;
    public boolean supportRefresh;
    public boolean themeTransparent;
    public String title;
    public int titleBarColor;
    public int titleBarIconColor;
    public int titleBarVisibility;
    public int titleTextColor;
    public boolean useNewMenuColor;
    public boolean useOldJavaScriptOrScheme;
    public String wndClassName;
    public String wndClassPackageClassName;

    public static class Builder {
        /**
         * Created with the builder, so all setters on one builder edit this one object.
         */
        private final WebViewConfiguration config = new WebViewConfiguration();

        public Builder setADAppIconUrl(String adAppIconUrl) {
            config.adAppIconUrl = adAppIconUrl;
            return this;
        }

        public Builder setADAppName(String adAppName) {
            config.adAppName = adAppName;
            return this;
        }

        public Builder setADMonitorExtra(String adMonitorExtra) {
            config.adMonitorExtra = adMonitorExtra;
            return this;
        }

        public Builder setAdExtrasInfo(String adExtrasInfo) {
            config.adExtrasInfo = adExtrasInfo;
            return this;
        }

        public Builder setBridgerClassName(String bridgerClassName) {
            config.bridgerClassName = bridgerClassName;
            return this;
        }

        public Builder setBridgerClassPackageClassName(String bridgerClassPackageClassName) {
            config.bridgerClassPackageClassName = bridgerClassPackageClassName;
            return this;
        }

        public Builder setDisableAutoAddParams(boolean disableAutoAddParams) {
            config.disableAutoAddParams = disableAutoAddParams;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            config.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setEntrancesClass(String entrancesClass) {
            config.entrancesClass = entrancesClass;
            return this;
        }

        public Builder setExperienceTitle(String experienceTitle) {
            config.experienceTitle = experienceTitle;
            return this;
        }

        public Builder setExperienceUrl(String experienceUrl) {
            config.experienceUrl = experienceUrl;
            return this;
        }

        public Builder setFirstEntrance(String firstEntrance) {
            config.firstEntrance = firstEntrance;
            return this;
        }

        public Builder setForbidScheme(int forbidScheme) {
            config.forbidScheme = forbidScheme;
            return this;
        }

        /**
         * The setter name differs from the field it writes, catchJSError.
         */
        public Builder setIsCatchJSError(boolean catchJSError) {
            config.catchJSError = catchJSError;
            return this;
        }

        public Builder setIsCommercia(int isCommercial) {
            config.isCommercial = isCommercial;
            return this;
        }

        public Builder setLoadUrl(String loadUrl) {
            config.loadUrl = loadUrl;
            return this;
        }

        public Builder setOrientation(boolean orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setPackageName(String packageName) {
            config.packageName = packageName;
            return this;
        }

        public Builder setPlaySource(String playSource) {
            config.playSource = playSource;
            return this;
        }

        public Builder setSecondEntrance(String secondEntrance) {
            config.secondEntrance = secondEntrance;
            return this;
        }

        public Builder setServerId(String serverId) {
            config.serverId = serverId;
            return this;
        }

        public Builder setShowBottomBtn(boolean showBottomBtn) {
            config.showBottomBtn = showBottomBtn;
            return this;
        }

        public Builder setShowCloseBtn(boolean showCloseBtn) {
            config.showCloseBtn = showCloseBtn;
            return this;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setTitleBarVisibility(int titleBarVisibility) {
            config.titleBarVisibility = titleBarVisibility;
            return this;
        }

        public Builder setUseOldJavaScriptOrScheme(boolean useOldJavaScriptOrScheme) {
            config.useOldJavaScriptOrScheme = useOldJavaScriptOrScheme;
            return this;
        }

        public Builder setWndClassName(String wndClassName) {
            config.wndClassName = wndClassName;
            return this;
        }

        public Builder setWndClassPackageClassName(String wndClassPackageClassName) {
            config.wndClassPackageClassName = wndClassPackageClassName;
            return this;
        }

        /** Shows or hides the title bar's more (share) button. */
        public Builder setHaveMoreOperationView(boolean haveMoreOperationView) {
            // Inverted: true stores hideShareBtn false. If this is never called, hideShareBtn
            // stays false and the button is shown.
            config.hideShareBtn = !haveMoreOperationView;
            return this;
        }

        public WebViewConfiguration build() {
            // Returns the same instance on every call without copying it. A setter called after
            // build changes a configuration that has already been handed out, so use one builder
            // per page that must differ.
            return config;
        }
    }
}
