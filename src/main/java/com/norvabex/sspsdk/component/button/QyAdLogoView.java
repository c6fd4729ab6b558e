/*
 * Styles a TextView as a small ad label with a grey rounded background drawable, centred white
 * text, no extra font padding and tight padding, and it does not take clicks.
 */
package com.norvabex.sspsdk.component.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.R;

/**
 * 广告标识 view
 */

@SuppressLint("AppCompatCustomView")
public class QyAdLogoView extends TextView {
    public QyAdLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.qy_bg_1dp_corner_grey_bg);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Dropping font padding lets the 2 px top and bottom padding, rather than font ascent and
        // descent, set the label's height around the text.
        setIncludeFontPadding(false);
        // These padding values are raw pixels, not dp.
        setPadding(6, 2, 6, 2);

        // 不要拦截这个 view 上面的触摸事件
        setClickable(false);
    }
}
