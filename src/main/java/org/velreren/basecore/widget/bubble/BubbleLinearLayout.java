/*
 * Draws a LinearLayout's background as a rounded bubble with a triangular arrow on one side. The
 * fill is a solid color or a linear gradient, optionally tinted by a gradient mask in a fixed
 * rectangle. The constructor reads XML attributes, builds the paints and the arrow path, and pads
 * the arrow side by arrowHeight so children stay inside the bubble. onMeasure grows the view to
 * minimum sizes, and onSizeChanged snaps an arrow that sits too near an edge and rebuilds the
 * gradient. onDraw rotates the stored arrow path to the chosen side and moves it to the point from
 * getBubbleOffset.
 */
package org.velreren.basecore.widget.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.display.DensityUtils;

public class BubbleLinearLayout extends LinearLayout {
    public static final int ARROW_LEFT = 0;
    public static final int ARROW_CENTER = 1;
    public static final int ARROW_RIGHT = 2;
    public static final int ARROW_TOP = 3;
    public static final int ARROW_BOTTOM = 4;

    @IntDef({ARROW_LEFT, ARROW_CENTER, ARROW_RIGHT, ARROW_TOP, ARROW_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowStyle {
    }

    /**
     * Says where the triangle spreads relative to its tip along the arrow side; only
     * updateArrowPath reads it, mapping it per orientation.
     */
    public int arrowStyle = ARROW_CENTER;

    public static final int ORIENT_TOP = 0;
    public static final int ORIENT_LEFT = 1;
    public static final int ORIENT_RIGHT = 2;
    public static final int ORIENT_BOTTOM = 3;
    public static final int ORIENT_NONE = 4;

    @IntDef({ORIENT_TOP, ORIENT_LEFT, ORIENT_RIGHT, ORIENT_BOTTOM, ORIENT_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowOrientation {
    }

    /**
     * Selects which edge carries the arrow; ORIENT_NONE adds no arrow padding and leaves the arrow
     * tip at the view's origin.
     */
    public int arrowOrientation = ORIENT_TOP;
    /**
     * Together with arrowOffset, this picks the tip's position along its side in getBubbleOffset.
     * Only the horizontal part counts for top and bottom arrows, and only the vertical part for
     * left and right ones.
     */
    public int gravity = Gravity.CENTER;
    public float arrowOffset = 0;
    public int arrowHeight;
    public int cornerRadius;
    public int gradientOrientation = 0;//0:horizontal;1:vertical
    public int startColor = 0xFF435570;
    public int endColor = 0xFF435570;
    public float strokeWidth = 2;

    /**
     * Base padding requested by the caller, without the arrow height that applyPadding adds to the
     * arrow side.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public final int minPadding;

    public Paint fillPaint = null;
    public Paint maskPaint = null;

    public final int minWidth;
    public final int minHeight;
    public final Path temPath = new Path();
    public final Path arrowPath = new Path();
    public final Matrix arrowMatrix = new Matrix();
    public final RectF bubbleRect = new RectF();
    public final RectF innerRect = new RectF();
    /**
     * When true, onMeasure adds arrowHeight to the size along the arrow's axis.
     */
    public boolean fillGapByArrowHeight = false;
    public final PorterDuffXfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    public float arrowCornerRadius = 0;
    public Paint arrowPaint = null;
    public Boolean enableDrawMask = true;
    public int[] gradientColors = null;
    public float[] gradientPositions = null;
    public float viewHeight;
    public float viewWidth;
    /**
     * Read once in the constructor to decide whether maskPaint is built; setHasPaintMark(false)
     * later drops that paint.
     */
    public boolean hasPaintMark = true;
    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set here. The rectangle is 120 dp wide and 90 dp tall from the view's top-left
     * corner.
     */
    public Rect maskRect = new Rect(0, 0, DensityUtils.dpToPxWithContext(getContext(), 60) * 2, DensityUtils.dpToPxWithContext(getContext(), 90));

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Adds 0.5 so the int casts in the constructor round to nearest. For example, 7.5 dp at
     * density 2 gives 15.5, which casts to 15, and at density 3 it gives 23.
     */
    public static float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Size and start offset, in pixels, of the mask gradient built below.
        int rectWidth = DensityUtils.dpToPxWithContext(getContext(), 60);
        int rectHeight = DensityUtils.dpToPxWithContext(getContext(), 50);
        int offset = DensityUtils.dpToPxWithContext(getContext(), 10);
        // Keeps the padding given by XML or the super constructor as the base before arrow space
        // is added.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // Defaults in pixels; the XML attributes read below can override arrowHeight and
        // cornerRadius.
        arrowHeight = (int) dip2px(context, 7.5f);
        cornerRadius = (int) dip2px(context, 4.0f);
        minWidth = (int) dip2px(context, 50.0f);
        minHeight = (int) dip2px(context, 35.0f);
        minPadding = (int) dip2px(context, 4.0f);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleLinearLayout);
            arrowStyle = ta.getInt(R.styleable.BubbleLinearLayout_bll_arrow_style, ARROW_CENTER);
            arrowHeight = ta.getDimensionPixelSize(R.styleable.BubbleLinearLayout_bll_arrow_height, arrowHeight);
            arrowOrientation = ta.getInt(R.styleable.BubbleLinearLayout_bll_arrow_orientation, ORIENT_TOP);
            gravity = ta.getInt(R.styleable.BubbleLinearLayout_bll_gravity, Gravity.CENTER);
            arrowOffset = ta.getDimensionPixelSize(R.styleable.BubbleLinearLayout_bll_arrow_offset, 0);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.BubbleLinearLayout_bll_corner_radius, cornerRadius);
            startColor = ta.getColor(R.styleable.BubbleLinearLayout_bll_start_color, startColor);
            endColor = ta.getColor(R.styleable.BubbleLinearLayout_bll_end_color, endColor);
            fillGapByArrowHeight = ta.getBoolean(R.styleable.BubbleLinearLayout_bll_fill_gap, false);
            enableDrawMask = ta.getBoolean(R.styleable.BubbleLinearLayout_bll_enable_green_mask, true);
            ta.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setDither(true);
        if (arrowCornerRadius > 0) {
            arrowPaint = new Paint(fillPaint);
            arrowPaint.setPathEffect(new CornerPathEffect(arrowCornerRadius));
        }
        // Nothing is measured yet and the multi-stop arrays are still null, so only the
        // equal-color case takes effect here. A two-color gradient is built later from
        // onSizeChanged.
        updateGradient();
        if (hasPaintMark) {
            int color4 = 0xFF00E038;
            int color5 = 0x00384359;
            // The gradient runs from (0, -offset) to the mask size, fading between the two colors,
            // and setAlpha(15) lowers the paint's overall opacity.
            LinearGradient greenGradient = new LinearGradient(0, -offset, rectWidth, rectHeight, color4, color5, Shader.TileMode.CLAMP);
            maskPaint = new Paint();
            maskPaint.setAlpha(15);
            maskPaint.setShader(greenGradient);
        }

        updateArrowPath();
        // Setting a background, even a transparent one, lets this ViewGroup run onDraw, which it
        // would otherwise skip.
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setClipChildren(false);
        // Each side gets at least minPadding. For example, at density 2 a padding of 0 becomes 8,
        // and with a top arrow and arrowHeight 15, applyPadding sets a top padding of 23.
        paddingTop = Math.max(minPadding, paddingTop);
        paddingBottom = Math.max(minPadding, paddingBottom);
        paddingLeft = Math.max(minPadding, paddingLeft);
        paddingRight = Math.max(minPadding, paddingRight);
        applyPadding();
    }

    /**
     * Calls super.setPadding because the overridden setPadding stores its arguments as the base
     * padding and calls back here, which would overwrite the base values and recurse.
     */
    public final void applyPadding() {
        switch (this.arrowOrientation) {
            case ORIENT_TOP:
                super.setPadding(paddingLeft, paddingTop + arrowHeight, paddingRight, paddingBottom);
                break;
            case ORIENT_LEFT:
                super.setPadding(paddingLeft + arrowHeight, paddingTop, paddingRight, paddingBottom);
                break;
            case ORIENT_RIGHT:
                super.setPadding(paddingLeft, paddingTop, paddingRight + arrowHeight, paddingBottom);
                break;
            case ORIENT_BOTTOM:
                super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowHeight);
                break;
            default:
                super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
        }
    }

