/*
 * Runnable that, when run, shows the soft keyboard for the owning input view's edit text.
 */
package app.publisher.ui;

import com.velreren.baselib.utils.device.KeyboardUtils;

public final class KeyboardHideTask implements Runnable {
    public final CommentInputView owner;

    public KeyboardHideTask(CommentInputView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(owner.editText);
    }
}
