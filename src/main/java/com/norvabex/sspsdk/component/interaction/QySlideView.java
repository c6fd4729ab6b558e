/*
 * ConstraintLayout showing a slide hint: a full-size arrow image with a hand image on top. The
 * hint is horizontal by default and vertical only when rotation is exactly 90. The rotation value
 * comes from the qy_rotation attribute or from setRotation, and it picks the arrow drawable, the
 * hand's constraints and which translation property the hand animator drives. onLayout sizes the
 * hand to half the view's smaller side and sets its margin. The animator is configured in the
 * constructor, and its travel distance is set from the laid-out size, behind an AtomicBoolean so
 * it starts at most once.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 滑动广告 view
 */

public class QySlideView extends ConstraintLayout {
    /**
     * Flips to true on the first start, so later layout passes neither re-target nor restart the
     * animator.
     */
    private final AtomicBoolean animationStarted = new AtomicBoolean(false);

    /**
     * Only the exact value 90f selects vertical mode. Any other angle, such as 45, uses the
     * horizontal layout.
     */
    private float rotation = 0f;
    private final ImageView arrowView;
    private final ImageView handView;

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_slide_view);
        try {
            // Defaults to 0, meaning horizontal, when the attribute is absent.
            rotation = typedArray.getFloat(R.styleable.qy_slide_view_qy_rotation, 0);
        } finally {
            typedArray.recycle();
        }

        arrowView = new ImageView(getContext());
        if (rotation == 90f) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }
        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        // The arrow fills the parent and is drawn centred without scaling.
        addView(arrowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        handView = new ImageView(getContext());
        handView.setImageResource(R.drawable.qy_click_hand);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.dimensionRatio = "1:1";
        if (rotation == 90f) {
            // Vertical mode centres the hand horizontally and pins it to the bottom.
            mLayoutParams.rightToRight = LayoutParams.PARENT_ID;
            mLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            mLayoutParams.leftToLeft = LayoutParams.PARENT_ID;
        } else {
            // Horizontal mode centres the hand vertically and pins it to the left edge.
            mLayoutParams.topToTop = LayoutParams.PARENT_ID;
            mLayoutParams.leftToLeft = LayoutParams.PARENT_ID;
            mLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        }
        addView(handView, mLayoutParams);

        handAnimator = new ObjectAnimator();
        handAnimator.setTarget(handView);
        if (rotation == 90f) {
            // The property name is resolved to the hand's setTranslationY or setTranslationX when
            // the animator runs.
            handAnimator.setPropertyName("translationY");
        } else {
            handAnimator.setPropertyName("translationX");
        }
        // Each pass takes 2 s and, with the default restart mode, jumps back to 0 before
        // decelerating again.
        handAnimator.setDuration(2000);
        handAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        handAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // For a 300x100 view, minSize is 100 and the hand is 50x50. Horizontal mode gets a top
        // margin of 5, and vertical mode a left margin of 45.
        LayoutParams layoutParams = (LayoutParams) handView.getLayoutParams();
        int minSize = Math.min(getWidth(), getHeight());
        int viewSize = minSize / 2;
        layoutParams.width = viewSize;
        layoutParams.height = viewSize;
        if (rotation == 90f) {
            layoutParams.setMargins(viewSize / 2 + 20, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, minSize / 20, 0, 0);
        }
        // Setting layout params here requests another layout, so the new size takes effect on a
        // following pass.
        handView.setLayoutParams(layoutParams);

        if (animate) {
            boolean firstAnimation = animationStarted.compareAndSet(false, true);
            if (firstAnimation) {
                if (rotation == 90f) {
                    // The end value is negative, so the hand moves up by the view height minus its
                    // own size.
                    handAnimator.setFloatValues(0, -getHeight() + handView.getHeight());
                } else {
                    // The hand's height doubles as its width because both are set to viewSize.
                    handAnimator.setFloatValues(0, getWidth() - handView.getHeight());
                }
                handAnimator.start();
            }
        }
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (rotation == 90f) {
            arrowView.setImageResource(R.drawable.qy_arrow_90);
        } else {
            arrowView.setImageResource(R.drawable.qy_arrow);
        }

        LayoutParams layoutParams = (LayoutParams) handView.getLayoutParams();
        if (this.rotation == 90f) {
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        } else {
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        }
        handView.setLayoutParams(layoutParams);
    }

    private final ObjectAnimator handAnimator;

    private final boolean animate = false;
}
