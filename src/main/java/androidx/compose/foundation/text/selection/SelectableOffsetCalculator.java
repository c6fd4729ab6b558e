/*
 * Declares one method that maps a selectable info and an int to a long offset.
 */
package androidx.compose.foundation.text.selection;

import org.jetbrains.annotations.NotNull;

public interface SelectableOffsetCalculator {
    public abstract long computeOffset(@NotNull SelectableInfo selectableInfo, int i);
}
