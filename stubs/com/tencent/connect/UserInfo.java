// Stand-in for the Tencent QQ connect SDK (not served by any registry): the QQ open API is not
// reachable without the SDK, so a user info request fails through the listener's error callback.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(Tencent.ERROR_NOT_SIGNED_IN, "not signed in to QQ", null));
            return;
        }
        listener.onError(new UiError(Tencent.ERROR_QQ_NOT_AVAILABLE, "QQ open API not available", null));
    }
}
