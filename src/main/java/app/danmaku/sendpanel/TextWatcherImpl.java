/*
 * Forwards every finished edit in the send panel's text box to updateCount, keeping the counter
 * and send button current; the before-change and on-change callbacks do nothing.
 */
package app.danmaku.sendpanel;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextWatcherImpl implements TextWatcher {
    public final DanmakuSendPanel panel;

    public TextWatcherImpl(DanmakuSendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.panel.updateCount(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
