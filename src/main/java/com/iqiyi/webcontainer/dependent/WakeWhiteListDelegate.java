package com.iqiyi.webcontainer.dependent;

/**
 * Decides which app schemes a page may open (CustomWebViewClient blocks a non-http url whose
 * scheme is not allowed). Set with DelegateUtil.setWakeWhiteListDelegate.
 */
public interface WakeWhiteListDelegate {
    boolean isAllowedScheme(String scheme);
}
