package com.iqiyi.videoview.interceptor;

/**
 * Lets the page take over mask layers: intercept() takes over all of them, intercept(type) the
 * given type; processMaskLayerShowing then shows or hides the taken-over layer itself.
 */
public interface IMaskLayerInterceptor {

    boolean intercept();

    boolean intercept(int type);

    void processMaskLayerShowing(int type, boolean show);
}
