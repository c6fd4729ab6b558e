package com.iqiyi.video.qyplayersdk.interceptor;

/**
 * Lets the page take over the content purchase: intercept says whether it does, requestBuyInfo
 * asks it for the purchase info.
 */
public interface IContentBuyInterceptor {

    boolean intercept();

    void requestBuyInfo();
}
