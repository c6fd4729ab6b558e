package com.iqiyi.video.qyplayersdk.interceptor;

import org.teldetix.video.mode.PlayData;

/** Lets the page take over a play request; true when it did. */
public interface IDoPlayInterceptor {

    boolean intercept(PlayData playData);
}
