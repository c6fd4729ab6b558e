/*
 * Small helpers that take a sub-range of an ImmutableList, returned either as an ImmutableList or
 * typed as a plain List.
 */
package util.immutable;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ImmutableListUtils {
    @NotNull
    public static <E> ImmutableList<E> immutableSubList(ImmutableList<E> list, int fromIndex, int toIndex) {
        // The list's own subList is an ImmutableList view of the range.
        return list.subList(fromIndex, toIndex);
    }

    /**
     * Same call as above, with the result widened to List.
     */
    public static <E> List<E> subListAsList(ImmutableList<E> list, int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }
}
