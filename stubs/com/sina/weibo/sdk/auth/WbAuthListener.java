// Stand-in for the Weibo SDK (not served by any registry): the result of an authorization.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onCancel();

    void onError(UiError error);
}
