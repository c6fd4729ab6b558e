/*
 * Draws a LinearLayout as a speech bubble: a rounded body rectangle with a triangular arrow on one
 * side, plus an optional low-alpha gradient mask over it. The constructor reads XML attributes
 * into the public fields, builds the paints and the unrotated arrow path, and reserves room for
 * the arrow by adding arrowHeight to the padding on the arrow's side. onMeasure enforces a minimum
 * size and records the measured size in translationX/translationY. onSizeChanged may switch the
 * arrow style and gravity when the arrow sits near an edge, then refreshes the gradient. onDraw
 * positions and rotates the arrow from getBubbleOffset and those recorded sizes, then paints the
 * body.
 */
package com.velreren.qyui.component.bubble;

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

import com.velreren.qyui.component.R;
import com.velreren.qyui.component.attr.QYCTextMode;
import com.velreren.qyui.style.unit.Sizing;

import ui.style.ThemeTokens2;
import ui.style.UIColor;

public class BubbleLinearLayout extends LinearLayout {
    /**
     * Orientation codes compared against arrowOrientation; any other value gets no extra arrow
     * padding, an arrow at the origin and a body rect left as it was.
     */
    private static final int TOP = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    public QYCTextMode textMode = QYCTextMode.BOTH;
    /**
     * Selects the arrow shape in buildArrowPath together with arrowOrientation; 0 and 2 are also
     * forced by onSizeChanged near the edges.
     */
    public int arrowStyle = 1;
    public int arrowHeight;
    public int arrowOrientation = TOP;
    /**
     * Distance in pixels of the arrow tip from the edge chosen by gravity, or from the center when
     * centered; see getBubbleOffset.
     */
    public float arrowOffset = 0;
    public int cornerRadius;
    /**
     * When start and end colors are equal, updateGradient paints a solid color instead of a
     * gradient.
     */
    public int gradientStartColor = 0x9901050D;
    public int gradientEndColor = 0x9901050D;
    public Paint fillPaint = null;
    public Paint maskPaint = null;
    /**
     * Logical paddings without the arrow band; applyPadding adds arrowHeight to one of them before
     * passing them to the superclass.
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public final Matrix arrowMatrix = new Matrix();
    /**
     * Last measured or laid-out width and height, used by onDraw as the far right and bottom edges
     * of the drawing.
     */
    public float translationX;
    public float translationY;
    /**
     * Body rectangle: the view bounds minus the arrowHeight band on the arrow's side.
     */
    public final RectF arrowRect = new RectF();
    public final RectF bubbleRect = new RectF();
    public boolean fillGapByArrow = true;
    public int gravity = Gravity.CENTER;
    public final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    public final PorterDuffXfermode srcAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    /**
     * Arrow path after rotation and translation into view coordinates, rebuilt on each draw.
     */
    public final Path clippedArrowPath = new Path();
    /**
     * Arrow path in local coordinates with its tip at the origin and pointing toward negative x.
     */
    public final Path arrowShapePath = new Path();
    public final int minWidth;
    public final int minHeight;
    public final int minPadding;
    public Boolean enableDrawMask = false;
    public Rect maskRect;

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values from Sizing.obtain are truncated to int pixels; the mask covers twice the
        // gradient's x extent in width.
        int gradientEndX = (int) Sizing.obtain("120px").getSize();
        int gradientEndY = (int) Sizing.obtain("100px").getSize();
        int blockShadowOffsetY = (int) Sizing.obtain("20px").getSize();
        int layoutWidth = gradientEndX * 2;
        int layoutHeight = (int) Sizing.obtain("180px").getSize();
        maskRect = new Rect(0, 0, layoutWidth, layoutHeight);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        arrowHeight = (int) dpToPx(context, 7);
        cornerRadius = (int) Sizing.obtain("12px").getSize();
        minWidth = (int) dpToPx(context, 50);
        minHeight = (int) dpToPx(context, 39);
        minPadding = (int) dpToPx(context, 4);
        // Without attrs, the field defaults stay, including fillGapByArrow = true; with attrs,
        // that flag defaults to false.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QYCBubbleLinearLayout);
            QYCTextMode[] qycTextModes = QYCTextMode.values();
            int key = ta.getInt(R.styleable.QYCBubbleLinearLayout_qyMode, QYCTextMode.BOTH.getKey());
            QYCTextMode qyMode = null;
            // Maps the integer attribute to the enum by key; an unknown key falls back to BOTH
            // below.
            for (QYCTextMode qycTextMode : qycTextModes) {
                if (qycTextMode.getKey() == key) {
                    qyMode = qycTextMode;
                    break;
                }
            }

