package app.constants2;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the byte string for "avis".
 */
public final class AvisConstants {
    @NotNull
    public static final ByteString AVIS;

    static {
        // Assigned once in the static initializer, so every reader shares one instance.
        AVIS = ByteString.encodeUtf8("avis");
    }
}