    /**
     * Builds the fill shader from the current measured size. Multi-stop arrays win when positions
     * is non-empty and both arrays have equal length. Equal start and end colors give a plain
     * color with no shader. Otherwise a two-color gradient is made, but only once width and height
     * are positive. Orientation 0 runs left to right across the vertical middle; any other value
     * runs top to bottom.
     */
    public final void updateGradient() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (gradientColors != null && gradientPositions != null && gradientPositions.length > 0 && gradientColors.length == gradientPositions.length) {
            Shader gradient = (gradientOrientation == 0) ? new LinearGradient(0, height / 2, width, height / 2, gradientColors, gradientPositions, Shader.TileMode.CLAMP) :
                    new LinearGradient(width / 2, 0, width / 2, height, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            if (arrowPaint != null)
                arrowPaint.setShader(gradient);
        } else {
            if (startColor == endColor) {
                fillPaint.setShader(null);
                fillPaint.setColor(startColor);
                if (arrowPaint != null) {
                    arrowPaint.setShader(null);
                    arrowPaint.setColor(startColor);
                }
            } else {
                if (width > 0 && height > 0) {
                    Shader gradient = (gradientOrientation == 0) ? new LinearGradient(0, height / 2, width, height / 2, startColor, endColor, Shader.TileMode.CLAMP) :
                            new LinearGradient(width / 2, 0, width / 2, height, startColor, endColor, Shader.TileMode.CLAMP);
                    fillPaint.setShader(gradient);
                    if (arrowPaint != null)
                        arrowPaint.setShader(gradient);
                }
            }
        }
    }

