/*
 * Defines the structured branch of SerialKind with nine kinds (class, list, map, object,
 * polymorphic, sealed, enum, value and contextual), each a final nested class with one shared
 * INSTANCE and no state of its own.
 */
package app.descriptor;

import org.jetbrains.annotations.NotNull;

public abstract class StructureKind extends SerialKind {

    public static final class ClassKind extends StructureKind {

        @NotNull
        public static final ClassKind INSTANCE = new ClassKind();
    }

    public static final class ListKind extends StructureKind {

        @NotNull
        public static final ListKind INSTANCE = new ListKind();
    }

    public static final class MapKind extends StructureKind {

        @NotNull
        public static final MapKind INSTANCE = new MapKind();
    }

    public static final class ObjectKind extends StructureKind {

        @NotNull
        public static final ObjectKind INSTANCE = new ObjectKind();
    }

    /**
     * This class is separate from AbstractKind.OpenPolymorphicKind, so an instanceof test against
     * one branch never matches the other.
     */
    public static final class PolymorphicKind extends StructureKind {

        @NotNull
        public static final PolymorphicKind INSTANCE = new PolymorphicKind();
    }

    /**
     * Sealed, enum and value kinds here are likewise distinct from the similarly named
     * AbstractKind classes; code that checks for StructureKind will not see those.
     */
    public static final class SealedKind extends StructureKind {

        @NotNull
        public static final SealedKind INSTANCE = new SealedKind();
    }

    public static final class EnumKind extends StructureKind {

        @NotNull
        public static final EnumKind INSTANCE = new EnumKind();
    }

    public static final class ValueKind extends StructureKind {

        @NotNull
        public static final ValueKind INSTANCE = new ValueKind();
    }

    public static final class ContextualKind extends StructureKind {

        @NotNull
        public static final ContextualKind INSTANCE = new ContextualKind();
    }
}
