/*
 * A seek bar split into stepCount equal steps, drawn as stepCount + 1 dots over the gradient
 * track. While the user drags, calculateStepIndex turns raw progress into a step index clamped to
 * [minStepIndex, stepCount], and the relayed progress callback reports that index instead of the
 * progress. On release, setCurrentStepIndex moves progress onto the step's exact value. With no
 * steps the callback passes raw progress and release leaves progress as it was.
 */
package com.iqiyi.videoview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.teldetix.video.utils.ScreenUtils;

/**
 * 多极档SeekBar
 */
public class MultiStepSeekBar extends CustomSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * 极档数量
     */
    public int stepCount = 0;
    /**
     * 最小的档位序号
     */
    public int minStepIndex;
    /**
     * 当前seekbar选中的档位序号
     */
    public int currentStepIndex = 0;
    public int stepColor;
    public int stepSelectedColor;
    public float stepRadius = ScreenUtils.dipToPx(3.0F);


    public MultiStepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        minStepIndex = 0;
        stepColor = -1;
        stepSelectedColor = -1;
    }

    /**
     * 画极档
     */
    public final void drawSteps(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        if (stepCount > 0 && stepRadius > 0) {
            // Dot spacing is the width minus one radius at each end, divided by stepCount. For
            // example, width 306, radius 3 and 4 steps give 75, placing dots at 3, 78, 153, 228
            // and 303 plus the left padding.
            float xRange = (float) (width - 2 * stepRadius) / stepCount;
            float top = (float) height / 2;
            // 起始位置
            float xLocation = stepRadius + getPaddingLeft();

            for (int i = 0; i < stepCount + 1; i++) {
                float cx = i * xRange + xLocation;
                // Dots below the current index always use the selected colour. The current dot
                // does only once progress reaches its exact value, so a drag that rounded up to
                // this step leaves it unselected until progress gets there.
                if (i < currentStepIndex) {
                    drawOneStep(stepRadius, cx, top, canvas, stepSelectedColor);

                } else if (i == currentStepIndex && getProgress() >= Math.round(getMax() / (float) stepCount * currentStepIndex)) {
                    //当前档位且progress已达到该值时，按选中色绘制
                    drawOneStep(stepRadius, cx, top, canvas, stepSelectedColor);
                } else {
                    drawOneStep(stepRadius, cx, top, canvas, stepColor);
                }
            }
        }
    }

    /**
     * 画一个档位点
     */
    private void drawOneStep(float radius, float cx, float top, Canvas canvas, int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        canvas.drawCircle(cx, top, radius, p);
    }

    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSteps(canvas);
        // Draws the thumb again after the dots so it stays above them.
        if (getThumb() != null) {
            int save = canvas.save();
            canvas.translate(0, 0);
            getThumb().draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Refreshes currentStepIndex on every progress change, so drawSteps and the listener see
        // the step matching the latest progress.
        calculateStepIndex();
        if (null != seekbarListener) {
            //拖动过程中，回调的是档位
            seekbarListener.onProgressChanged(seekBar, stepCount > 0 ? currentStepIndex : progress,
                    fromUser);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (null != seekbarListener) {
            seekbarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (null != seekbarListener) {
            seekbarListener.onStopTrackingTouch(seekBar);
        }
        // Snaps progress onto the nearest step after the listener hears the stop; changing
        // progress here can fire one more progress callback.
        setCurrentStepIndex(calculateStepIndex());
    }

    /**
     * @return ranges [minStepIndex, stepCount], or 0 when there are no steps
     */
    public final int calculateStepIndex() {
        // With no steps or no range it returns 0 and leaves currentStepIndex untouched.
        if (stepCount <= 0 || getMax() <= 0) {
            return 0;
        }

        // Divides progress by the step width and rounds. With max 100 and 4 steps the width is 25,
        // so progress 62 gives round(2.48) = 2 and 63 gives 3.
        currentStepIndex = Math.round(super.getProgress() / (getMax() / (float) stepCount));

        if (currentStepIndex < minStepIndex) {
            currentStepIndex = minStepIndex;
        } else if (currentStepIndex > stepCount) {
            currentStepIndex = stepCount;
        }

        return currentStepIndex;
    }

    public void setCurrentStepIndex(int index) {
        currentStepIndex = index;

        if (currentStepIndex < minStepIndex) {
            currentStepIndex = minStepIndex;
        } else if (currentStepIndex > stepCount) {
            currentStepIndex = stepCount;
        }

        // The last step maps straight to max so rounding cannot fall short of it. Other steps get
        // round(max / stepCount * index); for example, max 100 with 3 steps puts index 1 at 33.
        int progress = stepCount > 0 ? (currentStepIndex == stepCount ? getMax() :
                (Math.round((float) getMax() / stepCount * currentStepIndex)))
                : super.getProgress();
        super.setProgress(progress);
    }

    public void setMaxSteps(int value) {
        this.stepCount = value;
        // Only redraws; currentStepIndex and progress are not recomputed for the new count.
        postInvalidate();
    }

    public void setMinStepIndex(int minStepIndex) {
        this.minStepIndex = minStepIndex;
    }

    /**
     * 设置分档的填充色
     */
    public void setStepImageColor(int color) {
        this.stepColor = color;
    }

    /**
     * 设置分档的选中填充色
     */
    public void setStepImageSelectedColor(int color) {
        this.stepSelectedColor = color;
    }

    public void setStepRadius(int radius) {
        this.stepRadius = radius;
    }
}
