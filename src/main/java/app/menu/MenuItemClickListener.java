/*
 * New-style item handler that runs the item's listener and then dismisses the MenuDialog popup,
 * logging each step. Each stage has its own catch, so an exception thrown by the action still lets
 * the popup close.
 */
package app.menu;

import android.view.View;

import app.debug.EvvolioLog;

public final class MenuItemClickListener implements android.view.View.OnClickListener {
    /** Menu. */
    public final MenuDialog menu;
    /** Item. */
    public final MenuDialog.MenuItem2 item;

    public MenuItemClickListener(MenuDialog menu, MenuDialog.MenuItem2 item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        MenuDialog dialog = menu;
        MenuDialog.MenuItem2 item = this.item;
        EvvolioLog.debugWithTag("MenuDialog", "菜单项被点击: " + item.text + ", menuItemID=" + item.itemId + ", clickedViewID=" + view.getId());
        // The tapped view takes the item's id so the item listener can read the chosen entry from
        // view.getId(), as old-style rows do through their own ids.
        view.setId(item.itemId);
        EvvolioLog.debugWithTag("MenuDialog", "设置点击view的ID为: " + item.itemId);
        try {
            // A missing listener is only logged; dismissal still follows.
            if (item.listener != null) {
                EvvolioLog.debugWithTag("MenuDialog", "执行点击监听器");
                item.listener.onClick(view);
                EvvolioLog.debugWithTag("MenuDialog", "点击监听器执行完成");
            } else {
                EvvolioLog.warn("MenuDialog", "点击监听器为null!");
            }
        } catch (Exception e) {
            EvvolioLog.errorWithException("MenuDialog", "执行点击监听器时发生异常: " + e.getMessage(), e);
        }
        try {
            EvvolioLog.debugWithTag("MenuDialog", "开始关闭弹窗");
            // Relies on show having stored popup, which happens only on the new-style path.
            dialog.popup.dismiss();
            EvvolioLog.debugWithTag("MenuDialog", "弹窗关闭完成");
        } catch (Exception e) {
            EvvolioLog.errorWithException("MenuDialog", "关闭弹窗时发生异常: " + e.getMessage(), e);
        }
    }
}
