package com.norvabex.sspsdk.component.webview;

/**
 * What the ad landing page (QyWebViewPanel) knows about the advertised app: its name, icon and
 * deeplink, the download extras, and whether the page shows a download button.
 */
public final class QyWebViewDataBean {
    public String appName;
    public String appIcon;
    public String deeplink;
    /** Raw JSON handed to ApkDownloadConfig.Builder.parseExtraInfo. */
    public String extraInfo;
    public boolean needDownloadButton;
    /** When set, a deeplink the page opens before the user touched it is not followed. */
    public boolean limitAutoDeeplink;
    /** 1 sends every download the page starts to the panel's own apk downloader. */
    public int downloadType;
}
