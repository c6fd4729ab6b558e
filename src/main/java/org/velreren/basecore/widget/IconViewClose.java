/*
 * Draws a close mark as two crossing diagonal lines over whatever the ImageView itself renders,
 * optionally on top of a filled oval with an optional outline. Every constructor passes its
 * styling inputs to initAttributes, which reads the IconViewClose attributes and builds the four
 * paints. onLayout then sizes circleBounds from the current width and height, and onDraw reads
 * both, while the setters change stored values and the matching paints in place.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import org.velreren.widget.R;

@SuppressLint("AppCompatCustomView")
public class IconViewClose extends ImageView {

    /**
     * Paints for the top-left-to-bottom-right stroke and the top-right-to-bottom-left stroke, kept
     * apart so each can carry its own color.
     */
    public Paint firstLinePaint, secondLinePaint;

    public int lineColor;

    public int secondLineColor;

    /**
     * Pixel width shared by both line paints; -1 when the attribute is not set.
     */
    public int iconStrokeWidth;

    /**
     * Border width for the oval outline; the outline is drawn only when this is above zero, so the
     * -1 default leaves it out.
     */
    public int circleStrokeWidth;

    public int circlePadding;

    public int iconPadding;

    public int circleColor;

    public int circleStrokeColor;

    public boolean circleBackground;


    /**
     * Oval rectangle, inset by circlePadding on every side and recomputed on each layout pass.
     */
    public RectF circleBounds;

    public Paint circleFillPaint;

    public Paint circleStrokePaint;

    public IconViewClose(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public final void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IconViewClose, defStyleAttr, defStyleRes);

        if (a != null) {
            // The general line color, itself defaulting to a dark gray, is the fallback for both
            // per-line colors, so setting only it colors both strokes alike.
            int color = a.getColor(R.styleable.IconViewClose_lineColor, 0xFF333333);
            lineColor = a.getColor(R.styleable.IconViewClose_lineColor1, color);
            secondLineColor = a.getColor(R.styleable.IconViewClose_lineColor2, color);
            iconStrokeWidth = a.getDimensionPixelSize(R.styleable.IconViewClose_iconStrokeWidth, -1);
            circleStrokeWidth = a.getDimensionPixelSize(R.styleable.IconViewClose_circleStrokeWidth, -1);
            circlePadding = a.getDimensionPixelSize(R.styleable.IconViewClose_circlePadding, 0);
            iconPadding = a.getDimensionPixelSize(R.styleable.IconViewClose_iconPadding, 0);
            circleColor = a.getColor(R.styleable.IconViewClose_circleColor, 0xFF333333);
            circleStrokeColor = a.getColor(R.styleable.IconViewClose_circleStrokeColor, 0xFF333333);
            circleBackground = a.getBoolean(R.styleable.IconViewClose_circleBg, false);
            a.recycle();
        }

        // Each paint is built only while still null, so the colors and widths read above are
        // copied into it once, here; later changes go through the setters.
        if (firstLinePaint == null) {
            firstLinePaint = new Paint();
            firstLinePaint.setAntiAlias(true);
            firstLinePaint.setDither(true);
            firstLinePaint.setStrokeWidth(iconStrokeWidth);
            firstLinePaint.setStrokeCap(Paint.Cap.ROUND);
            firstLinePaint.setColor(lineColor);
        }

        if (secondLinePaint == null) {
            secondLinePaint = new Paint();
            secondLinePaint.setAntiAlias(true);
            secondLinePaint.setDither(true);
            secondLinePaint.setStrokeWidth(iconStrokeWidth);
            secondLinePaint.setStrokeCap(Paint.Cap.ROUND);
            secondLinePaint.setColor(secondLineColor);
        }

        if (circleFillPaint == null) {
            circleFillPaint = new Paint();
            circleFillPaint.setAntiAlias(true);
            circleFillPaint.setDither(true);
            circleFillPaint.setColor(circleColor);
            circleFillPaint.setStrokeWidth(iconStrokeWidth);
            circleFillPaint.setStyle(Paint.Style.FILL);
        }
        if (circleStrokePaint == null) {
            circleStrokePaint = new Paint();
            circleStrokePaint.setAntiAlias(true);
            circleStrokePaint.setDither(true);
            circleStrokePaint.setColor(circleStrokeColor);
            circleStrokePaint.setStrokeWidth(circleStrokeWidth);
            circleStrokePaint.setStyle(Paint.Style.STROKE);
        }
        // Must exist before the first layout, because onLayout writes into it rather than creating
        // it.
        circleBounds = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The image content is drawn first, so the oval and the cross are painted over it.
        super.onDraw(canvas);

        if (circleBackground) {
            //画圆背景
            canvas.drawOval(circleBounds, circleFillPaint);
            if (circleStrokeWidth > 0) {
                //画边框
                canvas.drawOval(circleBounds, circleStrokePaint);
            }
        }
        // Lines run corner to corner inside an inset of iconPadding; for a 48x48 view with padding
        // 12 the first goes from (12,12) to (36,36) and the second from (36,12) to (12,36).
        canvas.drawLine(iconPadding, iconPadding, getWidth() - iconPadding, getHeight() - iconPadding, firstLinePaint);
        canvas.drawLine(getWidth() - iconPadding, iconPadding, iconPadding, getHeight() - iconPadding, secondLinePaint);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For a non-square view this rectangle, and so the drawn oval, is an ellipse rather than a
        // circle.
        circleBounds.set(circlePadding, circlePadding, getWidth() - circlePadding, getHeight() - circlePadding);
    }

    /**
     * 设置线条颜色
     */
    public void setLineColor(int lineColor) {
        // Sets both strokes to one color, overwriting any separate second-line color.
        this.lineColor = lineColor;
        if (firstLinePaint != null) {
            firstLinePaint.setColor(lineColor);
        }
        this.secondLineColor = lineColor;
        if (secondLinePaint != null) {
            secondLinePaint.setColor(lineColor);
        }
    }

    /**
     * 设置线条宽度
     */
    public void setStrokeWidth(int iconStrokeWidth) {
        // Updates the two line paints and the fill paint; circleStrokePaint keeps
        // circleStrokeWidth, so the outline width is unchanged.
        this.iconStrokeWidth = iconStrokeWidth;
        if (firstLinePaint != null) {
            firstLinePaint.setStrokeWidth(iconStrokeWidth);
        }
        if (secondLinePaint != null) {
            secondLinePaint.setStrokeWidth(this.iconStrokeWidth);
        }
        if (circleFillPaint != null) {
            circleFillPaint.setStrokeWidth(this.iconStrokeWidth);
        }
    }

    public void setIconPadding(int iconPadding) {
        // Only stored; onDraw reads it on each draw.
        this.iconPadding = iconPadding;
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconViewClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

}
