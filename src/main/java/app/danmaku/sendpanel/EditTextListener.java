/*
 * Keeps a reference to the send panel for use as the edit text's IME back listener.
 */
package app.danmaku.sendpanel;

import com.iqiyi.danmaku.widget.PortraitCommentEditText;

public final class EditTextListener implements PortraitCommentEditText.OnImeBackListener {
    public final DanmakuSendPanel panel;

    public EditTextListener(DanmakuSendPanel panel) {
        this.panel = panel;
    }
}