    /**
     * Builds the triangle with its tip at or next to the origin and its base arrowSize along +x,
     * so onDraw only has to rotate and translate it. For example, with 8 dp at 16 px and
     * arrowHeight 15, arrowSize is 31.
     */
    public final void updateArrowPath() {
        arrowPath.reset();
        int arrowSize = DensityUtils.dpToPx(8);
        arrowSize += arrowHeight;
        // whether the arrow sits at the start or at the end edge of the bubble side
        boolean alignStart;
        boolean alignEnd;
        // Right and bottom arrows are rotated 180 and 270 degrees in onDraw, which flips the
        // path's y axis, so their style mapping is swapped. As a result, ARROW_LEFT spreads the
        // triangle to the right of the tip on both the top and bottom edges.
        switch (arrowOrientation) {
            case ORIENT_TOP:
            case ORIENT_LEFT:
                alignStart = arrowStyle == ARROW_LEFT || arrowStyle == ARROW_TOP;
                alignEnd = arrowStyle == ARROW_RIGHT || arrowStyle == ARROW_BOTTOM;
                break;
            case ORIENT_RIGHT:
            case ORIENT_BOTTOM:
                alignStart = arrowStyle == ARROW_RIGHT || arrowStyle == ARROW_BOTTOM;
                alignEnd = arrowStyle == ARROW_LEFT || arrowStyle == ARROW_TOP;
                break;
            default:
                alignStart = false;
                alignEnd = false;
                break;
        }

        // Edge styles give a right triangle with one leg on the tip's axis; with arrowSize 31 the
        // other leg reaches 31 * 5 / 3 = 51 px to one side.
        if (alignStart) {
            int halfWidth = arrowSize * 5 / 3;
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(arrowSize, -halfWidth);
            arrowPath.lineTo(arrowSize, 0);
        } else if (alignEnd) {
            int halfWidth = arrowSize * 5 / 3;
            arrowPath.moveTo(0, 0);
            arrowPath.lineTo(arrowSize, halfWidth);
            arrowPath.lineTo(arrowSize, 0);
        } else {
            // The centered style is isosceles, spreading 31 * 6 / 7 = 26 px each way for arrowSize
            // 31, with the tip one pixel in from the origin.
            int halfWidth = arrowSize * 6 / 7;
            arrowPath.moveTo(1, 0);
            arrowPath.lineTo(arrowSize, -halfWidth);
            arrowPath.lineTo(arrowSize, halfWidth);
        }
        arrowPath.close();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public int getArrowOrientation() {
        return arrowOrientation;
    }

    public Boolean getEnableDrawMask() {
        return enableDrawMask;
    }

    public Rect getMaskRect() {
        return maskRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // dx and dy start at the far edges, so the right and bottom cases, which set only the
        // along-side coordinate, place the tip on the right or bottom edge.
        float dx = viewWidth, dy = viewHeight;
        float bubbleOffset = getBubbleOffset();
        // Rotation comes before translation so the path turns about its tip at the origin and is
        // then moved to the edge point. Left arrows need no rotation because the path already
        // points toward -x.
        arrowMatrix.reset();
        switch (arrowOrientation) {
            case ORIENT_TOP:
                // The tip position is capped at the view width, so an offset past the end still
                // lands on the edge.
                dx = Math.min(bubbleOffset, dx);
                arrowMatrix.postRotate(90);
                // The bubble body leaves arrowHeight free on the arrow side for the tip.
                bubbleRect.set(0, arrowHeight, viewWidth, viewHeight);
                dy = 0;
                break;
            case ORIENT_LEFT:
                dy = Math.min(bubbleOffset, dy);
                bubbleRect.set(arrowHeight, 0, viewWidth, viewHeight);
                dx = 0;
                break;
            case ORIENT_RIGHT:
                dy = Math.min(bubbleOffset, dy);
                arrowMatrix.postRotate(180);
                bubbleRect.set(0, 0, viewWidth - arrowHeight, viewHeight);
                break;
            case ORIENT_BOTTOM:
                dx = Math.min(bubbleOffset, dx);
                arrowMatrix.postRotate(270);
                bubbleRect.set(0, 0, viewWidth, viewHeight - arrowHeight);
                break;
            default:
                // Leaves the tip at the view's origin without rotation.
                dy = dx = 0;
                break;
        }
        innerRect.set(bubbleRect);
        // Insets by a quarter of strokeWidth, which is 0.5 px for the default of 2.
        float innerOffset = strokeWidth / 4;
        innerRect.set(bubbleRect.left + innerOffset, bubbleRect.top + innerOffset, bubbleRect.right - innerOffset, bubbleRect.bottom - innerOffset);
        arrowMatrix.postTranslate(dx, dy);

        if (canvas != null) {
            temPath.rewind();
            temPath.addPath(arrowPath, arrowMatrix);
            canvas.save();
            // arrowPaint exists only after setArrowCornerRadius gets a positive radius, and it
            // rounds the arrow's corners.
            if (arrowPaint != null) {
                canvas.drawPath(temPath, arrowPaint);
            } else {
                canvas.drawPath(temPath, fillPaint);
            }
            // Clearing the rounded area just inside the bubble erases the part of the arrow base
            // that overlaps it. That overlap is then painted once by the bubble fill below rather
            // than twice.
            fillPaint.setXfermode(CLEAR_XFERMODE);
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, fillPaint);
            fillPaint.setXfermode(null);
            canvas.restore();
            canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, fillPaint);
        }


