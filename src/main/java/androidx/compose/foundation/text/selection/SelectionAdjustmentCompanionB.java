package androidx.compose.foundation.text.selection;

/**
 * Selection adjustment that passes the layout to SelectionAdjustment.Companion.b and returns its
 * selection unchanged.
 */
public final class SelectionAdjustmentCompanionB implements SelectionAdjustment {
    @Override
    public final Selection adjust(SelectionLayout layout) {
        return SelectionAdjustment.Companion.b(layout);
    }
}
