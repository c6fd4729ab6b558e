/*
 * Adapts a generic Callback of String to StringResultCallback and turns any failure payload into a
 * non-null string.
 */
package com.iqiyi.video.cmp.message.shared;

import org.velreren.video.module.icommunication.Callback;

public final class StringCallbackAdapter extends Callback<String> {
    public final StringResultCallback callback;

    public StringCallbackAdapter(StringResultCallback stringResultCallback) {
        this.callback = stringResultCallback;
    }

    @Override
    public final void onFail(Object obj) {
        String str;
        // A failure payload that is not a String, including null, reaches the callback as the
        // empty string, and a String payload passes through unchanged.
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = null;
        }
        StringResultCallback stringResultCallback = this.callback;
        if (str == null) {
            str = "";
        }
        stringResultCallback.onFail(str);
    }

    @Override
    public final void onSuccess(String obj) {
        // A null payload is passed through as null.
        this.callback.onSuccess(obj);
    }
}
