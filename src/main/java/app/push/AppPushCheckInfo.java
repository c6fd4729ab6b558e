/*
 * Holds the text, image and link fields of a push check entry as public mutable fields and renders
 * them as one string for logging; toString is the only behavior and adds fixed literals for keys
 * it does not store.
 */
package app.push;

import java.util.HashMap;

public final class AppPushCheckInfo {

    public String bizUrl;
    public String description;
    public String h5Url;
    public HashMap extras;
    public String jumpType;
    public String picUrl;
    public String title;

    @Override
    public final String toString() {
        // Values are concatenated without escaping, so a null field prints as null inside the
        // quotes, and extras prints through HashMap's own toString.
        return "AppPushCheckInfo{picUrl='" +(this.picUrl) + '\'' +
                ", title='" + (this.title) + '\'' +
                ", description='" + (this.description) + '\'' +
                ", jumpType='" + (this.jumpType) + '\'' +
                ", bizUrl='" + (this.bizUrl) + '\'' +
                ", h5Url='" + (this.h5Url) + '\'' +
                ", pushType='null'" +
                ", bubbleSite='null'" +
                ", bizType='notify'" +
                ", isDebug=false" +
                ", callbackUrl='null'" +
                ", other=" + (this.extras) +
                ", newPingbackMap=null" +
                ", showUiStyle=0" +
                ", rightText='null', rightIcon='null'}";
    }
}
