/*
 * Card display events that CardEventHandler.handleEvent receives. Each subtype is a stateless
 * singleton. equals accepts any instance of the same subtype, hashCode returns a fixed value and
 * toString returns the subtype name, so any two instances of one subtype compare and hash alike.
 */
package com.iqiyi.nadouai.base.card;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class CardEvent {

    /**
     * Event for a single block being shown; use INSTANCE rather than creating new objects.
     */
    @StabilityInferred(parameters = 1)
    public static final class BlockShow extends CardEvent {
        @NotNull
        public static final BlockShow INSTANCE = new BlockShow();

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            // Any other BlockShow counts as equal because the class has no fields to compare.
            if (!(obj instanceof BlockShow)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The constant keeps equal objects hashing the same, as equals requires.
            return 1400768332;
        }

        @Override
        @NotNull
        public final String toString() {
            return "BlockShow";
        }
    }

    /**
     * Event for a whole card being shown; use INSTANCE rather than creating new objects.
     */
    @StabilityInferred(parameters = 1)
    public static final class CardShow extends CardEvent {
        @NotNull
        public static final CardShow INSTANCE = new CardShow();

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CardShow)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed hash matching equals, which accepts any CardShow.
            return 285864907;
        }

        @Override
        @NotNull
        public final String toString() {
            return "CardShow";
        }
    }
}
