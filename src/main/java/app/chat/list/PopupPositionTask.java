/*
 * Runnable that lays out and shows the long-press bubble menu for one message row. It reads the
 * touch point stored on the holder and picks an arrow direction from the touch height. It forces
 * each menu row and its text views to a 36dp height with centred gravity. Then it measures the
 * bubble and shows it centred on the touch x, above or below the anchor layout. Last, it calls
 * updateBackground on the holder with true.
 */
package app.chat.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.qyimsdk.bean.MessageModule;

import app.ui.util.ScreenUtils2;
import bubble.BubblePopup;
import app.display.DensityUtils;

import org.velreren.basecore.widget.bubble.BubbleLinearLayout;

public final class PopupPositionTask implements Runnable {
    public final MessageModuleAdapter adapter;
    public final MessageModuleAdapter.MessageViewHolder holder;
    public final View layout;
    public final BubblePopup singleBubble;
    public final MessageModule module;

    public PopupPositionTask(MessageModuleAdapter messageModuleAdapter, MessageModuleAdapter.MessageViewHolder messageViewHolder, BubblePopup bubblePopup, View view, MessageModule messageModule) {
        this.adapter = messageModuleAdapter;
        this.holder = messageViewHolder;
        this.singleBubble = bubblePopup;
        this.layout = view;
        this.module = messageModule;
    }

    @Override
    public final void run() {
        Context context = this.adapter.context;
        int screenWidth = ScreenUtils2.getScreenSize().x;
        int screenHeight = ScreenUtils2.getScreenSize().y;
        float mTouchX = this.holder.downX;
        float mTouchY = this.holder.downY;
        // Touches in the upper three quarters of the screen open the bubble below the item
        int i = mTouchY < screenHeight * 3 / 4.0f ? 1 : 0;
        // The arrow direction stays 3 for touches in the bottom quarter and becomes 0 otherwise.
        // For example, on a 2000px screen a touch at y=1600 is not below 1500, so it keeps 3.
        int position = 3;
        if (i != 0) {
            position = 0;
        }
        BubblePopup bubblePopup = this.singleBubble;
        bubblePopup.setArrowDirection(position);
        BubbleLinearLayout bubbleView = bubblePopup.bubbleLayout;
        if (bubbleView != null) {
            // Padding is removed and children are centred vertically (gravity 16,
            // CENTER_VERTICAL), so the fixed row heights set below decide the bubble's size.
            bubbleView.setPadding(0, 0, 0, 0);
            bubbleView.setGravity(16);
            // One 36dp height shared by every menu row and its text views, so all rows line up.
            final int lineHeight = ScreenUtils2.dpToPx(36.0f);
            for (int index = 0; index < bubbleView.getChildCount(); index++) {
                View childAt = bubbleView.getChildAt(index);
                if (childAt instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) childAt;
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    if (lp != null) {
                        lp.height = lineHeight;
                        layout.setLayoutParams(lp);
                    }
                    // The first row gets 6dp of top padding and the last row 6dp of bottom
                    // padding; a single row gets both.
                    layout.setPadding(0, index == 0 ? DensityUtils.dpToPxWithContext(context, 6.0f) : 0, 0, index == bubbleView.getChildCount() - 1 ? DensityUtils.dpToPxWithContext(context, 6.0f) : 0);
                    // Gravity 17 is CENTER, for both axes.
                    layout.setGravity(17);
                    for (int childIndex = 0; childIndex < layout.getChildCount(); childIndex++) {
                        View child = layout.getChildAt(childIndex);
                        if (child instanceof TextView) {
                            TextView tv = (TextView) child;
                            ViewGroup.LayoutParams textParams = tv.getLayoutParams();
                            if (textParams != null) {
                                textParams.height = lineHeight;
                                if (textParams instanceof LinearLayout.LayoutParams) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textParams;
                                    // Margins and centre gravity are set only on LinearLayout
                                    // params; other param types get just the new height.
                                    params.setMargins(0, 0, 0, 0);
                                    params.gravity = 17;
                                    tv.setLayoutParams(params);
                                } else {
                                    tv.setLayoutParams(textParams);
                                }
                            }
                            tv.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the bubble reports its natural size before it
        // is placed.
        bubblePopup.bubbleLayout.measure(0, 0);
        int measuredWidth = bubblePopup.bubbleLayout.getMeasuredWidth();
        int measuredHeight = bubblePopup.bubbleLayout.getMeasuredHeight();
        // Centres the bubble on the raw touch x; a touch at 500 with a 200px-wide bubble gives
        // x=400.
        int x = (int) (mTouchX - measuredWidth / 2);
        int offsetY = DensityUtils.dpToPxWithContext(context, -3.0f);
        View view3 = this.layout;
        // A bottom-quarter touch lifts the bubble by its own height plus the anchor's height,
        // adjusted by offsetY; an upper touch uses offsetY alone. For example, with offsetY of
        // -3px, a 120px bubble and a 100px row give -(120-3+100) = -217.
        bubblePopup.show(view3, x, i == 0 ? -(measuredHeight + offsetY + view3.getHeight()) : offsetY);
        this.holder.updateBackground(this.module, true);
    }
}
