/*
 * Wraps a MenuItemClickListener with logging keyed by the item label. It also catches any
 * exception the wrapped handler throws, so the error does not propagate into the view's click
 * dispatch.
 */
package app.menu;

import android.view.View;

import app.debug.EvvolioLog;

public final class PopupItemClickListener implements android.view.View.OnClickListener {
    /** Label. */
    public final String label;
    /** Listener. */
    public final MenuItemClickListener listener;

    public PopupItemClickListener(String label, MenuItemClickListener listener) {
        this.label = label;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        MenuItemClickListener l = listener;
        String label = this.label;
        EvvolioLog.debugWithTag("MenuDialogPopupOverView", "菜单项点击: '" + label + "', view=" + view);
        try {
            // This catch adds a second layer over the two that MenuItemClickListener already has.
            l.onClick(view);
            EvvolioLog.debugWithTag("MenuDialogPopupOverView", "原始监听器执行完成: '" + label + "'");
        } catch (Exception e) {
            EvvolioLog.errorWithException("MenuDialogPopupOverView", "原始监听器执行异常: '" + label + "', " + e.getMessage(), e);
        }
    }
}
