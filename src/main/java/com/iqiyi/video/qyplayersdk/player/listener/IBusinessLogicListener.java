package com.iqiyi.video.qyplayersdk.player.listener;

import org.teldetix.video.constants.PlayerStyle;

/** Asked for and told of the business side of a play: style, flow, concurrency tips,
 * pingbacks, business events and the loading view. */
public interface IBusinessLogicListener {

    PlayerStyle getPlayerStyle();

    boolean isForceIgnoreFlow();

    void onConcurrentTip(boolean concurrent, String tip);

    void onSendPingback(int dataType, int dataValue);

    void onBusinessEvent(int type, String data);

    void onBusinessEvent(int type, String data, String tag);

    void showOrHideLoading(boolean show);
}
