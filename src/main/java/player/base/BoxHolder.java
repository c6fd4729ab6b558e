/*
 * Pairs a box type code with the view it is anchored to, a margin that defaults to 3, and a
 * calculator that adds nothing to the base dimension calculator.
 */
package player.base;

import android.view.View;

import androidx.annotation.NonNull;

public final class BoxHolder {
    public static class DefaultBoxCalculator extends BaseBoxProvider.BoxDimensionCalculator {
    }

    public final View anchorView;
    public DefaultBoxCalculator calculator;
    public final int type;
    public int margin = 3;

    public BoxHolder(int type, @NonNull View anchorView) {
        this.type = type;
        this.anchorView = anchorView;
        this.calculator = new DefaultBoxCalculator();
    }
}
