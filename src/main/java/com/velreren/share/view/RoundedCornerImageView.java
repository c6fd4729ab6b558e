/*
 * Clips a drawee image to rounded corners chosen by radius_type: top (0), bottom (1) or all four
 * (2). The radius comes from show_radius in pixels, or 8dp when that attribute is absent, and
 * onDraw rebuilds the clip path at the current size before drawing.
 */
package com.velreren.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.display.DensityUtils;

import com.velreren.share.R;

import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * 自定义圆角imageview
 */
public class RoundedCornerImageView extends QiyiDraweeView {

    /**
     * 圆角半径
     */
    public final float radius;
    /**
     * 圆角类型：0 上方，1 下方，2 四角
     */
    public int radiusType = -1;
    public final Path clipPath;
    public final Paint paint;

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView, defStyleAttr, 0);
        radiusType = array.getInt(R.styleable.RoundedCornerImageView_radius_type, -1);
        // The default of -1 marks the attribute as absent, which triggers the 8dp fallback below.
        float showRadius = array.getDimensionPixelSize(R.styleable.RoundedCornerImageView_show_radius, -1);
        if (showRadius < 0) {
            showRadius = DensityUtils.dpToPxWithContext(context, 8);
        }
        radius = showRadius;
        array.recycle();
        clipPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The path is reset on every draw so a size change does not stack old shapes onto the new
        // one.
        clipPath.reset();
        if (radiusType == 0) {
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so setting only the first four entries rounds the top corners.
            clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        } else if (radiusType == 1) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);
        } else if (radiusType == 2) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The clip is applied before super.onDraw so image pixels outside the path are not drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
