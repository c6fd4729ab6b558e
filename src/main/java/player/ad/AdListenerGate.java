/*
 * Decides whether an ad listener of a given type code can be used. It reads public per-type enable
 * flags and listener fields that callers set directly. All flags start false and all listeners
 * start null, so isSupported returns false for every type until a caller fills them in.
 */
package player.ad;

import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdPortraitVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;

public final class AdListenerGate {
    public boolean defaultEnabled = false;
    public boolean fetcherEnabled = false;
    public boolean businessEnabled = false;
    public boolean clickedEnabled = false;
    public boolean interactEnabled = false;
    public boolean portraitEnabled = false;
    public AdDefaultListener defaultAdListener = null;
    public IAdCommonParameterFetcher commonParamFetcher = null;
    public IAdBusinessListener businessListener = null;
    public IAdClickedListener clickedListener = null;
    public IInteractADListener interactAdListener = null;
    public IAdPortraitVideoListener portraitVideoListener = null;

    /**
     * Type 1 needs its own flag and the default listener. Types 2 to 6 need their flag plus either
     * their own listener or the default listener as a fallback. Any other code gives false.
     * Example: businessEnabled is true, businessListener is null and defaultAdListener is set, so
     * isSupported(2) is true.
     */
    public final boolean isSupported(int type) {
        boolean availability = true;
        switch (type) {
            case 1 /*Default*/: {
                // The non-short-circuit & evaluates both sides, which only read fields, so the
                // result equals that of &&.
                availability = this.defaultEnabled & (null != this.defaultAdListener);
                break;
            }
            case 4 /*Fetcher*/: {
                availability = this.fetcherEnabled & (null != this.commonParamFetcher || null != this.defaultAdListener);
                break;
            }
            case 2 /*Business*/: {
                availability = this.businessEnabled & (null != this.businessListener || null != this.defaultAdListener);
                break;
            }
            case 3 /*Clicked*/: {
                availability = this.clickedEnabled & (null != this.clickedListener || null != this.defaultAdListener);
                break;
            }
            case 5 /*Interact*/: {
                availability = this.interactEnabled & (null != this.interactAdListener || null != this.defaultAdListener);
                break;
            }
            case 6/*Portrait*/: {
                availability = this.portraitEnabled & (null != this.portraitVideoListener || null != this.defaultAdListener);
                break;
            }
            default: {
                availability = false;
                break;
            }
        }
        return availability;
    }
}
