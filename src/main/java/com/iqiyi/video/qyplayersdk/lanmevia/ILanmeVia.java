package com.iqiyi.video.qyplayersdk.lanmevia;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/**
 * The content purchase (lanmevia) part of the player: its controller, the end of a trial
 * watch and the errors it may take over (true when it did).
 */
public interface ILanmeVia {

    IBuyBizController getBizController();

    void onTrialWatchingEnd();

    boolean onErrorCallback(PlayerError error, boolean needReceiveUnlockError);

    boolean onErrorV2Callback(PlayerErrorV2 error, boolean needReceiveUnlockError);
}
