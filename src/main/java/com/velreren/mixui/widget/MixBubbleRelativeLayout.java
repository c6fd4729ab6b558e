/*
 * A RelativeLayout that paints its own background: a rounded rectangle with an optional
 * rounded-tip arrow on one side, filled with fillPaint and outlined with strokePaint. Base padding
 * is kept in fields and reapplied with arrowHeight added on the arrow's side, so children stay
 * inside the body. Width and height come from onMeasure and onSizeChanged. buildArrowPath turns
 * them into the path on every draw and records the arrow tip position, which the first draw uses
 * as the pivot for a one-time scale-in animation.
 */
package com.velreren.mixui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MixBubbleRelativeLayout extends RelativeLayout{
    /**
     * Arrow and orientation constants share one int range, so ARROW_TOP equals ORIENT_BOTTOM and
     * ARROW_BOTTOM equals ORIENT_NONE; the arrow side is chosen by comparing against the ORIENT
     * values.
     */
    public static final int ARROW_LEFT = 0;

    public static final int ARROW_CENTER = 1;

    public static final int ARROW_RIGHT = 2;

    public static final int ORIENT_TOP = 0;

    public static final int ORIENT_LEFT = 1;

    public static final int ORIENT_RIGHT = 2;

    public static final int ORIENT_BOTTOM = 3;
    public static final int ARROW_TOP = 3;

    public static final int ARROW_BOTTOM = 4;
    public static final int ORIENT_NONE = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowOrientation {
    }

    /**
     * Current size in pixels, written by onMeasure and onSizeChanged; no path is built while
     * either is 0.
     */
    public float width, height;
    //画笔颜色
    public int paintColor = 0xB8333333;
    //边框颜色
    public int strokeColor = 0x51FFFFFF;
    //圆角半径
    public int cornerRadius = 50;
    //箭头默认中心
    public int arrowStyle = ARROW_CENTER;
    /**
     * ORIENT_NONE by default: no arrow, no extra padding, and the pivot is left unset.
     */
    public int arrowOrientation = ORIENT_NONE;
    //箭头长度
    public int arrowHeight;
    /**
     * Radius of the rounded arrow tip, fixed at construction.
     */
    public final int arrowRadius;
    /**
     * Arrow tip position along its edge, set by buildArrowPath and used as the animation pivot.
     */
    public float arrowX, arrowY;
    /**
     * Shift of the arrow from the edge's midpoint in pixels, clamped away from the corners when
     * the path is built.
     */
    public float arrowOffset = 0F;
    public Paint fillPaint = null;
    public Paint strokePaint = null;
    public final Path path = new Path();
    /**
     * Floors applied in onMeasure to AT_MOST dimensions.
     */
    public final int minWidth, minHeight;
    /**
     * Null until the first draw; once set it keeps the scale-in from starting again.
     */
    public AnimatorSet animatorSet;
    /**
     * Padding without the arrow strip, as given by attributes or setPadding.
     */
    public int topPadding, bottomPadding, leftPadding, rightPadding;

    public MixBubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public MixBubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixBubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background, even a transparent one, lets this ViewGroup's onDraw run, and it replaces
        // any background from attributes.
        setBackgroundColor(Color.TRANSPARENT);

        // The attribute padding is read before applyArrowPadding adds the arrow strip to it.
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();

        // With density 2: arrowHeight is (int)(7*2+0.5) = 14 px, and arrowRadius uses 7/2 = 3 dp
        // by integer division, giving (int)6.5 = 6 px; cornerRadius below becomes 16 and the
        // minimums 100 by 78.
        final int arrowHeightDef = 7;
        arrowHeight = (int) dip2px(context, arrowHeightDef);
        arrowRadius = (int) dip2px(context, arrowHeightDef/2);

        final int cornerRadiusDef = 8;
        cornerRadius = (int) dip2px(context, cornerRadiusDef);

        minWidth = (int) dip2px(context, 50);
        minHeight = (int) dip2px(context, 39);

        fillPaint = new Paint();
        //设置样式
        fillPaint.setStyle(Paint.Style.FILL);
        //设置笔刷的样式
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        //设置抗锯齿
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(10);
        fillPaint.setColor(paintColor);
        //设置笔刷的接合样式
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        //设置图像的抖动处理
        fillPaint.setDither(true);

        // Padding is applied before strokePaint exists; applyArrowPadding does not touch the
        // paints.
        applyArrowPadding();

        strokePaint = new Paint();
        //设置样式
        strokePaint.setStyle(Paint.Style.STROKE);
        //设置笔刷的样式
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        //设置抗锯齿
        fillPaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setColor(strokeColor);
    }

    @Override
    public void setPadding(int l, int t, int r, int b) {
        leftPadding = l;
        rightPadding = r;
        topPadding = t;
        bottomPadding = b;
        applyArrowPadding();
    }

    /**
     * Example: ORIENT_TOP with top padding 10 and arrowHeight 14 gives the RelativeLayout a top
     * padding of 24; ORIENT_NONE passes the base padding through unchanged.
     */
    public final void applyArrowPadding(){
        switch (arrowOrientation){
            case ORIENT_TOP :
                super.setPadding(leftPadding, topPadding + arrowHeight, rightPadding, bottomPadding);
                break;
            case ORIENT_BOTTOM :
                super.setPadding(leftPadding, topPadding, rightPadding, bottomPadding + arrowHeight);
                break;
            case ORIENT_LEFT :
                super.setPadding(leftPadding + arrowHeight, topPadding, rightPadding, bottomPadding);
                break;
            case ORIENT_RIGHT :
                super.setPadding(leftPadding, topPadding, rightPadding + arrowHeight, bottomPadding);
                break;
            default :
                super.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null){
            return;
        }
        // The path is rebuilt on each draw, so offset, height and size changes since the last draw
        // show up here; the fill goes first and the outline over it.
        buildArrowPath();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Runs once: the pivot is the arrow tip (arrowX or arrowY just computed, on the edge at 0,
        // width or height), so the bubble grows out of its arrow; with no arrow the default pivot
        // is kept.
        if (animatorSet == null){
            switch (arrowOrientation) {
                case ORIENT_TOP:
                    setPivotX(arrowX);
                    setPivotY(0);
                    break;
                case ORIENT_BOTTOM:
                    setPivotX(arrowX);
                    setPivotY(height);
                    break;
                case ORIENT_LEFT:
                    setPivotX(0);
                    setPivotY(arrowY);
                    break;
                case ORIENT_RIGHT:
                    setPivotX(width);
                    setPivotY(arrowY);
                    break;
                default:
                    break;
            }
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.start();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        buildArrowPath();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST dimensions are raised to the minimum, and an exact dimension next to one
        // takes the spec size; when neither is AT_MOST, super's result stands without the floor.
        // Example at density 2: width AT_MOST with content 80 px and height EXACTLY 200 gives 100
        // by 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        measuredWidth = Math.max(measuredWidth, minWidth);
        measuredHeight = Math.max(measuredHeight, minHeight);
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(measuredWidth, measuredHeight);
            } else if (widthMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(measuredWidth, heightSize);
            } else if (heightMode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(widthSize, measuredHeight);
            }
        }
        // Cached for buildArrowPath, which can run from a draw or setter before onSizeChanged.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public static float dip2px(Context context, float value) {
        // Adding 0.5 before callers truncate to int rounds to the nearest pixel: 7 dp at density
        // 2.75 is 19.25, plus 0.5 is 19.75, truncated to 19.
        return value * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * 圆角矩形绘制矩形
     */
    public final void buildArrowPath(){
        // No size yet means no rebuild; the previous path, possibly empty, stays as it is.
        if (width <= 0 || height <= 0) {
            return;
        }

        // The body rectangle loses arrowHeight on the arrow side, either by moving its left or top
        // edge in or by shrinking its far edge, which leaves a strip for the arrow to reach the
        // view edge.
        int iCurWidth = (int) width;
        int iCurHeight = (int) height;
        int left = 0;
        int top = 0;
        switch (arrowOrientation) {
            case ORIENT_TOP:
                top = arrowHeight;
                break;
            case ORIENT_BOTTOM:
                iCurHeight -= arrowHeight;
                break;
            case ORIENT_LEFT:
                left = arrowHeight;
                break;
            case ORIENT_RIGHT:
                iCurWidth -= arrowHeight;
                break;

        }
        // Traced clockwise from just below the top-left corner; each corner is a quadratic curve
        // whose control point is the corner itself.
        path.reset();
        path.moveTo(left, top + cornerRadius);
        path.quadTo(left, top, left + cornerRadius, top);
        if (arrowOrientation == ORIENT_TOP) {
            // Arrow centre is the midpoint plus arrowOffset, clamped so the 2*arrowHeight base
            // stays off the rounded corners. Example: width 300, cornerRadius 16, arrowHeight 14
            // and offset 200 give 350, above the 270 limit, so 270.
            float center = width / 2 + arrowOffset;
            float minCenter = cornerRadius + arrowHeight;
            if (center < minCenter) {
                center = minCenter;
            } else {
                float maxCenter = width - minCenter;
                if (center > maxCenter) {
                    center = maxCenter;
                }
            }
            arrowX = center;
            // Base runs from centre-arrowHeight to centre+arrowHeight; the sides stop arrowRadius
            // short of the tip and a curve through the tip rounds it, and the tip lies at y = 0
            // because top equals arrowHeight.
            path.lineTo(center - arrowHeight, top);
            path.lineTo(center - arrowRadius, top - arrowHeight + arrowRadius);
            path.quadTo(center, top - arrowHeight, center + arrowRadius, top - arrowHeight + arrowRadius);
            path.lineTo(center + arrowHeight, top);
            path.lineTo(iCurWidth - cornerRadius, top);
        } else {
            path.lineTo(iCurWidth - cornerRadius, top);
        }
        path.quadTo(iCurWidth, top, iCurWidth, top + cornerRadius);

        if (arrowOrientation == ORIENT_RIGHT) {
            // Same clamp along the height; the tip ends at iCurWidth + arrowHeight, the view's
            // full width.
            float center = height / 2 + arrowOffset;
            float minCenter = cornerRadius + arrowHeight;
            if (center < minCenter) {
                center = minCenter;
            } else {
                float maxCenter = height - minCenter;
                if (center > maxCenter) {
                    center = maxCenter;
                }
            }
            arrowY = center;
            path.lineTo(iCurWidth, center - arrowHeight);
            path.lineTo(iCurWidth + arrowHeight - arrowRadius, arrowY - arrowRadius);
            path.quadTo(iCurWidth + arrowHeight, arrowY, iCurWidth + arrowHeight - arrowRadius, arrowY + arrowRadius);
            path.lineTo(iCurWidth, arrowY + arrowHeight);
            path.lineTo(iCurWidth, iCurHeight - cornerRadius);
        } else {
            path.lineTo(iCurWidth, iCurHeight - cornerRadius);
        }
        path.quadTo(iCurWidth, iCurHeight, iCurWidth - cornerRadius, iCurHeight);

        if (arrowOrientation == ORIENT_BOTTOM) {
            // The bottom arrow is drawn right to left because the path runs clockwise; its tip
            // reaches the full height.
            float center = width / 2 + arrowOffset;
            float minCenter = cornerRadius + arrowHeight;
            if (center < minCenter) {
                center = minCenter;
            } else {
                float maxCenter = width - minCenter;
                if (center > maxCenter) {
                    center = maxCenter;
                }
            }
            arrowX = center;
            path.lineTo(center + arrowHeight, iCurHeight);
            path.lineTo(center + arrowRadius, iCurHeight + arrowHeight - arrowRadius);
            path.quadTo(center, iCurHeight + arrowHeight, center - arrowRadius, iCurHeight + arrowHeight - arrowRadius);
            path.lineTo(center - arrowHeight, iCurHeight);
            path.lineTo(left + cornerRadius, iCurHeight);
        } else {
            path.lineTo(left + cornerRadius, iCurHeight);
        }
        path.quadTo(left, iCurHeight, left, iCurHeight - cornerRadius);

        // The left arrow is drawn bottom to top with its tip at x = 0; close() then joins back to
        // the starting point below the top-left corner.
        if (arrowOrientation == ORIENT_LEFT) {
            float center = height / 2 + arrowOffset;
            float minCenter = cornerRadius + arrowHeight;
            if (center < minCenter) {
                center = minCenter;
            } else {
                float maxCenter = height - minCenter;
                if (center > maxCenter) {
                    center = maxCenter;
                }
            }
            arrowY = center;
            path.lineTo(left, center + arrowHeight);
            path.lineTo(left - arrowHeight + arrowRadius, arrowY + arrowRadius);
            path.quadTo(left - arrowHeight, arrowY, left - arrowHeight + arrowRadius, arrowY - arrowRadius);
            path.lineTo(left, arrowY - arrowHeight);
        }
        path.close();
    }

    /**
     * Colour setters update the paint at once; the change appears on the next draw, which nothing
     * here requests.
     */
    public void setPaintColor(int color){
        paintColor = color;
        fillPaint.setColor(paintColor);
    }

    public void setStrokeColor(int color){
        strokeColor = color;
        strokePaint.setColor(strokeColor);
    }

    /**
     * Rebuilds the path only when the style actually changes.
     */
    public void setArrowStyle(@ArrowStyle int arrowStyle) {
        if (arrowStyle != this.arrowStyle) {
            this.arrowStyle = arrowStyle;
            buildArrowPath();
        }
    }

    /**
     * Stores the value only; the padding follows after the next setPadding or setArrowOrientation,
     * the path after the next draw.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    /**
     * Reapplies padding so the strip moves to the new side; the path follows on the next draw.
     */
    public void setArrowOrientation(@ArrowOrientation int arrowOrientation) {
        this.arrowOrientation = arrowOrientation;
        applyArrowPadding();
    }
    public int getArrowOrientation() {
        return arrowOrientation;
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * Read when the path is built, so it applies from the next draw.
     */
    public void setArrowOffset(float arrowOffset) {
        this.arrowOffset = arrowOffset;
    }

    public float getArrowOffset() {
        return arrowOffset;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        buildArrowPath();
    }
}
