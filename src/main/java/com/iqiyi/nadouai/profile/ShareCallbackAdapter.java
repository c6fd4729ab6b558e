/*
 * Adapts a share-result callback to a stored Kotlin two-argument function, passing both result
 * strings through unchanged.
 */
package com.iqiyi.nadouai.profile;

import kotlin.jvm.functions.Function2;

import org.velreren.share.bean.ShareParams;

public final class ShareCallbackAdapter implements ShareParams.ShareResultCallback {
    public final Object callback;

    public ShareCallbackAdapter(Object callback) {
        this.callback = callback;
    }

    @Override // org.velreren.share.bean.ShareParams.ShareResultCallback
    public void onResult(String first, String second) {
        // The cast throws if the stored object is not a Function2. A null callback makes the
        // result a no-op.
        Function2 callback = (Function2) this.callback;
        if (callback != null) {
            callback.invoke(first, second);
        }
    }
}
