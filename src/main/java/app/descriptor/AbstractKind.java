/*
 * Groups four kinds under one abstract SerialKind branch: open polymorphic, sealed class, enum
 * descriptor and value class, each a final nested class that exposes a shared INSTANCE.
 */
package app.descriptor;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractKind extends SerialKind {

    /**
     * Callers use the static INSTANCE; the class holds no state of its own beyond that field.
     */
    public static final class OpenPolymorphicKind extends AbstractKind {

        @NotNull
        public static final OpenPolymorphicKind INSTANCE = new OpenPolymorphicKind();
    }

    public static final class SealedClassKind extends AbstractKind {

        @NotNull
        public static final SealedClassKind INSTANCE = new SealedClassKind();
    }

    public static final class EnumDescriptorKind extends AbstractKind {

        @NotNull
        public static final EnumDescriptorKind INSTANCE = new EnumDescriptorKind();
    }

    public static final class ValueClassKind extends AbstractKind {

        @NotNull
        public static final ValueClassKind INSTANCE = new ValueClassKind();
    }
}
