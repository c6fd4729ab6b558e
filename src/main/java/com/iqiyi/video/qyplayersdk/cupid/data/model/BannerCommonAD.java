/*
 * Mutable holder for a banner creative that a parser fills one setter at a time, each setter only
 * assigning its field. packageName is the one value with a getter.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

/**
 * The creative of a banner ad: its url, app, deeplink, badge and border settings.
 */
public class BannerCommonAD {

    private String url;
    /**
     * Defaults to false, and the string fields to null, so a parser that skips a key leaves that
     * value at its default.
     */
    private boolean needAdBadge;
    private String playSource;
    private String showStatus;
    private String appName;
    private String packageName;
    private String deeplink;
    /**
     * Border width and color are kept as text, exactly as read, with no parsing or checks here.
     */
    private String borderWidth;
    private String borderColor;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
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

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
