/*
 * Replaces every codepoint of the text with one fixed character, and gives the transformation
 * value equality so that two instances with the same character compare equal and hash alike.
 */
package androidx.compose.foundation.text.input.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaskCodepointTransformation implements CodepointTransformation {
    /**
     * Held as a char, so only a codepoint that fits in one UTF-16 unit can serve as the mask.
     */
    public final char character;

    public MaskCodepointTransformation(char character) {
        super();
        this.character = (char) character;
    }

    @Override
    public final int transform(int index, int codepoint) {
        // Both index and input codepoint are ignored: with character '*', "abc" maps codepoint by
        // codepoint to "***".
        return (int) this.character;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        boolean bool = true;
        if (this == other) {
            return bool;
        }
        if (!(other instanceof MaskCodepointTransformation)) {
            return false;
        }
        // Equality rests only on character, which matches hashCode below.
        if (this.character != ((MaskCodepointTransformation)other).character) {
            bool = false;
        }
        return bool;
    }

    @Override
    public final int hashCode() {
        // The char's numeric value serves as the hash, so equal instances always share a hash.
        return (int) this.character;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MaskCodepointTransformation(character=");
        stringBuilder.append(this.character);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
