/*
 * Runnable that shows the soft keyboard for the custom input view's edit text each time it runs.
 */
package com.iqiyi.interact.wechat.view;

import com.velreren.baselib.utils.device.KeyboardUtils;

/**
 * Show the input keyboard.
 */
public final class ShowKeyboardRunnable implements Runnable {
    public final CustomInputView inputView;

    public ShowKeyboardRunnable(CustomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        KeyboardUtils.showKeyboard(inputView.getEditText());
    }
}
