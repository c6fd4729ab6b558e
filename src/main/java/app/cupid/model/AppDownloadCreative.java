/*
 * Has no methods: the public fields are read and written directly, and an unset field stays null,
 * or false for the two flags autoOpenLandingPage and needAdBadge.
 */
package app.cupid.model;

/**
 * An app-download ad creative as AppCreativeParser2 reads it.
 */
public class AppDownloadCreative {
    public String buttonTitle;
    public String appName;
    public String packageName;
    public String appIcon;
    public String detailPage;
    public boolean autoOpenLandingPage;
    public String showStatus;
    public String deeplink;
    public boolean needAdBadge;
    public String background;
    public String awardTitle;
    public String awardDetailPage;
}
