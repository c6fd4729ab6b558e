// Stand-in for the Weibo SDK (not served by any registry): a Weibo access token. The stand-in never
// signs in, so it issues none.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String accessToken;
    private final String refreshToken;
    private final long expiresTime;
    private final String screenName;

    public Oauth2AccessToken(String uid, String accessToken, String refreshToken, long expiresTime, String screenName) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresTime = expiresTime;
        this.screenName = screenName;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public String getScreenName() {
        return screenName;
    }
}
