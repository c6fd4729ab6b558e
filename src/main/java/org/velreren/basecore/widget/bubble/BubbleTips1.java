package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bubble tip shown next to an anchor view: a BubbleLinearLayout holding one line of text, with
 * its arrow pointing at the anchor. It closes itself after the display time, when one is set.
 */
public class BubbleTips1 extends PopupWindow {

    public static final class Builder {
        private final Context context;
        private CharSequence message;
        private int arrowStyle = BubbleLinearLayout.ARROW_CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        /** Which end the arrow leans toward, one of BubbleLinearLayout's ARROW_ values. */
        public Builder setStyle(@BubbleLinearLayout.ArrowStyle int arrowStyle) {
            this.arrowStyle = arrowStyle;
            return this;
        }

        public BubbleTips1 create() {
            BubbleTips1 tips = new BubbleTips1(context, message);
            tips.bubbleView.setArrowStyle(arrowStyle);
            return tips;
        }
    }

    private final BubbleLinearLayout bubbleView;
    private final TextView textView;
    private long displayTime;
    private View.OnClickListener mOnClickListener;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BubbleTips1(Context context, CharSequence message) {
        super(context);
        bubbleView = new BubbleLinearLayout(context);
        bubbleView.setId(R.id.bubble_view);
        textView = new TextView(context);
        textView.setId(R.id.bubble_text);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        bubbleView.addView(textView);
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        setContentView(bubbleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    /** How long the bubble stays once shown; 0 (the default) keeps it until dismissed. */
    public void setDisplayTime(long displayTimeMs) {
        this.displayTime = displayTimeMs;
    }

    /** Taps on the bubble go to this listener. */
    public void setmOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Shows the bubble above (Gravity.TOP) or below (any other gravity) the anchor. align
     * (Gravity.LEFT/START, CENTER or RIGHT/END) lines the bubble up with that side of the anchor
     * and puts the arrow on the same side, offsetDp from it.
     */
    public void show(View anchor, int gravity, int align, float offsetDp) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        boolean above = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        int horizontal = Gravity.getAbsoluteGravity(align, anchor.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        bubbleView.setArrowOrientation(above ? BubbleLinearLayout.ORIENT_BOTTOM : BubbleLinearLayout.ORIENT_TOP);
        bubbleView.setArrowPosition(horizontal, BubbleLinearLayout.dip2px(anchor.getContext(), offsetDp));
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int bubbleWidth = bubbleView.getMeasuredWidth();
        int bubbleHeight = bubbleView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = location[0] + (anchor.getWidth() - bubbleWidth) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x = location[0] + anchor.getWidth() - bubbleWidth;
        } else {
            x = location[0];
        }
        int y = above ? location[1] - bubbleHeight : location[1] + anchor.getHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (displayTime > 0) {
            bubbleView.removeCallbacks(dismissTask);
            bubbleView.postDelayed(dismissTask, displayTime);
        }
    }

    @Override
    public void dismiss() {
        bubbleView.removeCallbacks(dismissTask);
        super.dismiss();
    }
}
