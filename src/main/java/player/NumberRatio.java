/*
 * Float ratio that is ordered and compared for equality with the tolerance of
 * DataChecks.nearlyEqual rather than exact float equality.
 */
package player;

import androidx.annotation.NonNull;

import app.math.DataChecks;

public final class NumberRatio implements Comparable<NumberRatio> {
    public float value = 0.0f;

    public NumberRatio(int numerator, int denominator) {
        // A zero denominator yields 0 rather than infinity or NaN. Otherwise the division is done
        // in float, so 3 and 4 give 0.75 instead of integer 0.
        if (denominator == 0) {
            value = 0.0f;
        } else {
            value = numerator * 1.0f / denominator;
        }
    }


    public NumberRatio(float f) {
        this.value = f;
    }

    @Override
    public int compareTo(@NonNull NumberRatio numberRatio) {
        boolean nearlyEqual = numberRatio == null ? false : DataChecks.nearlyEqual(value, numberRatio.value);
        if (nearlyEqual) return 0;

        // Values that are not nearly equal are ordered by plain comparison, so 0.75 sorts after
        // 0.5.
        return value > numberRatio.value ? 1 : -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NumberRatio) {
            NumberRatio ratio = (NumberRatio) obj;
            return DataChecks.nearlyEqual(value, ratio.value);
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "NumberRatio{" +
                "mFloatValue=" + value +
                '}';
    }
}
