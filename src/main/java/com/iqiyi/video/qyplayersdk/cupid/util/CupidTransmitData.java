/*
 * Mutable carrier of ad click data whose fields are all public, so callers can set them directly
 * or through the setters, which only assign. isAd has no accessor; title, showShare and adId have
 * only getters, and deliverType and showDownloadGameButton only setters, so for those the public
 * field is the other way in.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

/**
 * What an ad click hands to the web container it opens (WebviewTool puts each value into the
 * container's bundle): the page url and title, the advertised app, the ad's tunnel and extras,
 * its order and charge types and the cloud-game button. isAd marks a page opened for an ad.
 */
public class CupidTransmitData {
    /**
     * Every field starts at its Java default (false, null or 0), so an object on which nothing is
     * set has isAd false and a null url.
     */
    public boolean isAd;
    public String url;
    public String title;
    public String appName;
    public String packageName;
    public boolean showShare;
    public String playSource;
    public String adTunnel;
    public String apkDownloadUrl;
    public String appIconUrl;
    /**
     * orderItemType and orderChargeType are int codes; this class gives no meaning to their
     * values.
     */
    public int orderItemType;
    public String adExtrasInfo;
    /**
     * The flags default to false, so forbidScheme, the download button and the cloud-game button
     * stay off unless a caller turns them on.
     */
    public boolean forbidScheme;
    public boolean showDownloadButton;
    public int orderChargeType;
    /**
     * An int, not a boolean, so values other than 0 and 1 pass through unchanged; the registration
     * text and the button title that go with it are separate text fields.
     */
    public int cloudGaming;
    public boolean showCloudGameBtn;
    public String cloudGameRegis;
    public String cloudGameBtnTitle;
    /**
     * The feedback configs travel here as a single text value, not as parsed objects.
     */
    public String negativeFeedbackConfigs;
    public int deliverType;
    public boolean showDownloadGameButton;
    public int adId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getAdTunnel() {
        return adTunnel;
    }

    public void setAdTunnel(String adTunnel) {
        this.adTunnel = adTunnel;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public int getOrderItemType() {
        return orderItemType;
    }

    public void setOrderItemType(int orderItemType) {
        this.orderItemType = orderItemType;
    }

    public String getAdExtrasInfo() {
        return adExtrasInfo;
    }

    public void setAdExtrasInfo(String adExtrasInfo) {
        this.adExtrasInfo = adExtrasInfo;
    }

    public boolean isForbidScheme() {
        return forbidScheme;
    }

    public void setForbidScheme(boolean forbidScheme) {
        this.forbidScheme = forbidScheme;
    }

    public boolean isShowDownloadButton() {
        return showDownloadButton;
    }

    public void setShowDownloadButton(boolean showDownloadButton) {
        this.showDownloadButton = showDownloadButton;
    }

    public int getOrderChargeType() {
        return orderChargeType;
    }

    public void setOrderChargeType(int orderChargeType) {
        this.orderChargeType = orderChargeType;
    }

    public int getCloudGaming() {
        return cloudGaming;
    }

    public void setCloudGaming(int cloudGaming) {
        this.cloudGaming = cloudGaming;
    }

    public boolean isShowCloudGameBtn() {
        return showCloudGameBtn;
    }

    public void setShowCloudGameBtn(boolean showCloudGameBtn) {
        this.showCloudGameBtn = showCloudGameBtn;
    }

    public String getCloudGameRegis() {
        return cloudGameRegis;
    }

    public void setCloudGameRegis(String cloudGameRegis) {
        this.cloudGameRegis = cloudGameRegis;
    }

    public String getCloudGameBtnTitle() {
        return cloudGameBtnTitle;
    }

    public void setCloudGameBtnTitle(String cloudGameBtnTitle) {
        this.cloudGameBtnTitle = cloudGameBtnTitle;
    }

    public String getNegativeFeedbackConfigs() {
        return negativeFeedbackConfigs;
    }

    public void setNegativeFeedbackConfigs(String negativeFeedbackConfigs) {
        this.negativeFeedbackConfigs = negativeFeedbackConfigs;
    }

    /**
     * deliverType has a setter but no getter; the public field is the only way to read it.
     */
    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setShowDownloadGameButton(boolean showDownloadGameButton) {
        this.showDownloadGameButton = showDownloadGameButton;
    }

    /**
     * adId has a getter only; the public field is the only way to write it.
     */
    public int getAdId() {
        return adId;
    }
}
