/*
 * Editable text view that paints its text with a linear gradient. setGradientColor stores the
 * colours and sets a solid fallback text colour. On API 23 and up, onDraw builds a LinearGradient
 * across the measured text in the chosen direction, and a plain setTextColor call drops the
 * gradient. It also wraps each IME input connection in a DeleteKeyInputConnection and keeps the
 * latest.
 */
package com.iqiyi.danmaku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import input.keyboard.DeleteKeyInputConnection;

public class GradientColorTextView extends PortraitCommentEditText {
    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw runs so the shader can be applied.
        setWillNotDraw(false);
    }

    @Override
    public int getHighlightColor() {
        return super.getHighlightColor();
    }

    /**
     * 文本渐变方向
     */
    public enum GradientDirection {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    public TextPaint textPaint;
    /**
     * Null means solid text; setTextColor clears it.
     */
    public int[] gradientColors;
    public final Rect textBounds = new Rect();
    public GradientDirection gradientDirection = GradientDirection.LEFT_TO_RIGHT;

    @Override
    public final void onDraw(Canvas canvas) {
        CharSequence text = getText();

        String sText = text.toString();

        // 获取文本相关信息
        textPaint = getPaint();

        // 先重置Shader，防止影响其他元素
        textPaint.setShader(null);

        // The shader is reset on every draw, so without colours, with empty text or below API 23
        // the text falls back to its solid colour.
        if (gradientColors != null && !TextUtils.isEmpty(sText) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 测量文本相关尺寸
            float textWidth = textPaint.measureText(sText);
            textPaint.getTextBounds(sText, 0, sText.length(), textBounds);

            // 根据渐变方向计算Shader参数
            float gxStart = 0, gyStart = 0, gxEnd = 0, gyEnd = 0;
            // Only one coordinate moves: LEFT_TO_RIGHT with width 120 spans (0,0) to (120,0), and
            // BOTTOM_TO_TOP with bounds height 30 spans (0,30) to (0,0).
            switch (gradientDirection) {
                // 横向渐变
                case LEFT_TO_RIGHT:
                    gxEnd = textWidth;
                    break;
                case RIGHT_TO_LEFT:
                    gxStart = textWidth;
                    break;
                case TOP_TO_BOTTOM:
                    gyEnd = textBounds.height();
                    break;
                case BOTTOM_TO_TOP:
                    gyStart = textBounds.height();
                    break;
            }
            // Null positions spread the colours evenly, and CLAMP repeats the end colours beyond
            // the span.
            LinearGradient shader = new LinearGradient(gxStart, gyStart, gxEnd, gyEnd,
                    gradientColors, null, Shader.TileMode.CLAMP);
            textPaint.setShader(shader);
        }
        super.onDraw(canvas);
    }

    /**
     * 设置渐变颜色
     */
    public void setGradientColor(int[] colors) {
        if (null == colors || colors.length <= 0) {
            super.setTextColor(0xFFFFFFFF);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A first colour of opaque white is stored as 0xFEFFFFFF, so the solid colour is
                // never exactly 0xFFFFFFFF.
                int color = colors[0] == 0xFFFFFFFF ? 0xFEFFFFFF : colors[0];
                super.setTextColor(color);
            } else {
                super.setTextColor(0xFFFFFFFF);
            }
        }

        // super.setTextColor above bypasses this class's override, so these colours are not
        // cleared.
        gradientColors = colors;
    }

    public void setGradientDirection(GradientDirection direction) {
        gradientDirection = direction;
        invalidate();
    }

    public DeleteKeyInputConnection inputConnection;

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        return inputConnection = new DeleteKeyInputConnection(ic, true);
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        gradientColors = null;
    }

}
