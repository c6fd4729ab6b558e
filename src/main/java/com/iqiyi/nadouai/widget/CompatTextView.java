/*
 * Builds a TextView whose background is a RoundedGradientDrawable read from the XML attributes at
 * construction. The setters then change that same drawable's color, corner radius or gradient
 * colors in place, and only the color setter reinstalls it through ViewUtils2 while keeping the
 * view's padding.
 */
package com.iqiyi.nadouai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iqiyi.videoview.util.ViewUtils2;

import app.widget.RoundedGradientDrawable;

@SuppressLint("AppCompatCustomView")
public class CompatTextView extends TextView {

    /**
     * Created once in the constructor and shared by every setter, each of which checks it for null
     * before use.
     */
    public final RoundedGradientDrawable background;

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = RoundedGradientDrawable.fromAttributes(context, attrs);
        ViewUtils2.setBackgroundKeepPadding(this, background);
    }

    public void setBgColor(ColorStateList color) {
        if (background != null) {
            background.setColor(color);
            ViewUtils2.setBackgroundKeepPadding(this, background);
        }
    }

    public void setCornerRadius(Float cornerRadius) {
        if (background != null) {
            background.setCornerRadius(cornerRadius);
        }
    }

    public void setGradientColors(int[] startColor) {
        if (background != null) {
            // Empty color arrays are ignored
            if (startColor != null && startColor.length > 0) {
                background.setColors(startColor);
            }
        }
    }
}
