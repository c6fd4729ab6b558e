package org.velreren.basecore.widget.ptr.internal;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.display.DensityUtils;

/**
 * The round "back to top" arrow that PtrAbstractLayout shows at its bottom right. A tap is handed
 * to the OnClickTopListener; the layout keeps the show and hide animations on the button.
 */
public class BackTopButton extends TextView {
    /** How far the arrow moves up while a pop-up covers the bottom of the list, in px. */
    public static float moveUpOffset;

    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;

    public interface OnClickTopListener {
        void onClickTop(View view);
    }

    public BackTopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        moveUpOffset = DensityUtils.dpToPxWithContext(context, 50f);
        int size = DensityUtils.dpToPxWithContext(context, 40f);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setText("\u2191");
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x99000000);
        setBackground(background);
    }

    public void setOnClickTopListener(OnClickTopListener listener) {
        setOnClickListener(listener == null ? null : listener::onClickTop);
    }
}
