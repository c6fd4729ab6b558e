/*
 * Translates a WebViewConfiguration into a CommonWebViewConfiguration by copying its fields onto a
 * fresh builder and then building it. A null config skips all copying and yields whatever the
 * builder produces with no settings. Most fields copy straight across, but the title, the title
 * bar style and the window and bridge class names follow extra rules. The class names are set in
 * three passes, each able to overwrite the one before, so the order of those passes decides which
 * names win.
 */
package app.webview.helper;

import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

/**
 * 配置映射器
 */
public final class CommonWebViewConfigMapper {

    /**
     * 将WebViewConfiguration转换为CommonWebViewConfiguration
     * @param config WebViewConfiguration
     * @return CommonWebViewConfiguration
     */
    public static CommonWebViewConfiguration toCommonConfiguration(WebViewConfiguration config) {
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        if (config != null) {
            // The explicit class names are read here but applied only near the end, after the
            // defaults and the coupon-center names, so a config that names its own classes
            // overrides both.
            String bridgerPackageClassName = config.bridgerClassPackageClassName;
            String bridgerClassName = config.bridgerClassName;
            String wndPackageClassName = config.wndClassPackageClassName;
            String wndClassName = config.wndClassName;
            int titleBarVisibility = config.titleBarVisibility;
            String title = config.title;
            builder.setLoadUrl(config.loadUrl);
            // A non-empty title is set and also locked through setLockTitleText; an empty or null
            // title sets neither.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
                builder.setLockTitleText(true);
            }
            builder.setDisableAutoAddParams(config.disableAutoAddParams);
            builder.setShouldLoadPageInBg(config.shouldLoadPageInBg);
            builder.setPlaySource(config.playSource);
            builder.setOnlyInvokeVideo(config.onlyInvokeVideo);
            // 根据标题栏标记选择标题栏样式
            if (config.alternateTitleBarStyle) {
                builder.setTitleBarStyle(titleBarVisibility == 0 ? 3 : 0);
            } else {
                builder.setTitleBarStyle(titleBarVisibility != 0 ? 0 : 1);
            }
            // First pass sets the default window and bridge class names, which stay in effect when
            // neither later pass applies.
            builder.setWndClassName("QYWebWndClassImpleAll");
            builder.setWndClassPackageClassName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
            builder.setBridgerClassName("QYWebWndClassImpleAll");
            builder.setBridgerClassPackageClassName("com.iqiyi.webcontainer.view.QYWebWndClassImpleAll");
            builder.setFinishToMainActivity(config.finishToMainActivity);
            builder.setFilterToNativePlayer(config.filterToNativePlayer);
            builder.setShowOrigin(config.showOrigin);
            builder.setUseOldJavaScriptOrScheme(config.useOldJavaScriptOrScheme);
            builder.setScreenOrientation(config.screenOrientation);
            builder.setADMonitorExtra(config.adMonitorExtra);
            builder.setServerId(config.serverId);
            builder.setADAppName(config.adAppName);
            builder.setAddJs(config.addJs);
            builder.setImmersionMode(config.immersionMode);
            builder.setDisableHardwareAcceleration(config.disableHardwareAcceleration);
            builder.setFinishBtnText(config.finishBtnText);
            builder.setTitleBarColor(config.titleBarColor);
            builder.setTitleTextColor(config.titleTextColor);
            builder.setCloseBtnColor(config.closeBtnColor);
            builder.setFinishBtnDrawableLeft(config.finishBtnDrawableLeft);
            builder.setIsCatchJSError(config.catchJSError);
            // Second pass switches the window and bridge names to the coupon-center classes, but
            // only when both coupon-center params are non-empty.
            if (!TextUtils.isEmpty(config.couponCenterFirstParam) && !TextUtils.isEmpty(config.couponCenterSecondParam)) {
                builder.setWndClassName("QYWebWndClassImple2CouponCenter");
                builder.setWndClassPackageClassName("org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter");
                builder.setBridgerClassName("QYWebWndClassImple2CouponCenter");
                builder.setBridgerClassPackageClassName("org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter.QYWebWndClassImple2CouponCenter");
                // When reactNativeParams is present, only the window names change again; the
                // bridge names keep the coupon-center values set just above.
                if (config.reactNativeParams != null) {
                    builder.setWndClassName("QYWebWndClassImpleForRN");
                    builder.setWndClassPackageClassName("ocom.iqiyi.webcontainer.commonwebview.QYWebWndClassImpleForRN");
                }
            }
            // Third pass: if either window name is non-empty, both are copied. A config that gives
            // only the short name therefore also overwrites the package name with its own empty or
            // null value. The bridge pair below follows the same rule.
            if (!TextUtils.isEmpty(wndClassName) || !TextUtils.isEmpty(wndPackageClassName)) {
                builder.setWndClassName(wndClassName);
                builder.setWndClassPackageClassName(wndPackageClassName);
            }
            if (!TextUtils.isEmpty(bridgerClassName) || !TextUtils.isEmpty(bridgerPackageClassName)) {
                builder.setBridgerClassName(bridgerClassName);
                builder.setBridgerClassPackageClassName(bridgerPackageClassName);
            }
            // The remaining fields copy across unchanged. A new setting on WebViewConfiguration
            // needs a matching line here, or it is dropped by the conversion.
            builder.setInjectJSUrl(config.injectJSUrl);
            builder.setDownloadUrl(config.downloadUrl);
            builder.setADAppIconUrl(config.adAppIconUrl);
            builder.setIsCommercial(config.isCommercial);
            builder.setForbidScheme(config.forbidScheme);
            builder.setPackageName(config.packageName);
            builder.setOrientation(config.orientation);
            builder.setShowCloseBtn(config.showCloseBtn);
            builder.setShowBottomBtn(config.showBottomBtn);
            builder.setAdExtrasInfo(config.adExtrasInfo);
            builder.setNeedAudio(config.needAudio);
            builder.setStatusBarSameColor(config.statusBarSameColor);
            builder.setNeedFinishWebkit(config.needFinishWebkit);
            builder.setUseNewMenuColor(config.useNewMenuColor);
            builder.setImmersion(config.immersion);
            builder.setIsOnlineService(config.isOnlineService);
            builder.setEntrancesClass(config.entrancesClass);
            builder.setFirstEntrance(config.firstEntrance);
            builder.setSecondEntrance(config.secondEntrance);
            builder.setStatusbarFontBlack(config.statusbarFontBlack);
            builder.setStatusBarStartColor(config.statusBarStartColor);
            builder.setStatusBarEndColor(config.statusBarEndColor);
            builder.setTitleBarIconColor(config.titleBarIconColor);
            builder.setThemeTransparent(config.themeTransparent);
            builder.setExperienceUrl(config.experienceUrl);
            builder.setExperienceTitle(config.experienceTitle);
            builder.setHideShareBtn(config.hideShareBtn);
            builder.setShouldDownLoadAuto(config.shouldDownLoadAuto);
            builder.setForbidDownLoadOrJump(config.forbidDownLoadOrJump);
            builder.setEnterAnimAnimal(config.enterAnim);
            builder.setExitAnimal(config.exitAnim);
            builder.setNegativeFeedBackData(config.negativeFeedBackData);
            builder.setHidePregessBar(config.hideProgressBar);
            builder.setAPPUA(config.appUA);
            builder.setJumpType(config.jumpType);
            builder.setFitSideScroll(config.fitSideScroll);
            builder.setSupportRefresh(config.supportRefresh);
            builder.setDownloadBtnColor(config.downloadBtnColor);
            builder.setPermissionTvColor(config.permissionTvColor);
        }
        return builder.build();
    }
}
