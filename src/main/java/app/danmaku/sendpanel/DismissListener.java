/*
 * Hides the soft keyboard from the send panel's edit text whenever the panel's popup is dismissed.
 */
package app.danmaku.sendpanel;

import android.widget.PopupWindow;

import com.velreren.baselib.utils.device.KeyboardUtils;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final DanmakuSendPanel panel;

    public DismissListener(DanmakuSendPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onDismiss() {
        KeyboardUtils.hideKeyboard(this.panel.editText);
    }
}
