/*
 * A seek bar that paints its own rounded track. It draws a flat bar across the full width, then a
 * gradient bar up to the current progress, and then the platform drawing. The view registers
 * itself as the platform change listener and relays each callback to seekbarListener. The
 * setOnSeekBarChangeListener override fills that field instead of replacing the internal
 * registration. Colours come from styled attributes, with fixed fallbacks.
 */
package com.iqiyi.videoview.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.iqiyi.videoview.R;

import app.graphics.ColorUtils2;

public class CustomSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int startColor;
    @ColorInt
    public int endColor;
    public LinearGradient gradient;
    public OnSeekBarChangeListener seekbarListener;
    public final float radius;

    public Paint progressPaint;
    public final Paint gradientPaint;

    public final Matrix gradientMatrix;
    public final RectF backgroundRect;
    public final RectF progressRect;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the three colours from the DanmakuCustomSeekBar styleable. Any attribute absent
        // from the layout falls back to the value passed as the second argument.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DanmakuCustomSeekBar, defStyleAttr, 0);
        backgroundColor = typedArray.getColor(R.styleable.DanmakuCustomSeekBar_background_color, ColorUtils2.parseColorOrDefault(0, "#4DFFFFFF"));
        startColor = typedArray.getColor(R.styleable.DanmakuCustomSeekBar_start_color, ColorUtils2.parseColorOrDefault(0, "#EB00C465"));
        endColor = typedArray.getColor(R.styleable.DanmakuCustomSeekBar_end_color, ColorUtils2.parseColorOrDefault(0, "#EB00C465"));
        typedArray.recycle();

        // Calls the superclass setter directly because the override below only stores the
        // listener; going through it would never register this view with the platform seek bar.
        super.setOnSeekBarChangeListener(this);

        // Half the suggested minimum height, so both bars are that tall and fully rounded at the
        // ends. For example, a minimum height of 6 gives radius 3.
        radius = getSuggestedMinimumHeight() / 2;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(backgroundColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        gradientMatrix = new Matrix();
        backgroundRect = new RectF();
        progressRect = new RectF();
    }

    /**
     * Builds the gradient once, on the first draw, with one period spanning width / max pixels.
     * Scaling its local matrix by the progress stretches that period to end at the progress edge,
     * and MIRROR tiling covers anything past it.
     */
    public final void drawProgress(Canvas canvas) {
        if (gradient == null) {
            int width = getWidth();
            int max = getMax();
            gradient = new LinearGradient(0, 0, (float) width / max, 0, startColor, endColor, Shader.TileMode.MIRROR);
        }

        float progress = getProgress();
        gradientMatrix.setScale(progress, 1);
        gradient.setLocalMatrix(gradientMatrix);

        float left = 0;
        float top = getHeight() / 2.0f - radius;
        // Example: width 600, max 100 and progress 40 give right = 240. That matches the 6 px
        // gradient scaled 40 times, so the end colour lands on the bar's right edge.
        float right = (float) getWidth() * getProgress() / getMax();
        float bottom = getHeight() / 2.0f + radius;
        progressRect.set(left, top, right, bottom);
        gradientPaint.setShader(gradient);
        canvas.drawRoundRect(progressRect, radius, radius, gradientPaint);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        backgroundRect.set(0f, getHeight() / 2.0f - radius, getWidth(), getHeight() / 2.0f + radius);
        // progressPaint carries backgroundColor and fills the whole width first; the gradient bar
        // drawn next covers it up to the progress.
        canvas.drawRoundRect(backgroundRect, radius, radius, progressPaint);

        drawProgress(canvas);
        // Runs after the custom bars so the platform drawing, including the thumb, lands on top of
        // them.
        super.onDraw(canvas);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (null != seekbarListener) {
            seekbarListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null != seekbarListener) {
            seekbarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != seekbarListener) {
            seekbarListener.onStopTrackingTouch(seekBar);
        }
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.seekbarListener = l;
    }

    public void setProgressBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // If the paint is null, recreates it with the constructor's settings, so the background
        // draws the same way in both branches.
        if (progressPaint != null) {
            progressPaint.setColor(this.backgroundColor);
        } else {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(this.backgroundColor);
            progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
