/*
 * Measures how tall text will be when wrapped to a given width, by building a StaticLayout with a
 * TextView's paint, line spacing and font padding. measureTextHeight creates a throwaway TextView
 * at a text size in sp and passes the width minus its horizontal padding to
 * getMultiLineTextHeight.
 */
package org.velreren.basecore.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 计算多行文字占用的高度
 */
public class TextMeasureUtils {

    public static int getMultiLineTextHeight(TextView textView , String string , int width) {
        TextPaint textPaint = textView.getPaint();
        StaticLayout layout;
        float mult = textView.getLineSpacingMultiplier();
        float extra = textView.getLineSpacingExtra();
        int curSdk = Build.VERSION.SDK_INT;
        boolean includeFontPadding = textView.getIncludeFontPadding();
        // StaticLayout.Builder exists only from API 23; older versions use the constructor.
        if (curSdk >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(string, 0, string.length(), textPaint, width);
            // The builder takes (extra, multiplier), the reverse of the order the StaticLayout
            // constructor below uses; its alignment is ALIGN_NORMAL, as below.
            layout = builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(extra, mult)
                    .setIncludePad(includeFontPadding)
                    .build();
        } else {
            layout = new StaticLayout(string, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, mult, extra, includeFontPadding);
        }
        // The height covers every wrapped line, including line spacing and, when enabled, font
        // padding.
        return layout.getHeight();
    }

    public static int measureTextHeight(Context context , String content , float size , int width){
        TextView tv=new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        // Padding is subtracted so the text wraps at the content width; for a width of 600 with
        // paddings of 10 and 10, lines wrap at 580 px.
        return getMultiLineTextHeight(tv , content , width - tv.getPaddingLeft() - tv.getPaddingRight());
    }
}
