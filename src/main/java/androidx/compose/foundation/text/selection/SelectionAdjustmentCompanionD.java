package androidx.compose.foundation.text.selection;

/**
 * Selection adjustment that passes the layout to SelectionAdjustment.Companion.d and returns that
 * selection.
 */
public final class SelectionAdjustmentCompanionD implements SelectionAdjustment {
    @Override
    public final Selection adjust(SelectionLayout layout) {
        return SelectionAdjustment.Companion.d(layout);
    }
}
