// Stand-in for the Weibo SDK (not served by any registry): the privacy settings given at
// registration.
package com.sina.weibo.sdk.openapi;

public class SdkConfig {
    private boolean userAgree;
    private boolean userAgreeWifiInfo;

    public void setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
    }

    public void setUserAgreeWifiInfo(boolean userAgreeWifiInfo) {
        this.userAgreeWifiInfo = userAgreeWifiInfo;
    }
}
