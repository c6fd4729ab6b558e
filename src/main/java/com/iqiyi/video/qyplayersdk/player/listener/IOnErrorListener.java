package com.iqiyi.video.qyplayersdk.player.listener;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/** Told of a playback error, in the old and the new (V2) error form. */
public interface IOnErrorListener {

    void onError(PlayerError error);

    void onErrorV2(PlayerErrorV2 error);
}
