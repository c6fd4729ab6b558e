package androidx.compose.foundation.text.selection;

/**
 * Selection adjustment that hands the layout to SelectionAdjustment.Companion.c and returns the
 * resulting selection.
 */
public final class SelectionAdjustmentCompanionC implements SelectionAdjustment {
    @Override
    public final Selection adjust(SelectionLayout layout) {
        return SelectionAdjustment.Companion.c(layout);
    }
}
