/*
 * Adapts the Cupid engine's object-style callbacks to the player. Each forwarding callback reads
 * the AdEventListener from the shared callback holder's listenerRef. It passes the event on only
 * when both the holder and the referenced listener are non-null. A possible ad-block report
 * becomes a dismissal only when a stored preference and the engine's domain-mapping check both
 * agree. Slot failures are only logged.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdObjectAppDelegate;

import player.log.PlayerLog;
import app.zaldaza.SharedPrefsHelper;

import org.teldetix.video.mode.PlayerGlobalStatus;

public final class CupidAppDelegate implements IAdObjectAppDelegate {
    /**
     * Shared callback holder that gives access to the listener. When it is null, every callback
     * here logs at most and forwards nothing.
     */
    public final AdsController.CupidDelegateCallback facade;

    public CupidAppDelegate(AdsController.CupidDelegateCallback facade) {
        this.facade = facade;
    }

    @Override
    public final void OnAdMayBeBlocked() {
        // Reads the app_ad_enable preference, which defaults to 0 when unset. Only the value 1
        // lets a block report dismiss the ad.
        int i = SharedPrefsHelper.getInt(PlayerGlobalStatus.playerGlobalContext, "app_ad_enable", 0);
        PlayerLog.logRemote("PLAY_SDK_AD_CORE", "{CupidAppJsonDelegate}", "; OnAdMayBeBlocked() adBlockedEnable:" + i + " isAdDomainMapped:" + Cupid.isAdDomainMapped());
        AdsController.CupidDelegateCallback callback = this.facade;
        if (callback != null) {
            // Both conditions must hold. With the flag at 1 but no domain mapping, or with mapping
            // but the flag at 0, the report is logged and dropped.
            if (i == 1 && Cupid.isAdDomainMapped()) {
                AdEventListener listener = ((AdsController.CupidDelegateCallback) callback).listenerRef.get();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        }
    }

    @Override
    public final void OnAdReady(int i) {
        PlayerLog.logRemote("PLAY_SDK_AD_CORE", "{CupidAppJsonDelegate}", "; OnAdReady() adId:" + i);
        AdsController.CupidDelegateCallback callback = this.facade;
        if (callback != null) {
            AdEventListener listener = ((AdsController.CupidDelegateCallback) callback).listenerRef.get();
            if (listener != null) {
                listener.onAdReady(i);
            }
        }
    }

    /**
     * Only the failure type is logged. The long argument is ignored and no listener is told.
     */
    @Override
    public final void OnSlotFailed(int i, long j) {
        PlayerLog.logRemote("PLAY_SDK_AD_CORE", "{CupidAppJsonDelegate}", "; OnSlotFailed() SlotFailureType:" + i);
    }

    @Override
    public final void OnSlotReady(long j) {
        AdsController.CupidDelegateCallback callback = this.facade;
        if (callback != null) {
            AdEventListener listener = ((AdsController.CupidDelegateCallback) callback).listenerRef.get();
            if (listener != null) {
                listener.onAdSlotReady(j);
            }
        }
    }
}
