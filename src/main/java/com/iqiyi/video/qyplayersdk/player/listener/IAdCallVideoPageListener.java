/*
 * Declares queries and callbacks that a video page hosting ads must supply: extra data, layout
 * measures, a full-screen flag, events and ad progress.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import android.os.Bundle;

public interface IAdCallVideoPageListener {

    Bundle getExtraData();

    boolean showFullScreen();

    int getVideoContainerHeight();

    void onEvent(int event, Bundle data);

    int getVerticalCardMarginTop();

    void onAdProgressChange(int currentPosition, int duration);
}
