/*
 * Connects an auth callback to a host object and opens the scan page for it. Failures only log.
 * Success passes the host to the phone SMS verification UI. startScanForResult separately starts
 * the router's scan page from the host activity. The host is stored untyped and cast to whatever
 * type each path needs, so callers must pass an object that fits the path they trigger.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import app.common.Logger2;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.verify2.PhoneVerifyUpSmsUi;

import passport.account2.AuthCallback;

public final class LoginTipView implements AuthCallback {
    public final Object activity;

    public LoginTipView(Object activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(String errorCode, String message) {
        Logger2.log("PhoneVerifyUpSMSUI", "doInitpageAction onNetworkError");
    }

    @Override
    public void onFailed2() {
        Logger2.log("PhoneVerifyUpSMSUI", "doInitpageAction onNetworkError");
    }


    @Override
    public void onSuccess() {
        PhoneVerifyUpSmsUi.handleMessageReceived((PhoneVerifyUpSmsUi) activity, "");
    }

    /**
     * Builds a router intent for the scan page, tagged with the host's task id, and sets the
     * request code on it whichever way it goes. Only a code above -1 adds the START_FOR_RESULT
     * flag: 1 sets it, -1 does not. A null host returns before anything is built.
     */
    public void startScanForResult(int requestCode) {
        Activity activity = (Activity) this.activity;
        if (activity == null) {
            return;
        }
        QYIntent scanIntent = new QYIntent("iqiyi://router/scan");
        scanIntent.withParams("webTaskId", activity.getTaskId());
        scanIntent.setRequestCode(requestCode);
        if (requestCode > -1) {
            scanIntent.withParams("START_FOR_RESULT", true);
        }
        ActivityRouter.getInstance().startForResult(activity, scanIntent, null);
    }

}
