package com.iqiyi.video.qyplayersdk.player.listener;

import android.app.Activity;

/** Gives the ad layer the activity it shows in. */
public interface IAdCommonParameterFetcher {

    Activity getActivity();
}
