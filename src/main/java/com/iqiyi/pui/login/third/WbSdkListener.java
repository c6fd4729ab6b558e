/*
 * Handles the Weibo SDK's initialization result for one WbAuthActivity. The first successful init
 * starts client authorization and sets ArgChecker.debugEnabled, after which
 * WbAuthActivity.onCreate authorizes directly instead of waiting here. An init failure is only
 * logged.
 */
package com.iqiyi.pui.login.third;

import app.common.Logger2;

import app.player4.ArgChecker;

import com.sina.weibo.sdk.openapi.SdkListener;

public final class WbSdkListener implements SdkListener {

    public final WbAuthActivity activity;

    public WbSdkListener(WbAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitSuccess() {
        Logger2.log(WbAuthActivity.class.getSimpleName(), "init weibo sdk success");
        /**
         * 在此方法中，表明SDK已经初始化成功，之后便可以放心使用SDK提供的功能，例如：第三方登录，分享等
         */
        if(!ArgChecker.debugEnabled) {
            activity.wbApi.authorizeClient(activity, activity.new WbAuthCallback());
            // Once this flag is set, later inits skip this branch, because WbAuthActivity.onCreate
            // has already started authorization.
            ArgChecker.debugEnabled = true;
        }
    }

    @Override
    public final void onInitFailure(Exception e) {
        Logger2.log(WbAuthActivity.class.getSimpleName(), "init weibo sdk fail");
    }
}
