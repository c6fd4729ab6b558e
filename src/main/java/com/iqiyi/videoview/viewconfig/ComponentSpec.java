package com.iqiyi.videoview.viewconfig;

/**
 * A component spec packs a layout type and a set of component flags into one long: the type in
 * the top seven bits (0 portrait, 1 option more, 5 landscape, 6 vertical), the flags below.
 */
public final class ComponentSpec {

    private static final long TYPE_MASK = -1L << 57;
    private static final long TYPE_LANDSCAPE = 5L << 57;
    private static final long TYPE_VERTICAL = 6L << 57;

    private ComponentSpec() {
    }

    /** The spec of the given type (already shifted into the top bits) with the given flags. */
    public static long makeComponentSpec(long type, long component) {
        return (type & TYPE_MASK) | (component & ~TYPE_MASK);
    }

    public static long makePortraitComponentSpec(long component) {
        return makeComponentSpec(0L, component);
    }

    public static long makeLandscapeComponentSpec(long component) {
        return makeComponentSpec(TYPE_LANDSCAPE, component);
    }

    public static long makeVerticalComponentSpec(long component) {
        return makeComponentSpec(TYPE_VERTICAL, component);
    }

    /** The type part of spec, still in the top bits. */
    public static long getType(long spec) {
        return spec & TYPE_MASK;
    }

    /** The component flags of spec without its type. */
    public static long getComponent(long spec) {
        return spec & ~TYPE_MASK;
    }
}
