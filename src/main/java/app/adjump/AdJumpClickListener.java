package app.adjump;

import app.webview.event.ViewClickListener;

/**
 * The web panel's view-click listener for an ad page: when the ad's jump area is clicked the
 * panel's event dispatcher sends the page of {@link #panel} to the deeplink of {@link #adEntity}.
 */
public final class AdJumpClickListener implements ViewClickListener {
    /** The QYWebviewCorePanel that shows the ad page. */
    public final Object panel;
    /** The AdExtraEntity of the ad (its deeplinkUrl is opened). */
    public final Object adEntity;

    public AdJumpClickListener(Object panel, Object adEntity) {
        this.panel = panel;
        this.adEntity = adEntity;
    }
}
