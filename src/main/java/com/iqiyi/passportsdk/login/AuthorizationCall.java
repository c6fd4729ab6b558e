package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to show the authorization page (AuthorizationActivity, extra "INTENT_LOGINCALL"):
 * what to authorize (action: 0 or 2 a login on another device, 1 a web page's callback url,
 * 3 another app's sign-in) and the caller's data.
 */
public class AuthorizationCall implements Parcelable {
    public int action;
    /** The calling app's package, or the web page's callback url for action 1. */
    public String callerPackage;
    public String token;
    /** Whether the page shows the authorization background. */
    public boolean useAuthBackground;
    public String authTitle;
    public String iconUrl;
    /** A tip about frequent operations to show before authorizing, if any. */
    public String frequentOperationTip;

    public AuthorizationCall() {
    }

    protected AuthorizationCall(Parcel in) {
        action = in.readInt();
        callerPackage = in.readString();
        token = in.readString();
        useAuthBackground = in.readInt() != 0;
        authTitle = in.readString();
        iconUrl = in.readString();
        frequentOperationTip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(callerPackage);
        dest.writeString(token);
        dest.writeInt(useAuthBackground ? 1 : 0);
        dest.writeString(authTitle);
        dest.writeString(iconUrl);
        dest.writeString(frequentOperationTip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationCall> CREATOR = new Creator<AuthorizationCall>() {
        @Override
        public AuthorizationCall createFromParcel(Parcel in) {
            return new AuthorizationCall(in);
        }

        @Override
        public AuthorizationCall[] newArray(int size) {
            return new AuthorizationCall[size];
        }
    };
}
