/*
 * Applies ad-specific settings to a web-view panel once its configuration is ready, reading ad
 * extras from the holder. For one jump type it installs a deep-link click listener, but only when
 * the target app is installed. It can also set an override download URL. It then fills the bottom
 * download bar: animation settings, button text, a cached Lottie animation, an app-info title, and
 * tappable privacy, permission and extra links. Finally it restyles the bar for cloud gaming,
 * decides whether to show a tips popup, and copies the creative's app name and icon into the
 * configuration.
 */
package app.velmetro;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import app.passport.trace.LoginHelper;
import app.adjump.AdJumpClickListener;
import app.webdownload.BottomDownloadController;
import app.webdownload.ApkInstallChecker;
import app.graphics.ColorUtils2;
import app.display.DensityUtils;
import app.zaldaza.ExceptionUtils2;
import app.util.AppVersionUtils;
import debug.DebugLog;

public final class DelayedAppInfoTask implements Runnable {
    /**
     * Source of the panels, ad extras and controller used below; run reads these fields but never
     * reassigns them.
     */
    public final AdExtrasParser holder;

    public DelayedAppInfoTask(AdExtrasParser holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        LoginHelper.logDebug("AdBusinessExtension", "delayRunAfterConfiguration");
        AdExtrasParser holder = this.holder;
        QYWebviewCorePanel webviewCorePanel = holder.panel;
        CommonWebViewConfiguration commonWebViewConfiguration = webviewCorePanel.getWebViewConfiguration();
        AdExtraEntity adExtra = holder.adExtras;
        // All five conditions must hold: jump type 14, clickForDeeplink 1, a non-empty deeplink
        // and package name, and that package installed. Otherwise the click and long-press
        // handling stays unchanged.
        if (commonWebViewConfiguration.mJumpType == 14 && adExtra.clickForDeeplink == 1 && !StringUtils.isEmpty(adExtra.deeplink) && !StringUtils.isEmpty(commonWebViewConfiguration.mPackageName) && AppVersionUtils.isAppInstalled(webviewCorePanel.mHostActivity, commonWebViewConfiguration.mPackageName)) {
            LoginHelper.logDebug("TrueViewAd", "setViewClickEventListener for true view ad.");
            webviewCorePanel.setViewClickEventListener(new AdJumpClickListener(webviewCorePanel, adExtra));
            View webview = webviewCorePanel.getWebview();
            if (webview != null) {
                // Haptic feedback is turned off and every long press is consumed, so the web view
                // does no long-press handling of its own while the ad listener handles clicks.
                webview.setHapticFeedbackEnabled(false);
                webview.setOnLongClickListener(new ConsumingLongClickListener());
            }
        }
        CommonWebViewConfiguration commonWebViewConfiguration2 = webviewCorePanel.getWebViewConfiguration();
        // downloadUrlFrom must be 1 and the configured URL non-empty; otherwise the panel's
        // download target is left untouched.
        if (adExtra.downloadUrlFrom == 1 && StringUtils.isNotEmpty(commonWebViewConfiguration2.mDownloadUrl)) {
            webviewCorePanel.setDownloadOverrideUrl(commonWebViewConfiguration2.mDownloadUrl);
        }
        // From here on, the panel and ad extras are read through the controller, not through
        // holder.panel and holder.adExtras.
        PermissionPopup bridge = holder.controller;
        BottomDownloadController webDependent = bridge.webDependent;
        QYWebviewCorePanel webPanel = bridge.panel;
        AdExtraEntity controlBlock = bridge.adExtraEntity;
        String url = controlBlock.animationUrl;
        // An empty animation URL keeps whatever URL the download controller already had, while the
        // interval below is copied unconditionally, including zero.
        if (!StringUtils.isEmpty(url)) {
            LoginHelper.logDebug("AppInfoUI", "animationUrl " + url);
            webDependent.animationUrl = url;
        }

        long interval = controlBlock.animationInterval;
        LoginHelper.logDebug("AppInfoUI", "animation interval " + interval);
        webDependent.animationIntervalSec = interval;
        // These three values are read now and used for the cloud-gaming styling and the tips-popup
        // decision at the end of run.
        long cloudGameWebViewBack = controlBlock.cloudGameWebViewBack;
        String cloudGameGif = controlBlock.cloudGameGif;
        long cloudGaming = controlBlock.cloudGaming;

        webPanel.setH5FeedbackInfo(controlBlock.h5FeedbackInfo);
        // Without a bottom layout, the button, animation and app-info setup is skipped entirely.
        if (webPanel.bottomLayout != null) {
            if (webPanel.getWebViewConfiguration().mShowBottomBtn) {
                if (controlBlock.landingPageBtn != null) {
                    int state = controlBlock.landingPageBtn.showType;
                    // showType 0 and 2 hide the title row and any other value shows it; 0 also
                    // hides the bottom button through DelegateUtil and, further down, blocks the
                    // Lottie animation.
                    if (state == 0 || state == 2) {
                        webPanel.bottomLayout.titleRow.setVisibility(View.GONE);
                    } else {
                        webPanel.bottomLayout.titleRow.setVisibility(View.VISIBLE);
                    }
                    if (state == 0) {
                        DelegateUtil.getInstance().hideBottomBtn(true);
                    }
                    String text = controlBlock.landingPageBtn.buttonTitle;
                    // The custom title replaces the button text only while the download button
                    // reports state -2; in any other state its current text is kept.
                    if (!StringUtils.isEmpty(text) && (webPanel.bottomLayout.downloadButton.getState() == -2)) {
                        webPanel.bottomLayout.downloadButton.setCurrentText(text);
                        webPanel.bottomLayout.downloadButton.invalidate();
                    }
                    text = controlBlock.landingPageBtn.cloudGameBtnTitle;
                    // The cloud-game title is applied to the content holder whatever state the
                    // download button is in.
                    if (!StringUtils.isEmpty(text)) {
                        webPanel.bottomLayout.contentHolder.setmCurrentText(text);
                        webPanel.bottomLayout.contentHolder.invalidate();
                    }
                    // 添加lottie动画
                    text = controlBlock.landingPageBtn.lottieId;
                    // The animation is loaded only for a non-zero showType, a non-empty lottieId
                    // and a download button whose state is neither 1 nor 3.
                    if (state != 0
                            && !StringUtils.isEmpty(text)
                            && webPanel.bottomLayout.downloadButton.getState() != 1
                            && webPanel.bottomLayout.downloadButton.getState() != 3) {

                        DebugLog.debugFormat("AppInfoUI", "getCompositionFromCache()  lottieId: ", text);
                        DebugLog.debugFormat("AppInfoUI", "buildLottieFilePath()  lottieId: ", text);
                        // Only the local cache is read. For lottieId "abc" the file is
                        // <SPGG_DIR>/lottie/abc.zip. mkdir creates just the last
                        // directory level.
                        File lottieDir = new File(PermissionPopup.SPGG_DIR, PermissionPopup.LOTTIE);
                        if (!lottieDir.exists()) {
                            lottieDir.mkdir();
                        }
                        String zipPath = new File(lottieDir, text).getAbsolutePath() + ".zip";
                        File zipFile = new File(zipPath);
                        LottieComposition composition;
                        // A missing zip leaves composition null, so the animation view is left
                        // untouched.
                        if (zipFile.exists()) {
                            try {
                                DebugLog.debugFormat("AppInfoUI", "getCompositionFromCache()  file is exists");
                                FileInputStream stream = new FileInputStream(zipFile);
                                // The zip is parsed synchronously on the current thread; any
                                // failure is logged and treated like a missing file.
                                composition = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(stream), null).getValue();
                            } catch (Exception e) {
                                ExceptionUtils2.printStackTrace(e);
                                composition = null;
                            }
                        } else {
                            composition = null;
                        }
                        if (composition != null) {
                            // The view is made visible and started only after a composition has
                            // loaded.
                            webPanel.bottomLayout.animationView.setComposition(composition);
                            webPanel.bottomLayout.animationView.setVisibility(View.VISIBLE);
                            webPanel.bottomLayout.animationView.playAnimation();
                        }
                    }
                }
                AdExtraEntity.AppInfo app = controlBlock.appInfo;
                int landingPageAppInfo = controlBlock.landingPageAppInfo;
                LoginHelper.logDebug("AppInfoUI", "landingPageAppInfo " + landingPageAppInfo);
                // App-info rows are filled only when landingPageAppInfo is exactly 1 and appInfo
                // exists; any other value is only logged.
                if (landingPageAppInfo == 1) {
                    if (app != null) {
                        // Each field starts as an empty string, so an absent entry leaves its
                        // string empty for the checks below.
                        String appName = "";
                        String version = "";
                        String developer = "";
                        String privacy = "";
                        String privacyUrl = "";
                        String permission = "";
                        String permissionUrl = "";
                        if (app.appNameEntry != null) {
                            appName = app.appNameEntry.title;
                        }
                        if (app.version != null) {
                            version = app.version.title;
                        }
                        if (app.developer != null) {
                            developer = app.developer.title;
                        }
                        if (app.privacy != null) {
                            privacy = app.privacy.title;
                        }
                        if (app.privacy != null) {
                            privacyUrl = app.privacy.url;
                        }
                        if (app.permission != null) {
                            permission = app.permission.title;
                        }
                        if (app.permission != null) {
                            permissionUrl = app.permission.url;
                        }
                        // The title joins name, developer and version in that order, adding a
                        // single space before each of the last two. Example: name "Foo", empty
                        // developer and version "1.2" give "Foo 1.2".
                        if ((!StringUtils.isEmpty(appName)) || (!StringUtils.isEmpty(version)) || (!StringUtils.isEmpty(developer))) {
                            webPanel.bottomLayout.title = "";
                            if ((!StringUtils.isEmpty(appName))) {
                                webPanel.bottomLayout.title = webPanel.bottomLayout.title + appName;
                            }
                            if (!StringUtils.isEmpty(developer)) {
                                webPanel.bottomLayout.title = webPanel.bottomLayout.title + " " + developer;
                            }
                            if (!StringUtils.isEmpty(version)) {
                                webPanel.bottomLayout.title = webPanel.bottomLayout.title + " " + version;
                            }
                            webPanel.bottomLayout.bind();
                        }
                        // The privacy link is built only when its URL is non-empty. Its spans
                        // cover the whole privacy title: a DeeplinkSpan for taps, a translucent
                        // black colour and an underline.
                        if (!StringUtils.isEmpty(privacyUrl)) {
                            webPanel.bottomLayout.tagline = new SpannableString(privacy);
                            webPanel.bottomLayout.tagline.setSpan(new DeeplinkSpan(bridge, webPanel.bottomLayout, privacyUrl), 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            webPanel.bottomLayout.tagline.setSpan(new ForegroundColorSpan(Color.parseColor("#4D000000")), 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            webPanel.bottomLayout.tagline.setSpan(new UnderlineSpan(), 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The permission link gets the same styling, but taps go to a
                        // PackageLinkSpan.
                        if (!StringUtils.isEmpty(permissionUrl)) {
                            webPanel.bottomLayout.badge = new SpannableString(permission);
                            webPanel.bottomLayout.badge.setSpan(new PackageLinkSpan(bridge, webPanel.bottomLayout, permissionUrl), 0, permission.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            webPanel.bottomLayout.badge.setSpan(new ForegroundColorSpan(Color.parseColor("#4D000000")), 0, permission.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            webPanel.bottomLayout.badge.setSpan(new UnderlineSpan(), 0, permission.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Activity activity = webPanel.bottomLayout.getActivity();
                        // Tags are rebuilt from scratch on each run, one per extra entry. Each
                        // covers its whole title with an AppInfoEntrySpan plus the same colour and
                        // underline.
                        webPanel.bottomLayout.tags = new ArrayList();
                        for (final AdExtraEntity.AppInfo.AppInfoEntry ext : controlBlock.appInfo.ext) {
                            SpannableString tag = new SpannableString(ext.title);
                            tag.setSpan(new AppInfoEntrySpan(bridge, activity, ext), 0, ext.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tag.setSpan(new ForegroundColorSpan(Color.parseColor("#4D000000")), 0, ext.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tag.setSpan(new UnderlineSpan(), 0, ext.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            webPanel.bottomLayout.tags.add(tag);
                        }
                        webPanel.bottomLayout.bind();
                    }
                } else {
                    LoginHelper.logDebug("AppInfoUI", "landingPageAppInfo != 1");
                }
            } else {
                // When the configuration hides the bottom button, the whole bottom layout is
                // hidden.
                webPanel.bottomLayout.setVisibility(View.GONE);
            }
        }
        // A cloudGaming value of 1 switches the bar to a white background, bold content text, a
        // horizontal padding of 20 and fixed button colours.
        if (cloudGaming == 1) {
            webPanel.bottomLayout.contentHolder.setTypeface(null, Typeface.BOLD);
            webPanel.bottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            webPanel.bottomLayout.setPaddingLR(20);
            webPanel.bottomLayout.downloadButton.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, "#F5F7FA"));
            webPanel.bottomLayout.downloadButton.setBackgroundCoverColor(ColorUtils2.parseColorOrDefault(0, "#23DE68"));
            webPanel.bottomLayout.downloadButton.setTextColor(ColorUtils2.parseColorOrDefault(0, "#FFFFFF"));
            webPanel.bottomLayout.downloadButton.setTextCoverColor(ColorUtils2.parseColorOrDefault(0, "#FFFFFF"));
            // dipToPx converts 1 dp using the host activity, so the corner radius follows the
            // device density.
            webPanel.bottomLayout.downloadButton.setButtonRadius(DensityUtils.dipToPx(webPanel.mHostActivity, 1));
            if (!StringUtils.isEmpty("#222222")) {
                webPanel.bottomLayout.downloadButton.setProgressTextColor(ColorUtils2.parseColorOrDefault(0, "#222222"));
            }
            webPanel.bottomLayout.contentHolder.setButtonRadius(DensityUtils.dipToPx(webPanel.mHostActivity, 1));
            webPanel.bottomLayout.invalidate();
        }

        // A cloudGameWebViewBack of 1 routes the popup decision through the download controller's
        // panel; any other value shows the tips popup on webPanel right away.
        if (cloudGameWebViewBack == 1) {
            if (webDependent.webPanel != null) {
                if (cloudGameWebViewBack == 1) {
                    LoginHelper.logInfo("QYWebDependent", "(mWebviewCorePanel.getCloudGameWebViewBack() == 1");
                    // The popup appears only when the package is not installed and the download
                    // status is neither 2 nor 6. Otherwise the cloud-game content holder is
                    // hidden, if it exists.
                    if (!(ApkInstallChecker.isPackageInstalled(webDependent.webPanel.mHostActivity, webDependent.webPanel.getWebViewConfiguration().mPackageName) || ((webDependent.downloadBean != null && webDependent.downloadBean.getStatus() == 2) || (webDependent.downloadBean != null && webDependent.downloadBean.getStatus() == 6)))) {
                        webDependent.webPanel.showTipsPopwindow(cloudGaming, cloudGameGif);
                    } else if (webDependent.webPanel.bottomLayout != null && webDependent.webPanel.bottomLayout.contentHolder != null) {
                        webDependent.webPanel.bottomLayout.contentHolder.setVisibility(View.GONE);
                        LoginHelper.logInfo("QYWebDependent", "  mWebviewCorePanel.bottomLayout.webTextView.setVisibility(View.GONE);");
                    }
                } else {
                    LoginHelper.logInfo("QYWebDependent", "(mWebviewCorePanel.getCloudGameWebViewBack() != 1");
                    webDependent.webPanel.showTipsPopwindow(cloudGaming, cloudGameGif);
                }
            }
        } else {
            webPanel.showTipsPopwindow(cloudGaming, cloudGameGif);
        }
        // The creative's app name and icon overwrite the configuration's values only when both the
        // creative object and the configuration exist.
        AdExtraEntity.CreativeObject creativeObject = controlBlock.creativeObject;
        if (null != creativeObject) {
            if (null != webPanel.getWebViewConfiguration()) {
                webPanel.getWebViewConfiguration().mADAppName = creativeObject.appName;
                webPanel.getWebViewConfiguration().mADAppIconUrl = creativeObject.appIcon;
            }
        }
    }
}
