/*
 * Draws TextView text with an outline by rendering it twice per frame. The first pass is black
 * with a thick stroke and fake bold. The second pass is white on top with no stroke.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 *  黑色描边 默认
 */
public class StrokeTextView extends TextView {
    public StrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Sets both the text color and the paint color, so the next super.onDraw paints in that color.
     */
    private void setTextColorUseReflection(int color) {
        setTextColor(color);
        getPaint().setColor(color);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        setTextColorUseReflection(Color.BLACK);
        // The 3px stroke widens the black glyphs past the white ones drawn next, which leaves a
        // black rim.
        getPaint().setStrokeWidth(3);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setFakeBoldText(true);
        getPaint().setShadowLayer(1f, 0F, 0F, 0);
        super.onDraw(canvas);

        // The white pass runs last, so the paint and text color are white after every onDraw.
        setTextColorUseReflection(Color.WHITE);
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setFakeBoldText(false);
        getPaint().setShadowLayer(0, 0F, 0F, 0);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        postInvalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