        // SRC_ATOP keeps the mask to pixels already drawn, so within maskRect it tints only the
        // bubble and arrow, not the transparent area around them.
        if (canvas != null && getEnableDrawMask() && maskPaint != null) {
            canvas.save();
            maskPaint.setXfermode(MASK_XFERMODE);
            canvas.drawRect(maskRect.left, maskRect.top, maskRect.right, maskRect.bottom, maskPaint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int currentWidth = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();
        int newWidth, newHeight;

        // The gap is added along the arrow's axis: width for left and right arrows, height
        // otherwise. For example, at density 2 content 80 px wide gets minWidth 100, and with
        // fillGapByArrowHeight and a top arrow of 15, a 40 px height becomes 70 + 15 = 85.
        if (arrowOrientation == ORIENT_RIGHT || arrowOrientation == ORIENT_LEFT) {
            newWidth = Math.max(currentWidth, minWidth) + getGapWidth();
            newHeight = Math.max(currentHeight, minHeight);
        } else {
            newWidth = Math.max(currentWidth, minWidth);
            newHeight = Math.max(currentHeight, minHeight) + getGapWidth();
        }

        // When only one dimension is AT_MOST, the other takes its spec size; when neither is, the
        // result of super.onMeasure stands.
        if (modeWidth == MeasureSpec.AT_MOST && modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(newWidth, newHeight);
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            setMeasuredDimension(newWidth, sizeHeight);
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(sizeWidth, newHeight);
        }
        // onDraw reads these cached sizes.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private int getGapWidth() {
        return fillGapByArrowHeight ? arrowHeight : 0;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float bubbleOffset = getBubbleOffset();
        // Snaps an arrow that falls within the first or last arrowHeight pixels of its side to
        // that end with offset 0. For example, with width 200, arrowHeight 15 and left gravity
        // with offset 10, the offset of 10 is at most 15, so the style becomes ARROW_LEFT at
        // offset 0.
        if (bubbleOffset <= arrowHeight) {
            setArrowStyle(ARROW_LEFT);
            setArrowPosition((arrowOrientation != ORIENT_TOP && arrowOrientation != ORIENT_BOTTOM) ? Gravity.TOP : Gravity.LEFT, 0);
        } else if (bubbleOffset >= ((arrowOrientation != ORIENT_TOP && arrowOrientation != ORIENT_BOTTOM) ? h : w) - arrowHeight) {
            setArrowStyle(ARROW_RIGHT);
            setArrowPosition((arrowOrientation != ORIENT_TOP && arrowOrientation != ORIENT_BOTTOM) ? Gravity.BOTTOM : Gravity.RIGHT, 0);
        }
        // Rebuilds the gradient now that the size is known; this is where a two-color gradient
        // first gets a shader.
        updateGradient();
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Returns the tip's distance from the left edge for top and bottom arrows, or from the top
     * edge for left and right ones. For example, width 200 with centered gravity and offset 20
     * gives 120, and right gravity with offset 30 gives 170. A negative offset clamps to 0 with
     * left or top gravity, and to the full size with right or bottom gravity.
     */
    public float getBubbleOffset() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Default for top and bottom gravities not matched below, and for ORIENT_NONE.
        float bubbleOffset = width * 1f / 2;
        if (arrowOrientation == ORIENT_TOP || arrowOrientation == ORIENT_BOTTOM) {
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (horizontal) {
                case Gravity.CENTER_HORIZONTAL:
                    bubbleOffset = width * 1f / 2 + arrowOffset;
                    break;
                case Gravity.LEFT:
                    bubbleOffset = Math.max(0, arrowOffset);
                    break;
                case Gravity.RIGHT:
                    bubbleOffset = Math.min(width, width - arrowOffset);
                    break;
            }
        } else if (arrowOrientation == ORIENT_LEFT || arrowOrientation == ORIENT_RIGHT) {
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            switch (vertical) {
                case Gravity.CENTER_VERTICAL:
                    bubbleOffset = height * 1f / 2 + arrowOffset;
                    break;
                case Gravity.TOP:
                    bubbleOffset = Math.max(0, arrowOffset);
                    break;
                case Gravity.BOTTOM:
                    bubbleOffset = Math.min(height, height - arrowOffset);
                    break;
                default:
                    bubbleOffset = height * 1f / 2;
                    break;
            }
        }

        return bubbleOffset;
    }

    /**
     * The copy takes fillPaint's current color or shader, and later updateGradient calls keep it
     * in step.
     */
    public void setArrowCornerRadius(float corner) {
        arrowCornerRadius = corner;
        if (arrowCornerRadius > 0) {
            arrowPaint = new Paint(fillPaint);
            arrowPaint.setPathEffect(new CornerPathEffect(arrowCornerRadius));
        }
        invalidate();
    }

    /**
     * Only stores the height. Padding and the arrow path pick up the new value once applyPadding
     * or updateArrowPath runs again, for example through setPadding or a style change.
     */
    public void setArrowHeight(int arrHeight) {
        arrowHeight = arrHeight;
    }

    /**
     * Recomputes padding for the new side; the arrow path itself is rebuilt only by
     * updateArrowPath.
     */
    public void setArrowOrientation(@ArrowOrientation int orientation) {
        this.arrowOrientation = orientation;
        applyPadding();
    }

    /**
     * getBubbleOffset reads these at the next size change or draw; this setter requests neither.
     */
    public void setArrowPosition(int where, float offset) {
        gravity = where;
        arrowOffset = offset;
    }

    /**
     * Skips the path rebuild when the style is unchanged.
     */
    public void setArrowStyle(@ArrowStyle int style) {
        if (style != arrowStyle) {
            arrowStyle = style;
            updateArrowPath();
        }
    }

    public void setCornerRadius(int corner) {
        cornerRadius = corner;
    }

    public void setEnableDrawMask(Boolean enable) {
        enableDrawMask = enable;
    }

    public void setFillGapByArrowHeight(boolean fill) {
        fillGapByArrowHeight = fill;
    }

    public void setHasPaintMark(boolean hasMark) {
        hasPaintMark = hasMark;
        if (!hasPaintMark) {
            maskPaint = null;
            invalidate();
        }
    }

    public void setMaskRect(Rect r) {
        maskRect = r;
    }

    /**
     * Stores the arguments as the base padding without the minPadding floor and lets applyPadding
     * add the arrow height, so callers pass content padding only.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
        applyPadding();
    }

    /**
     * Resets the orientation to horizontal. These colors are used only while the multi-stop arrays
     * are unset or fail the length check.
     */
    public void setPaintColor(@ColorInt int start, @ColorInt int end) {
        startColor = start;
        endColor = end;
        gradientOrientation = 0;
        updateGradient();
    }

    /**
     * Equal start and end colors make updateGradient clear the shader and use a plain color.
     */
    public void setPaintColor(@ColorInt int p) {
        setPaintColor(p, p);
    }

    /**
     * Orientation 0 is horizontal and anything else is vertical. Arrays of different lengths or
     * empty positions fall back to startColor and endColor.
     */
    public void setPaintColors(@ColorInt int[] colors, float[] positions, int orientation) {
        gradientColors = colors;
        gradientPositions = positions;
        gradientOrientation = orientation;
        updateGradient();
    }

    /**
     * Besides updating the paints, the width sets the inset of the cleared inner rectangle in
     * onDraw.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        if (fillPaint != null) {
            fillPaint.setStrokeWidth(strokeWidth);
        }
        if (arrowPaint != null) {
            arrowPaint.setStrokeWidth(strokeWidth);
        }
        invalidate();
    }
}
