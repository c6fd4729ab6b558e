/*
 * Turns on content-URI access in the given service-worker web settings.
 */
package com.iqiyi.webcontainer.webview;

import android.webkit.ServiceWorkerWebSettings;

public final class WebSettingsHelper {
  public static void enableContentAccess(ServiceWorkerWebSettings settings) {
    settings.setAllowContentAccess(true);
  }
}
