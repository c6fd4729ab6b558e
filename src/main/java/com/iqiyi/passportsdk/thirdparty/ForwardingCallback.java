package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.AdDataSourceCallback;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;

import ad.handler.AdDataProxyHandler;
import passport.account2.AuthCallback;

public final class ForwardingCallback implements AuthCallback, AdDataSourceCallback {
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(String code, String msg) {
        ((AuthCallback) target).onFailure(code, msg);
    }

    @Override
    public void onNetworkError() {
        ((AuthCallback) target).onNetworkError();
    }

    @Override
    public void onAdDataSource(QYAdDataSource qyAdDataSource) {
        CupidAD ad = (CupidAD) qyAdDataSource.getObject();
        if (ad != null && ad.getCreativeObject() != null && ad.getType() != 3) {
            ((AdDataProxyHandler) target).preAd = ad;
        }
    }

    @Override
    public void onSuccess() {
        ((AuthCallback) target).onSuccess();
    }
}
