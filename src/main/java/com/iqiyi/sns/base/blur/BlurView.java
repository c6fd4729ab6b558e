package com.iqiyi.sns.base.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a blurred copy of what its {@link BlurTarget} draws behind it, then its own children on
 * top. The target records its children into a RenderNode (API 31 and later); this view draws
 * that node through a blur RenderEffect, shifted by the distance between the two views. On older
 * devices the target records nothing, so this view stays a plain FrameLayout.
 */
public class BlurView extends FrameLayout {

    public static final float DEFAULT_BLUR_RADIUS = 16f;

    public final int[] viewLocation = new int[2];
    public final int[] targetLocation = new int[2];
    public BlurFacade facade;

    public BlurView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns the facade that configures the blur (it blurs nothing where the target records nothing). */
    @NonNull
    public BlurFacade setupWith(@NonNull BlurTarget target) {
        if (facade != null) {
            facade.release();
        }
        facade = new BlurFacade(this, target);
        return facade;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        BlurFacade blur = facade;
        if (blur != null && blur.blurEnabled && canvas.isHardwareAccelerated()
                && blur.target.renderNode != null && blur.target.renderNode.hasDisplayList()) {
            blur.drawBlurred(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        if (facade != null) {
            facade.release();
        }
        super.onDetachedFromWindow();
    }

    /** The blur settings of one BlurView; each setter returns the facade for chaining. */
    public static final class BlurFacade implements ViewTreeObserver.OnPreDrawListener {
        public final BlurView blurView;
        public final BlurTarget target;
        /** Null where RenderNode blurring is not supported (see {@link BlurTarget#blurSupported}). */
        public final RenderNode blurNode = BlurTarget.blurSupported ? new RenderNode("BlurView") : null;
        public float blurRadius = DEFAULT_BLUR_RADIUS;
        /** The radius the node's blur effect was made with; -1 before the first commit. */
        public float appliedRadius = -1f;
        public boolean blurEnabled = true;
        public boolean listening;

        BlurFacade(BlurView blurView, BlurTarget target) {
            this.blurView = blurView;
            this.target = target;
        }

        /** Back to the defaults (radius, blur on); the target's frames are no longer followed. */
        public BlurFacade reset() {
            release();
            blurRadius = DEFAULT_BLUR_RADIUS;
            blurEnabled = true;
            return this;
        }

        public BlurFacade enableBlur() {
            blurEnabled = true;
            return this;
        }

        /** Follows the target's frames, so the blurred copy is redrawn whenever it changes. */
        public void prepare() {
            if (!listening) {
                target.getViewTreeObserver().addOnPreDrawListener(this);
                listening = true;
            }
            blurView.invalidate();
        }

        /** Applies the settings: the blur shows from the next frame on. */
        public void commit() {
            if (blurNode == null) {
                return;
            }
            blurNode.setRenderEffect(blurRadius > 0
                    ? RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP)
                    : null);
            appliedRadius = blurRadius;
            prepare();
        }

        public void release() {
            if (listening) {
                ViewTreeObserver observer = target.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                listening = false;
            }
        }

        @Override
        public boolean onPreDraw() {
            if (blurEnabled) {
                blurView.invalidate();
            }
            return true;
        }

        void drawBlurred(Canvas canvas) {
            if (appliedRadius != blurRadius) {
                commit();
            }
            blurNode.setPosition(0, 0, target.getWidth(), target.getHeight());
            Canvas recording = blurNode.beginRecording();
            recording.drawRenderNode(target.renderNode);
            blurNode.endRecording();

            blurView.getLocationOnScreen(blurView.viewLocation);
            target.getLocationOnScreen(blurView.targetLocation);
            int save = canvas.save();
            canvas.clipRect(0, 0, blurView.getWidth(), blurView.getHeight());
            canvas.translate(blurView.targetLocation[0] - blurView.viewLocation[0],
                    blurView.targetLocation[1] - blurView.viewLocation[1]);
            canvas.drawRenderNode(blurNode);
            canvas.restoreToCount(save);
        }
    }
}
