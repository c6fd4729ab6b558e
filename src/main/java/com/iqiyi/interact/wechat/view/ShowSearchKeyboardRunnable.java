/*
 * Runnable that shows the soft keyboard for the search box's edit text; the edit text is fetched
 * when run, not when built.
 */
package com.iqiyi.interact.wechat.view;

import com.velreren.baselib.utils.device.KeyboardUtils;

/**
 * Show the keyboard for the search box.
 */
public final class ShowSearchKeyboardRunnable implements Runnable {
    public final SearchBoxView searchBox;

    public ShowSearchKeyboardRunnable(SearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public final void run() {
        KeyboardUtils.showKeyboard(searchBox.getEditText());
    }
}
