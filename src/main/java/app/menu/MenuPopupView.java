/*
 * BubblePopup subclass that gives the new-style menu its look: dark bubble paint with no paint
 * mark, 14dp light text and a 62x44dp bubble. addItem wraps each listener in
 * PopupItemClickListener and reapplies the bubble size after the base class adds the row. The
 * listener passed to addItem is cast to MenuItemClickListener, so callers must supply that type.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.debug.EvvolioLog;
import app.ui.util.ScreenUtils2;
import bubble.BubblePopup;
import com.iqiyi.qyim.R;

public final class MenuPopupView extends BubblePopup {
    public MenuPopupView(Context context) {
        super(context);
    }

    @Override
    public final LinearLayout addItem(String text, View.OnClickListener listener) {
        EvvolioLog.debugWithTag("MenuDialogPopupOverView", "addItem: 添加菜单项 '" + text + "'");
        // The base class builds the row; the wrapper adds label-tagged logging and an extra catch
        // around the real handler.
        LinearLayout itemView = super.addItem(text, new PopupItemClickListener(text, (MenuItemClickListener) listener));
        EvvolioLog.debugWithTag("MenuDialogPopupOverView", "addItem完成: '" + text + "', 返回view=" + itemView);
        View bubble = bubbleLayout;
        if (bubble != null) {
            android.view.ViewGroup.LayoutParams lp = bubble.getLayoutParams();
            if (lp != null) {
                lp.width = ScreenUtils2.dpToPx(62.0f);
                lp.height = ScreenUtils2.dpToPx(44.0f);
                bubbleLayout.setLayoutParams(lp);
            }
            View dup = bubbleLayout;
            if (dup != null) {
                // The same background value that PopupPositioner applies again later, set after
                // every added item.
                dup.setBackgroundColor(14211288);
            }
        }
        return itemView;
    }

    @Override
    public final void applyStyle(Context context) {
        int black = ContextCompat.getColor(context, R.color.evvolio_color_ff202226);
        bubbleLayout.setPaintColor(black);
        bubbleLayout.setHasPaintMark(false);
        android.view.ViewGroup.LayoutParams lp = bubbleLayout.getLayoutParams();
        if (lp != null) {
            lp.width = ScreenUtils2.dpToPx(62.0f);
            lp.height = ScreenUtils2.dpToPx(44.0f);
            bubbleLayout.setLayoutParams(lp);
        }
    }

    @Override
    public final void applyTextStyle(TextView textView) {
        // Unit 1 is the dip unit of TypedValue, so the text is 14dp and does not follow the user's
        // font scale setting.
        textView.setTextSize(1, 14.0f);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.evvolio_color_f2ffffff));
    }
}