            textMode = qyMode != null ? qyMode : QYCTextMode.BOTH;
            arrowStyle = ta.getInt(R.styleable.QYCBubbleLinearLayout_qyc_bll_arrow_style, arrowStyle);
            arrowHeight = ta.getDimensionPixelSize(R.styleable.QYCBubbleLinearLayout_qyc_bll_arrow_height, arrowHeight);
            arrowOrientation = ta.getInt(R.styleable.QYCBubbleLinearLayout_qyc_bll_arrow_orientation, arrowOrientation);
            gravity = ta.getInt(R.styleable.QYCBubbleLinearLayout_qyc_bll_gravity, Gravity.CENTER);
            arrowOffset = ta.getDimensionPixelSize(R.styleable.QYCBubbleLinearLayout_qyc_bll_arrow_offset, 0);
            cornerRadius = ta.getDimensionPixelSize(R.styleable.QYCBubbleLinearLayout_qyc_bll_corner_radius,
                    cornerRadius);
            // Any mode other than STATIC takes a single theme color for both gradient ends, so the
            // fill is solid.
            if (textMode != QYCTextMode.STATIC) {
                UIColor color = (UIColor) ThemeTokens2.uiColor.getValue();
                gradientEndColor = gradientStartColor = color.resolveColor(QYCTextMode.Companion.resolve(textMode));
            }
            fillGapByArrow = ta.getBoolean(R.styleable.QYCBubbleLinearLayout_qyc_bll_fill_gap, false);
            enableDrawMask = ta.getBoolean(R.styleable.QYCBubbleLinearLayout_qyc_bll_enable_green_mask,
                    enableDrawMask);
            ta.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(0);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setDither(true);
        fillPaint.setPathEffect(new CornerPathEffect(Sizing.obtain("4px").getSize()));
        // The view is not measured yet here, so only the equal-color case sets a paint color; a
        // two-color gradient waits for onSizeChanged.
        updateGradient();

        // Diagonal gradient from just above the origin toward the lower right, fading to
        // transparent; with alpha 15 it only faintly tints the bubble.
        Shader mShader = new LinearGradient(0, -blockShadowOffsetY, gradientEndX, gradientEndY, 0xFF00E038, 0x00384359, Shader.TileMode.CLAMP);
        maskPaint = new Paint();
        maskPaint.setAlpha(15);
        maskPaint.setShader(mShader);

        buildArrowPath();
        // Giving the group a background drawable, even a transparent one, clears the will-not-draw
        // flag ViewGroup sets by default, so onDraw runs.
        setBackgroundColor(Color.TRANSPARENT);
        // Lets children draw outside their own bounds.
        setClipChildren(false);
        // Padding is clamped to at least 4dp on every side before the arrow band is added.
        paddingTop = Math.max(minPadding, paddingTop);
        paddingBottom = Math.max(minPadding, paddingBottom);
        paddingLeft = Math.max(minPadding, paddingLeft);
        paddingRight = Math.max(minPadding, paddingRight);

