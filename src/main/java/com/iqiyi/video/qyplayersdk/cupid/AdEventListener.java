/*
 * Callbacks that the Cupid delegates forward to. They cover ad readiness by id, slot readiness as
 * a long value or as JSON, dismissal and clicks, and give access to the host Activity.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.app.Activity;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

public interface AdEventListener {
    Activity getActivity();

    boolean onAdClicked(PlayerCupidAdParams playerCupidAdParams);

    void onAdDismissed();

    void onAdReady(int i);

    void onAdSlotReady(long j);

    void onSlotReadyJson(String str);
}
