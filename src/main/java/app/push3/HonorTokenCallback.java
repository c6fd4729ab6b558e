/*
 * Receives the result of a token request from the push SDK. On success it casts the result to
 * String and passes it, along with the stored context, to HonorPushManager.onTokenReceived; on
 * failure it logs the error code and message as a warning.
 */
package app.push3;

import android.content.Context;

import app.zaldaza.AppLog;

import com.hihonor.push.sdk.HonorPushCallback;

import org.jetbrains.annotations.Nullable;

public final class HonorTokenCallback implements HonorPushCallback {

    public final HonorPushManager pushManager;
    public final Context context;

    public HonorTokenCallback(HonorPushManager pushManager, Context context) {
        this.pushManager = pushManager;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A result that is not a String would throw ClassCastException here.
        pushManager.onTokenReceived(context, (String) obj);
    }

    @Override
    public final void onFailure(int i, @Nullable String str) {
        AppLog.logWarning(HonorPushManager.INSTANCE.getLogTag(), "honorStartWork, getToken failed: (" + i + ") " + str);
    }
}