        applyPadding();
    }

    /**
     * Extra width onMeasure adds for left or right arrows, only when fillGapByArrow is set.
     */
    private int getGapWidth() {
        return fillGapByArrow ? arrowHeight : 0;
    }

    /**
     * The +0.5 rounds when callers cast to int: at density 3.0, 7dp gives 21.5 and becomes 21; at
     * 2.75 it gives 19.75 and becomes 19.
     */
    public static float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public int getArrowOrientation() {
        return arrowOrientation;
    }

    public Rect getMaskRect() {
        return maskRect;
    }

    public int getArrowHeight() {
        return arrowHeight;
    }


    public void setEnableDrawMask(Boolean enableDrawMask) {
        this.enableDrawMask = enableDrawMask;
    }

    public Boolean getEnableDrawMask() {
        return enableDrawMask;
    }

    /**
     * Only the color fields change here; fillPaint picks them up at the next updateGradient call,
     * such as from onSizeChanged or setPaintColor.
     */
    public void setMode(QYCTextMode mode) {
        if (textMode == mode) {
            return;
        }
        textMode = mode;
        if (textMode != QYCTextMode.STATIC) {
            UIColor color = (UIColor) ThemeTokens2.uiColor.getValue();
            gradientEndColor = gradientStartColor = color.resolveColor(QYCTextMode.Companion.resolve(textMode));
        }else {
            // STATIC mode uses the same fixed translucent color as the field defaults.
            gradientEndColor = 0x9901050D;
            gradientStartColor = 0x9901050D;
        }
    }

    public void setArrowStyle(int arrowStyle) {
        if (arrowStyle == this.arrowStyle) {
            return;
        }
        // The path shape depends on the style, so it is rebuilt whenever the style actually
        // changes.
        this.arrowStyle = arrowStyle;
        buildArrowPath();
    }

    /**
     * Stores the value only; padding and the arrow path use the new height at the next
     * applyPadding or buildArrowPath call.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    public void setArrowOrientation(int arrowOrientation) {
        // The padding band moves to the new side; the arrow path is rebuilt only by
        // buildArrowPath, for example through setArrowStyle.
        this.arrowOrientation = arrowOrientation;
        applyPadding();
    }

    /**
     * Sets a solid fill and applies it to fillPaint at once.
     */
    public void setPaintColor(@ColorInt int color) {
        gradientStartColor = color;
        gradientEndColor = color;
        updateGradient();
    }

    /**
     * Transparent is ignored, and the paint is not updated here, only at the next updateGradient.
     */
    public void setBubbleBgColor(int color) {
        if (color != Color.TRANSPARENT) {
            gradientStartColor = color;
            gradientEndColor = color;
        }
    }

    public void setFillGapByArrowHeight(boolean includeArrowHeight) {
        fillGapByArrow = includeArrowHeight;
    }

    public void setMaskRect(Rect maskRect) {
        this.maskRect = maskRect;
    }

    /**
     * Stores the caller's values as logical padding, so the arrow band is never counted twice by
     * repeated calls.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
        applyPadding();
    }

    /**
     * Example: TOP with paddingTop 10 and arrowHeight 19 gives a top padding of 29, keeping
     * children out of the arrow band.
     */
    public final void applyPadding() {
        switch (arrowOrientation) {
            case TOP:
                super.setPadding(paddingLeft, paddingTop + arrowHeight, paddingRight, paddingBottom);
                break;
            case BOTTOM:
                super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowHeight);
                break;
            case LEFT:
                super.setPadding(paddingLeft + arrowHeight, paddingTop, paddingRight, paddingBottom);
                break;
            case RIGHT:
                super.setPadding(paddingLeft, paddingTop, paddingRight + arrowHeight, paddingBottom);
                break;
            default:
                super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
        }
    }

    /**
     * Reads the measured size, so it is only meaningful after measurement.
     */
    public final void updateGradient() {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Equal colors give a solid fill and clear any earlier shader.
        if (gradientStartColor == gradientEndColor) {
            fillPaint.setShader(null);
            fillPaint.setColor(gradientStartColor);
        } else if (viewWidth > 0 && viewHeight > 0) {
            // Horizontal gradient along the vertical middle, from the left edge to the right edge.
            Shader mShader = new LinearGradient(0, viewHeight / 2,
                    viewWidth, viewHeight / 2,
                    gradientStartColor, gradientEndColor,
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(mShader);
        }
    }

    public final void buildArrowPath() {
        arrowShapePath.reset();
        // Styles 0/3 and 2/4 give a one-sided arrow whose slant depends on the side; other styles give a centered triangle.
        if ((arrowOrientation == TOP && (arrowStyle == 0 || arrowStyle == 3))
                || (arrowOrientation == LEFT && (arrowStyle == 3 || arrowStyle == 0))
                || (arrowOrientation == RIGHT && (arrowStyle == 4 || arrowStyle == 2))
                || (arrowOrientation == BOTTOM && (arrowStyle == 2 || arrowStyle == 4))) {
            // Example with arrowHeight 19: width 69 and height (int)(69 * 1.7142857) = 118, a
            // right triangle from the tip at the origin rising to x = 69.
            final int width = 50 + arrowHeight;
            int height = (int) (width * 1.7142857f);
            arrowShapePath.moveTo(0, 0);
            arrowShapePath.lineTo(width, -height);
            arrowShapePath.lineTo(width, 0);
            arrowShapePath.close();
        } else if ((arrowOrientation == TOP && (arrowStyle == 2 || arrowStyle == 4))
                || (arrowOrientation == LEFT && (arrowStyle == 4 || arrowStyle == 2))
                || (arrowOrientation == RIGHT && (arrowStyle == 3 || arrowStyle == 0))
                || (arrowOrientation == BOTTOM && (arrowStyle == 0 || arrowStyle == 3))) {
            // Same triangle mirrored across the x axis, so it leans the other way.
            final int width = 50 + arrowHeight;
            int height = (int) (width * 1.7142857f);
            arrowShapePath.moveTo(0, 0);
            arrowShapePath.lineTo(width, height);
            arrowShapePath.lineTo(width, 0);
            arrowShapePath.close();
        } else {
            // Example with arrowHeight 19: width 39 and half-height (int)(0.857 * 39) = 33, so the
            // base runs from y = -33 to 33 at x = 39.
            int width = 20 + arrowHeight;
            int height = (int) (0.857142857f * width);
            arrowShapePath.moveTo(1f, 0);
            arrowShapePath.lineTo(width, -height);
            arrowShapePath.lineTo(width, height);
            arrowShapePath.close();
        }
    }

    /**
     * Returns the tip position along the edge carrying the arrow, in pixels from the left or top.
     * Example: a TOP arrow, width 200, default CENTER gravity and offset 10 gives 110.
     */
    public float getBubbleOffset() {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        float translation = viewWidth / 2f;
        if (arrowOrientation == LEFT || arrowOrientation == RIGHT) {
            // Left or right arrows use the vertical part of gravity; unmatched values keep the
            // centered position.
            int gravity = this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            translation = viewHeight / 2f;
            if (gravity == Gravity.TOP) {
                translation = Math.max(0, arrowOffset);
            } else if (gravity == Gravity.CENTER_VERTICAL) {
                translation = viewHeight / 2f + arrowOffset;
            } else if (gravity == Gravity.BOTTOM) {
                translation = Math.min(viewHeight, viewHeight - arrowOffset);
            }
        } else if (arrowOrientation == TOP || arrowOrientation == BOTTOM) {
            // Top or bottom arrows use the horizontal part of gravity; START masks to LEFT here.
            int gravity = this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.LEFT) {
                translation = Math.max(0, arrowOffset);
            } else if (gravity == Gravity.CENTER_HORIZONTAL) {
                translation = viewWidth / 2f + arrowOffset;
            } else if (gravity == Gravity.RIGHT) {
                translation = Math.min(viewWidth, viewWidth - arrowOffset);
            }
        }
        return translation;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // These start as the far edges, which the RIGHT and BOTTOM cases keep as the tip's x or y.
        float arrowX = translationX;
        float arrowY = translationY;
        final float bubbleOffset = getBubbleOffset();

        arrowMatrix.reset();
        switch (arrowOrientation) {
            case TOP:
                // The tip sits at bubbleOffset along the top edge, capped at the view width.
                arrowX = Math.min(bubbleOffset, arrowX);
                // Rotating the local path by 90 degrees turns its tip upward, so the triangle body
                // extends down into the view.
                arrowMatrix.postRotate(90);
                arrowRect.set(0, arrowHeight, translationX, translationY);
                arrowY = 0;
                break;
            case LEFT:
                arrowY = Math.min(bubbleOffset, arrowY);
                arrowRect.set(arrowHeight, 0, translationX, translationY);
                arrowX = 0;
                break;
            case RIGHT:
                arrowY = Math.min(bubbleOffset, arrowY);
                // The 180-degree turn points the tip right, so it sits on the right edge with its
                // body extending left.
                arrowMatrix.postRotate(180);
                arrowRect.set(0, 0, translationX - arrowHeight, translationY);
                break;
            case BOTTOM:
                arrowX = Math.min(bubbleOffset, arrowX);
                arrowMatrix.postRotate(270);
                arrowRect.set(0, 0, translationX, translationY - arrowHeight);
                break;
            default:
                arrowX = 0;
                arrowY = 0;
        }
        bubbleRect.set(arrowRect);

        float outerBorderWidth = 0f;
        bubbleRect.set(arrowRect.left + outerBorderWidth, arrowRect.top + outerBorderWidth, arrowRect.right - outerBorderWidth, arrowRect.bottom - outerBorderWidth);

        // Rotation happens first, about the tip at the origin, then the tip moves to its edge
        // position; the reverse order would swing the tip away.
        arrowMatrix.postTranslate(arrowX, arrowY);
        if (canvas != null) {
            clippedArrowPath.rewind();
            clippedArrowPath.addPath(arrowShapePath, arrowMatrix);

            canvas.save();
            canvas.drawPath(clippedArrowPath, fillPaint);
            // Erase the part of the arrow that lies under the bubble body
            fillPaint.setXfermode(clearXfermode);
            // The arrow overlaps the body; for the second style with arrowHeight 19, the arrow is
            // 39 long while the band is 19 deep.
            canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, fillPaint);
            // Resetting the mode before the next draw keeps the body from being cleared too.
            fillPaint.setXfermode(null);
            canvas.restore();
            // Body is drawn after the canvas is restored, filling the area just cleared with
            // rounded corners.
            canvas.drawRoundRect(arrowRect, cornerRadius, cornerRadius, fillPaint);
        }
        if (canvas != null && getEnableDrawMask()) {
            canvas.save();
            // SRC_ATOP keeps the destination alpha, so the tint shows only over pixels already
            // drawn.
            maskPaint.setXfermode(srcAtopXfermode);
            canvas.drawRect(maskRect.left, maskRect.top, maskRect.right, maskRect.bottom, maskPaint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets LinearLayout measure children first, then enlarges the result to the minimum size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (arrowOrientation == LEFT || arrowOrientation == RIGHT) {
            // Example at density 2: a 40x30 LEFT bubble becomes max(40, 100) + 14 = 114 wide and
            // max(30, 78) = 78 high when the gap is filled.
            width = Math.max(width, minWidth) + getGapWidth();
            height = Math.max(height, minHeight);
        } else {
            width = Math.max(width, minWidth);
            height = Math.max(height, minHeight);
        }
        // Only AT_MOST dimensions take the enlarged size; an EXACTLY or UNSPECIFIED dimension
        // keeps the spec size or the superclass result.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, height);
        }
        // Records the final measured size for onDraw.
        translationX = getMeasuredWidth();
        translationY = getMeasuredHeight();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Near either end of the arrow's edge a centered triangle would run past the rounded
        // corner, so the one-sided styles are used there.
        final float bubbleOffset = getBubbleOffset();
        // Example: a TOP arrow with gravity LEFT, offset 10 and arrowHeight 19 gives 10 ≤ 19, so
        // it switches to style 0 pinned at the left.
        if (bubbleOffset <= arrowHeight) {
            setArrowStyle(0);
            gravity = arrowOrientation != TOP && arrowOrientation != BOTTOM ? Gravity.TOP : Gravity.LEFT;
            arrowOffset = 0;
        } else if (bubbleOffset >= (arrowOrientation != TOP && arrowOrientation != BOTTOM ? h : w) - arrowHeight) {
            setArrowStyle(2);
            gravity = arrowOrientation != TOP && arrowOrientation != BOTTOM ? Gravity.BOTTOM : Gravity.RIGHT;
            arrowOffset = 0;
        }
        // Rebuilds the gradient for the new width now that the size is known.
        updateGradient();
        translationX = w;
        translationY = h;
    }
}
