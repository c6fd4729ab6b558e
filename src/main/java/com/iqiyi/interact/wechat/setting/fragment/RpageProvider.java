package com.iqiyi.interact.wechat.setting.fragment;

import org.jetbrains.annotations.NotNull;

/**
 * Provide RPAGE.
 */
public interface RpageProvider {

    /**
     * Each implementation defines what counts as active and what closing releases.
     */
    boolean isActive();

    void close();

    /**
     * Get name of RPAGE.
     */
    @NotNull
    String getRpage();
}
