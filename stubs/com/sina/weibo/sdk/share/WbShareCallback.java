// Stand-in for the Weibo SDK (not served by any registry): the result of a share.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onCancel();

    void onError(UiError error);
}
