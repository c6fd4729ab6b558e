/*
 * Draws a TextView on a filled rounded rectangle with a stroked path over it. Colours, corner
 * radius and stroke width come from XML attributes. The constructor sets up the two paints once.
 * onLayout builds the rounded-rect geometry and measures its perimeter. onDraw then fills the
 * background, copies a segment of the measured path into progressPath and strokes it, and finally
 * lets the TextView draw its text on top.
 */
package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvabex.sspsdk.R;

public class RoundRectCountDown extends AppCompatTextView {
    private int backgroundColor;
    private int borderColor;
    /**
     * Defaults are in pixels and apply when attrs is null. When attrs exist, the
     * getDimensionPixelSize fallbacks also give 20 and 4.
     */
    private float radius = 20;
    private float borderWidth = 4;

    private final RectF rect = new RectF();
    private final Path progressPath = new Path();
    private final Path roundRectPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Perimeter of roundRectPath, set by onLayout. It stays 0 until the first layout.
     */
    private float pathLength = 0f;

    private final Paint borderPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    public RoundRectCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attrs both colour fields stay 0, which is fully transparent, and the field
        // defaults for radius and border width are used.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_round_count_down_view);
            try {
                backgroundColor = typedArray.getColor(R.styleable.qy_round_count_down_view_qy_background_color, 0xfff5f5f5);
                borderColor = typedArray.getColor(R.styleable.qy_round_count_down_view_qy_border_color,
                        getResources().getColor(R.color.qy_text_color_white_70alpha));
                // Dimension attributes are converted to whole pixels before they are stored in the
                // float fields.
                radius = typedArray.getDimensionPixelSize(R.styleable.qy_round_count_down_view_qy_radius, 20);
                borderWidth = typedArray.getDimensionPixelSize(R.styleable.qy_round_count_down_view_qy_border_width, 4);
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                typedArray.recycle();
            }
        }

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setColor(borderColor);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Insets the rectangle by borderWidth on every side, so the stroke, which straddles the
        // path, stays inside the view. For example, a 100x40 view with borderWidth 4 gives a rect
        // of (4,4)-(96,36).
        float rectWidth = getWidth() - borderWidth;
        float rectHeight = getHeight() - borderWidth;

        rect.set(borderWidth, borderWidth, rectWidth, rectHeight);
        roundRectPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // 求得路径总长度
        pathMeasure.setPath(roundRectPath, true);
        pathLength = pathMeasure.getLength();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled first so the stroke and the text paint over it.
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        progressPath.reset();
        pathMeasure.getSegment(pathLength, pathLength, progressPath, true);
        canvas.drawPath(progressPath, borderPaint);

        // The superclass draws last so the text lands above both shapes.
        super.onDraw(canvas);
    }
}
