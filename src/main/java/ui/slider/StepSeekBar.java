/*
 * Maps a double range onto the integer progress of a seek bar by dividing it into fixed steps.
 * Each setter of min, max or step calls refresh, which recomputes the step count as the bar's max
 * and re-places the stored value; setValue alone only moves the progress.
 */
package ui.slider;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public final class StepSeekBar extends AppCompatSeekBar {

    public double minValue = 0;
    public double maxValue = 0;
    public double value = 0;
    public double step = 0;
    public double defaultStep = 0;

    public StepSeekBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable lift-on-touch for api [23 - 26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setStateListAnimator(null);
        }
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        refresh();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        refresh();
    }

    public void setValue(double value) {
        this.value = value;
        //noinspection SuspiciousNameCombination
        setProgress((int)Math.round((value - minValue) / (maxValue - minValue) * getTotalSteps()));
    }

    public void setStep(double step) {
        this.step = step;
        refresh();
    }

    private double getStepValue() {
        return step > 0 ? step : defaultStep;
    }

    private int getTotalSteps() {
        // Rounds up, so a 0..10 range with step 3 gives 4 positions.
        return (int)Math.ceil((maxValue - minValue) / getStepValue());
    }

    public final double progressToValue(int progress) {
        // The last position returns maxValue exactly: in the 0..10, step 3 example, progress 4
        // gives 10, not 12.
        if (progress == getMax()) {
            return maxValue;
        }
        return minValue + getStepValue() * progress;
    }

    public final void refresh() {
        if (step == 0d) {
            // With no step set, the range is split into 128 parts.
            defaultStep = (maxValue - minValue) / 128;
        }

        setMax(getTotalSteps());

        //noinspection SuspiciousNameCombination
        setProgress((int)Math.round((value - minValue) / (maxValue - minValue) * getTotalSteps()));
    }
}
