/*
 * Forwards callbacks to one target object, cast to whichever interface the callback belongs to.
 * Auth results go to an AuthCallback, and ad data goes to an AdDataProxyHandler field. The target
 * must have the type that the invoked callback expects, or the cast throws ClassCastException.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import ad.handler.AdDataProxyHandler;
import passport.account2.AuthCallback;

public final class ForwardingCallback implements AuthCallback, AdDataCallback<Object> {
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(String code, String msg) {
        ((AuthCallback) target).onFailure(code, msg);
    }

    @Override
    public void onFailed2() {
        ((AuthCallback) target).onFailed2();
    }

    @Override
    public void onAdDataReady(QYAdDataSource qyAdDataSource) {
        CupidAD ad = (CupidAD) qyAdDataSource.getObject();
        // An ad is kept only when it is present, has a creative object and has a type other than
        // 3; otherwise preAd keeps its previous value.
        if (ad != null && ad.getCreativeObject() != null && ad.getType() != 3) {
            ((AdDataProxyHandler) target).preAd = ad;
        }
    }

    @Override
    public void onSuccess() {
        ((AuthCallback) target).onSuccess();
    }
}
