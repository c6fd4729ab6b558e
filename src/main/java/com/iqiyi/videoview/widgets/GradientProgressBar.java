/*
 * A view that fills a rounded bar whose width follows progress / maxProgress and paints it with a
 * linear gradient. The setters only store values, mark the affected caches stale through three
 * dirty flags, and invalidate. onDraw then rebuilds, in order, the rectangle, the rounded path
 * from it and the shader across it, each only when its flag is set, and finally draws the cached
 * path. gradientColors and gradientPositions are read straight from the public fields.
 */
package com.iqiyi.videoview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.videoview.R;

public class GradientProgressBar extends View {
    public int maxProgress;
    public int progress;
    /**
     * Set only by a positive setMaxProgress. Until then setProgress is ignored and onDraw never
     * sizes the rectangle.
     */
    public boolean hasMaxProgress;

    public int[] gradientColors;
    public float[] gradientPositions;
    public enum Orientation {
        TOP_BOTTOM,
        TR_BL,
        RIGHT_LEFT,
        BR_TL,
        BOTTOM_TOP,
        BL_TR,
        LEFT_RIGHT,
        TL_BR
    }

    public Orientation orientation;
    public float[] cornerRadii;

    /**
     * rectDirty and gradientDirty start false and pathDirty starts true. The progress setters
     * raise all three flags; the corner and orientation setters raise only their own.
     */
    public boolean rectDirty;
    public boolean pathDirty = true;
    public boolean gradientDirty;

    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Expects eight radii, an x and y pair per corner as Path.addRoundRect takes them. onDraw
     * builds no path for any other length.
     */
    public void setCornerRadius(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
        pathDirty = true;
        invalidate();
    }

    public void setGradientOrientation(Orientation orientation) {
        this.orientation = orientation;
        gradientDirty = true;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Zero or negative values are ignored, which keeps the divisor in onDraw's progress ratio
        // above zero.
        if (maxProgress > 0) {
            this.maxProgress = maxProgress;
            hasMaxProgress = true;
            if (progress > maxProgress) {
                progress = maxProgress;
            }
            rectDirty = true;
            pathDirty = true;
            gradientDirty = true;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Before a valid maximum exists the call is dropped; values above the maximum are cut down
        // to it.
        if (hasMaxProgress) {
            this.progress = progress;
            if (progress > maxProgress) {
                this.progress = maxProgress;
            }
            rectDirty = true;
            pathDirty = true;
            gradientDirty = true;
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasMaxProgress && rectDirty) {
            // Example: progress 30 of 100 on a 200 px view with no padding gives a rectangle 60 px
            // wide across the full height.
            float progressRatio = (float) progress / (float) maxProgress;
            rect.setEmpty();
            rect.set(getPaddingLeft(), getPaddingTop(), getWidth() * progressRatio - getPaddingRight(), getHeight() - getPaddingBottom());
            rectDirty = false;
        }

        // Rebuilds the path only when the rectangle has area and eight radii are present;
        // otherwise pathDirty stays raised, so a later draw tries again.
        if (!rect.isEmpty() && cornerRadii != null && cornerRadii.length == 8) {
            if (pathDirty) {
                path.reset();
                path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
                pathDirty = false;
            }
        }

        //渐变
        if (!rect.isEmpty() && gradientColors != null && gradientPositions != null && gradientDirty) {
            float startX = 0f;
            float startY = 0f;
            float endX = 0f;
            float endY = 0f;
            // Picks the rectangle points the gradient line runs between. For example, LEFT_RIGHT
            // goes from left to right along the top edge, so colours change only horizontally.
            switch (orientation) {
                case TOP_BOTTOM:
                    startX = rect.left;
                    startY = rect.top;
                    endX = rect.left;
                    endY = rect.bottom;
                    break;
                case TR_BL:
                    startX = rect.right;
                    startY = rect.top;
                    endX = rect.left;
                    endY = rect.bottom;
                    break;
                case RIGHT_LEFT:
                    startX = rect.right;
                    startY = rect.top;
                    endX = rect.left;
                    endY = rect.top;
                    break;
                case BR_TL:
                    startX = rect.right;
                    startY = rect.bottom;
                    endX = rect.left;
                    endY = rect.top;
                    break;
                case BOTTOM_TOP:
                    startX = rect.left;
                    startY = rect.bottom;
                    endX = rect.left;
                    endY = rect.top;
                    break;
                case BL_TR:
                    startX = rect.left;
                    startY = rect.bottom;
                    endX = rect.right;
                    endY = rect.top;
                    break;
                case LEFT_RIGHT:
                    startX = rect.left;
                    startY = rect.top;
                    endX = rect.right;
                    endY = rect.top;
                    break;
                case TL_BR:
                    startX = rect.left;
                    startY = rect.top;
                    endX = rect.right;
                    endY = rect.bottom;
                    break;
            }
            // CLAMP extends the end colours beyond the line. LinearGradient needs the colour and
            // position arrays to have equal length.
            paint.setShader(new LinearGradient(startX, startY, endX, endY, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
            gradientDirty = false;
        }

        // Draws the cached path with the cached shader; either one keeps its earlier state
        // whenever its flag was clear.
        canvas.drawPath(path, paint);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientProgressBar);
        if (ta == null) {
            return;
        }

        int maxProgress = ta.getInteger(R.styleable.GradientProgressBar_gp_max_progress, 100);
        int progress = ta.getInteger(R.styleable.GradientProgressBar_gp_progress, 0);

        // The maximum must be applied first, because setProgress is ignored until hasMaxProgress
        // is true. The attribute defaults are 100 and 0.
        setMaxProgress(maxProgress);
        setProgress(progress);
        ta.recycle();
    }
}
