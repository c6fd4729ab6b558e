/*
 * Builds and shows a menu from menuItems in one of two styles, chosen by the static useNewStyle
 * flag. The old style fills a 270dp Dialog with one TextView row per MenuItem2, separated by
 * dividers, and wires each row to MenuDismissListener. The new style adds the items to a
 * MenuPopupView bubble and posts PopupPositioner on the anchor view to size and place it. The
 * dialog and popup fields keep the window that was shown so the click listeners can later dismiss
 * it; menuItems must be set before show is called.
 */
package app.menu;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.debug.EvvolioLog;
import app.support.DefaultHolder;
import app.ui.util.AppUtils;
import app.ui.util.ScreenUtils2;
import com.iqiyi.qyim.R;

import java.util.ArrayList;

import org.velreren.context.font.FontUtils;

public final class MenuDialog {
    /**
     * Elements are cast to MenuItem2 in show, so only MenuItem2 objects may be stored here.
     */
    public ArrayList menuItems;
    /** Use new style flag. */
    public static boolean useNewStyle;
    /** Current dialog. */
    public Dialog dialog;
    /** Popup view. */
    public MenuPopupView popup;

    /**
     * Full-width (-1 is MATCH_PARENT), 1px-high line in the base line color, placed between
     * old-style rows.
     */
    public static View createDivider(Context context) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        DefaultHolder.getInstance().getClass();
        view.setBackgroundColor(context.getResources().getColor(R.color.base_line_CLR));
        return view;
    }

    /**
     * Returns without showing anything when menuItems is null or empty or context is null; clickX
     * and clickY stay zero and are only logged.
     */
    public final void show(Context context, View anchorView) {
        float clickX = 0.0f;
        float clickY = 0.0f;

        EvvolioLog.debugWithTag("MenuDialog", "show: context=" + context + ", x=" + clickX + ", y=" + clickY + ", anchorView=" + anchorView);
        StringBuilder sb = new StringBuilder("menuItems数量: ");
        ArrayList items = menuItems;
        EvvolioLog.debugWithTag("MenuDialog", sb.append(items != null ? (Object) Integer.valueOf(items.size()) : "null").toString());
        EvvolioLog.debugWithTag("MenuDialog", "sUseNewStyle: " + useNewStyle);
        if (AppUtils.isEmpty(menuItems) || context == null) {
            EvvolioLog.warn("MenuDialog", "menuItems为空或context为null，退出显示");
            return;
        }
        if (!useNewStyle) {
            dialog = new Dialog(context, R.style.dia_no_title);
            LinearLayout layout = new LinearLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; orientation 1 is vertical, so the rows
            // stack top to bottom.
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layout.setOrientation(1);
            DefaultHolder.getInstance().getClass();
            layout.setBackgroundResource(R.drawable.im_dialog_bg);
            if (!TextUtils.isEmpty(null)) {
                TextView title = new TextView(context);
                title.setText(null);
                title.setTextSize(1, 14.0f);
                title.setGravity(16);
                title.setTextColor(context.getResources().getColor(R.color.color_333333));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, ScreenUtils2.dpToPx(48.0f));
                lp.leftMargin = ScreenUtils2.dpToPx(15.0f);
                title.setLayoutParams(lp);
                layout.addView(title);
                layout.addView(createDivider(context));
            }
            // Each row takes the item's itemId as its view id so the item listener can tell rows
            // apart. A divider follows every row but the last, so three items give row, line, row,
            // line, row.
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem2 item = (MenuItem2) menuItems.get(i);
                TextView tv = new TextView(context);
                DefaultHolder.getInstance().getClass();
                tv.setTextColor(context.getResources().getColor(R.color.im_title_tab_mint_green));
                // Gravity 16 is CENTER_VERTICAL, so the text sits mid-height in the 45dp row.
                tv.setGravity(16);
                tv.setText(item.text);
                tv.setId(item.itemId);
                tv.setTextSize(1, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, ScreenUtils2.dpToPx(45.0f));
                lp2.leftMargin = ScreenUtils2.dpToPx(15.0f);
                tv.setLayoutParams(lp2);
                tv.setOnClickListener(new MenuDismissListener(this, item));
                layout.addView(tv);
                if (i < menuItems.size() - 1) {
                    layout.addView(createDivider(context));
                }
            }
            // The window width is fixed at 270dp with wrap-content height; the same attributes are
            // applied both before and after setContentView.
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            wlp.width = ScreenUtils2.dpToPx(270.0f);
            wlp.height = -2;
            dialog.getWindow().setAttributes(wlp);
            dialog.setContentView(layout);
            wlp.width = ScreenUtils2.dpToPx(270.0f);
            wlp.height = -2;
            dialog.getWindow().setAttributes(wlp);
            dialog.show();
            return;
        }
        EvvolioLog.debugWithTag("MenuDialog", "使用新样式显示弹窗");
        // The bubble is forced to 62x44dp, and layout params are created when it has none yet.
        MenuPopupView popupViewView = new MenuPopupView(context);
        if (popupViewView.bubbleLayout != null) {
            android.view.ViewGroup.LayoutParams lp3 = popupViewView.bubbleLayout.getLayoutParams();
            if (lp3 == null) {
                lp3 = new android.view.ViewGroup.LayoutParams(ScreenUtils2.dpToPx(62.0f), ScreenUtils2.dpToPx(44.0f));
            } else {
                lp3.width = ScreenUtils2.dpToPx(62.0f);
                lp3.height = ScreenUtils2.dpToPx(44.0f);
            }
            popupViewView.bubbleLayout.setLayoutParams(lp3);
            popupViewView.bubbleLayout.setMinimumWidth(ScreenUtils2.dpToPx(62.0f));
            popupViewView.bubbleLayout.setMinimumHeight(ScreenUtils2.dpToPx(44.0f));
        }
        // Kept on the instance so MenuItemClickListener can reach the popup and dismiss it after a
        // tap.
        popup = popupViewView;
        EvvolioLog.debugWithTag("MenuDialog", "showNewStylePopup: 开始添加菜单项，总数=" + menuItems.size());
        for (MenuItem2 item2 : (ArrayList<MenuItem2>) menuItems) {
            EvvolioLog.debugWithTag("MenuDialog", "添加菜单项: " + item2.text + ", ID=" + item2.itemId);
            // MenuPopupView casts this listener to MenuItemClickListener, so each item must go
            // through that type.
            popup.addItem(item2.text, new MenuItemClickListener(this, item2));
        }
        popup.dimEnabled = false;
        if (anchorView != null) {
            // Positioning is posted so it runs after the anchor has been laid out and has a real
            // width and height.
            anchorView.post(new PopupPositioner(this, context, anchorView));
        } else {
            EvvolioLog.warn("MenuDialog", "showPopupCentered not implemented, falling back to old style");
            // With no anchor, the old-style dialog is shown instead by clearing the static flag
            // and calling show again. The flag is restored afterwards, so later calls still use
            // the caller's chosen style.
            boolean oldStyle = useNewStyle;
            useNewStyle = false;
            show(context, null);
            useNewStyle = oldStyle;
        }
    }

    /**
     * One menu entry: its label, the view id given to its row, and the action run on tap.
     */
    public static final class MenuItem2 {
        public String text;
        public int itemId;
        public View.OnClickListener listener;
    }
}
