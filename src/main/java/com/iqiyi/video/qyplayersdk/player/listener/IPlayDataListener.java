package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;

/** Handed the user data the core finds in the stream. */
public interface IPlayDataListener {

    void onGotCommonUserData(CommonUserData data);
}
