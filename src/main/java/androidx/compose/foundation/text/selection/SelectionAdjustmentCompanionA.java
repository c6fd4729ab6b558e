package androidx.compose.foundation.text.selection;

/**
 * Selection adjustment that passes the layout to SelectionAdjustment.Companion.a and returns its
 * selection.
 */
public final class SelectionAdjustmentCompanionA implements SelectionAdjustment {
    @Override
    public final Selection adjust(SelectionLayout layout) {
        return SelectionAdjustment.Companion.a(layout);
    }
}
