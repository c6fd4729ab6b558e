package com.iqiyi.webview.container;

/**
 * For the old web container (QYWebContainer): its QYWebviewCorePanel hands lifecycle events,
 * activity results and permission results to the bridge itself, so the hosting WebActivity must
 * not hand them over a second time.
 */
public final class DoNotUseOldContainerCompat {

    private DoNotUseOldContainerCompat() {
    }

    public static void setSkipBridgeLifecycleNotificationInCorePanel(WebActivity activity) {
        activity.skipBridgeCallbacks = true;
    }
}
