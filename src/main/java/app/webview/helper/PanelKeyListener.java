/*
 * Dialog key listener that, on the back key, closes the dialog and destroys and clears the shared
 * web panel.
 */
package app.webview.helper;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iqiyi.webcontainer.view.CorePanelHolder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * 面板按键监听器
 */
public final class PanelKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys return false so the dialog handles them as usual.
        // The key action is not checked, so a second event finds the panel already null.
        if (keyCode != 4) {
            return false;
        } else {
            dialogInterface.dismiss();
            CorePanelHolder container = CorePanelHolder.instance;
            QYWebviewCorePanel panel = CorePanelHolder.instance.panel;
            if (panel != null) {
                container.panel.destroy();
            }

            container.panel = null;
            return true;
        }
    }
}
