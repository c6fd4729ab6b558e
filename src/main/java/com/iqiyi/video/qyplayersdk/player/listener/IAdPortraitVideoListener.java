package com.iqiyi.video.qyplayersdk.player.listener;

import java.util.HashMap;

/** Gives the ad layer the page info of a portrait video. */
public interface IAdPortraitVideoListener {

    HashMap<String, String> getPageInfoFormPortraitVideoByAd();
}
