/*
 * Defines a SerialKind branch for primitive values, with boolean and byte kinds each exposed as a
 * stateless shared INSTANCE.
 */
package app.descriptor;

import org.jetbrains.annotations.NotNull;

public abstract class PrimitiveKind extends SerialKind {

    public static final class BooleanKind extends PrimitiveKind {

        @NotNull
        public static final BooleanKind INSTANCE = new BooleanKind();
    }

    public static final class ByteKind extends PrimitiveKind {

        @NotNull
        public static final ByteKind INSTANCE = new ByteKind();
    }
}
