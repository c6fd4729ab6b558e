/*
 * A RelativeLayout that fills its whole measured area with an optional LinearGradient in onDraw.
 * setGradient replaces the gradient and invalidates, and null turns the fill off.
 */
package com.iqiyi.videoview.panelservice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LinearGradientRelativeLayout extends RelativeLayout {
    public final Paint paint;
    public LinearGradient gradient;

    public LinearGradientRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // ViewGroups skip onDraw by default, so without this the gradient would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LinearGradient gradient = this.gradient;
        if (gradient != null) {
            paint.setShader(gradient);
            // This runs after super.onDraw, so the fill covers the background but stays under the
            // child views.
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
    }

    public void setGradient(LinearGradient gradient) {
        this.gradient = gradient;
        invalidate();
    }

}
