package com.iqiyi.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A round progress view: a ring with a pie sector for progress / maxProgress. The owner moves it
 * by setting animationHandler.targetProgress and sending message 0; the pie then steps one unit at
 * a time towards the target.
 */
public class ProgressPieView extends View {

    public interface OnProgressListener {
        /** Called on every step with the new progress. */
        void progressChanged(int progress, int max);

        /** Called once the pie has reached maxProgress. */
        void animationFinished(int endProgress);
    }

    /**
     * Steps the view's progress one unit per message towards targetProgress. Holds the view weakly,
     * so a pending step does not keep a closed dialog's view alive.
     */
    public static final class AnimationHandler extends Handler {
        private static final long STEP_DELAY_MS = 10L;

        private final WeakReference<ProgressPieView> viewRef;

        public int targetProgress;

        AnimationHandler(ProgressPieView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressPieView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.progress < targetProgress) {
                view.setProgress(view.progress + 1);
                sendEmptyMessageDelayed(0, STEP_DELAY_MS);
            } else if (view.progress > targetProgress) {
                view.setProgress(view.progress - 1);
                sendEmptyMessageDelayed(0, STEP_DELAY_MS);
            } else if (view.progress == view.maxProgress && view.listener != null) {
                view.listener.animationFinished(view.progress);
            }
        }
    }

    public int maxProgress = 100;
    public int progress;
    public boolean showText;
    public OnProgressListener listener;
    public final AnimationHandler animationHandler = new AnimationHandler(this);

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        piePaint.setStyle(Paint.Style.FILL);
        piePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        // White text with a dark shadow stays readable over both the pie and the empty part.
        textPaint.setShadowLayer(2 * density, 0f, 0f, Color.BLACK);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Sets the shown progress (clamped to 0..maxProgress) and reports it to the listener. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        if (listener != null) {
            listener.progressChanged(this.progress, maxProgress);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationHandler.removeMessages(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, ringPaint);
        if (maxProgress > 0 && progress > 0) {
            canvas.drawArc(bounds, -90f, 360f * progress / maxProgress, true, piePaint);
        }
        if (showText) {
            float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress * 100 / Math.max(maxProgress, 1) + "%", bounds.centerX(), baseline, textPaint);
        }
    }
}
