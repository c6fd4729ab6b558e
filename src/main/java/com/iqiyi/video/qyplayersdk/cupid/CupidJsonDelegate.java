/*
 * JSON-form counterpart of the Cupid slot callbacks. A ready slot arrives as a string, is logged
 * in full, and is handed unchanged to the listener reached through the shared callback holder, if
 * both exist. Failures are logged with their type and start time only, and no listener hears of
 * them.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import com.norvabex.cupid.IAdJsonDelegate;

import player.log.PlayerLog;

public final class CupidJsonDelegate implements IAdJsonDelegate {
    public final AdsController.CupidDelegateCallback facade;

    public CupidJsonDelegate(AdsController.CupidDelegateCallback facade) {
        this.facade = facade;
    }

    @Override
    public final void OnSlotFailed(int i, long j) {
        PlayerLog.logRemote("PLAY_SDK_AD_CORE", "{CupidJsonDelegate}", " OnSlotFailed. slotFailureType:" + i + ", startTime:" + j);
    }

    @Override
    public final void OnSlotReady(String str) {
        PlayerLog.logRemote("PLAY_SDK_AD_CORE", "{CupidJsonDelegate}", " OnSlotReady. " + str);
        AdsController.CupidDelegateCallback callback = this.facade;
        if (callback != null) {
            AdEventListener listener = ((AdsController.CupidDelegateCallback) callback).listenerRef.get();
            if (listener != null) {
                listener.onSlotReadyJson(str);
            }
        }
    }
}
