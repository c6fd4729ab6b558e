package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.ComponentType;

/**
 * A component spec packs a layout type (ComponentType) and a set of component flags into one
 * long: the type in the top seven bits, the flags below.
 */
public final class ComponentSpec {

    private ComponentSpec() {
    }

    /** The spec of the given type (already shifted into the top bits) with the given flags. */
    public static long makeComponentSpec(long type, long component) {
        return (type & ComponentType.TYPE_MASK) | (component & ~ComponentType.TYPE_MASK);
    }

    public static long makePortraitComponentSpec(long component) {
        return makeComponentSpec(ComponentType.TYPE_PORTRAIT, component);
    }

    public static long makeLandscapeComponentSpec(long component) {
        return makeComponentSpec(ComponentType.TYPE_LANDSCAPE, component);
    }

    public static long makeVerticalComponentSpec(long component) {
        return makeComponentSpec(ComponentType.TYPE_VERTICAL, component);
    }

    /** The type part of spec, still in the top bits. */
    public static long getType(long spec) {
        return spec & ComponentType.TYPE_MASK;
    }

    /** The component flags of spec without its type. */
    public static long getComponent(long spec) {
        return spec & ~ComponentType.TYPE_MASK;
    }
}
