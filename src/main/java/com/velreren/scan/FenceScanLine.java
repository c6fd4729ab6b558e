/*
 * Draws a fading grid backdrop. Horizontal lines grow more opaque toward the bottom, vertical
 * lines are shaded by a gradient, a gradient fill covers the area, and a highlight bitmap is
 * stretched across the bottom edge. The gradients and the highlight rect are built on the first
 * draw from the size at that moment and are then reused, so a later change of size does not update
 * them.
 */
package com.velreren.scan;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.display.DensityUtils;
import app.graphics.ColorUtils2;

public class FenceScanLine extends View {

    /**
     * Only the RGB channels of this color are used; each horizontal line computes its own alpha.
     */
    public final int lineColor = ColorUtils2.parseColorOrDefault(0, "#8cffe0");
    /**
     * Lines advance by lineSpacing + lineStep, so the pitch is the spacing plus one pixel.
     */
    public final int lineSpacing = DensityUtils.dpToPx(5.0F);
    public final int lineStep = 1;


    public final Paint paint = new Paint();
    public final Bitmap lightBitmap;
    public LinearGradient lineGradient;
    public LinearGradient fillGradient;
    public Rect highlightRect;
    public ObjectAnimator animator;

    public FenceScanLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.height_light_line);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // 10dp is kept free at the bottom, and highlightRect reaches down into that strip.
        int height = getHeight() - DensityUtils.dpToPx(10.0F);

        if (lineGradient == null) {
            lineGradient = new LinearGradient(0, 0, 0, height,
                    ColorUtils2.parseColorOrDefault(0, "#008cffe0"),
                    ColorUtils2.parseColorOrDefault(0, "#4d8cffe0"),
                    Shader.TileMode.CLAMP);
        }

        if (fillGradient == null) {
            fillGradient = new LinearGradient(0, 0, 0, height,
                    ColorUtils2.parseColorOrDefault(0, "#001feab3"),
                    ColorUtils2.parseColorOrDefault(0, "#801feab3"),
                    Shader.TileMode.CLAMP);
        }

        if (highlightRect == null) {
            // The highlight runs the full width and is 26dp tall, from 16dp above the grid's
            // bottom to 10dp below it.
            highlightRect = new Rect(0, height - DensityUtils.dpToPx(16.0F),
                    width, height + DensityUtils.dpToPx(10.0F));
        }

        final int lineColor = this.lineColor;
        final int r = Color.red(lineColor);
        final int g = Color.green(lineColor);
        final int b = Color.blue(lineColor);
        // horizontal lines, fading out towards the top
        for (int y = height - lineSpacing; y > 0; y -= lineSpacing + lineStep) {
            // reset drops the fill shader left over from the previous draw, so the horizontal
            // lines use a plain color.
            paint.reset();
            // Alpha rises linearly with y, rounded by the +0.5 before truncation. For example,
            // with height 500 and y 250, 0.3 × 250 × 255 / 500 = 38.25, which gives 38; near the
            // bottom it approaches 76.
            paint.setARGB((int) (0.3f * y * 255.0f / height + 0.5), r, g, b);
            // A stroke width of 0 draws a hairline one pixel wide.
            paint.setStrokeWidth(0);
            canvas.drawLine(0, y, width, y, paint);
        }

        // vertical lines with a vertical gradient
        for (int x = lineSpacing; x < width; x += lineSpacing + lineStep) {
            paint.reset();
            paint.setShader(lineGradient);
            paint.setStrokeWidth(0);
            canvas.drawLine(x, 0, x, height, paint);
        }

        paint.setShader(fillGradient);
        canvas.drawRect(0, 0, width, height, paint);

        // A null source rect scales the whole bitmap into highlightRect.
        canvas.drawBitmap(lightBitmap, null, highlightRect, null);
    }
}
