// Stand-in for the native ad engine (libcupid; not served by any registry): the parameters the
// engine is created with. The stand-in engine is never created; the values are only held.
package com.norvabex.cupid.model;

public class CupidInitParam {
    public final int client;
    public final int clientType;
    public final String cupidUserId;
    public final String uaaUserId;
    public final String dbPath;
    public final String appVersion;
    public final int screenWidth;
    public final int screenHeight;
    public final int dpi;
    public final String osVersion;
    public final String mobileKey;
    public final String userAgent;
    public final String tvDomainSuffix;
    public final String extraParam;
    private String commonParam;

    public CupidInitParam(int client, int clientType, String cupidUserId, String uaaUserId, String dbPath,
            String appVersion, int screenWidth, int screenHeight, int dpi, String osVersion, String mobileKey,
            String userAgent, String tvDomainSuffix, String extraParam) {
        this.client = client;
        this.clientType = clientType;
        this.cupidUserId = cupidUserId;
        this.uaaUserId = uaaUserId;
        this.dbPath = dbPath;
        this.appVersion = appVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.dpi = dpi;
        this.osVersion = osVersion;
        this.mobileKey = mobileKey;
        this.userAgent = userAgent;
        this.tvDomainSuffix = tvDomainSuffix;
        this.extraParam = extraParam;
    }

    /** A JSON object of further settings (e.g. coldStartMode). */
    public void setCommonParam(String commonParam) {
        this.commonParam = commonParam;
    }
}
