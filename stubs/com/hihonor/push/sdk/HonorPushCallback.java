// Stand-in for the Honor push SDK (not served by any registry): the result callback of
// HonorPushClient requests (a token request succeeds with the token String).
package com.hihonor.push.sdk;

public interface HonorPushCallback {
    void onSuccess(Object result);

    void onFailure(int errorCode, String errorMessage);
}
