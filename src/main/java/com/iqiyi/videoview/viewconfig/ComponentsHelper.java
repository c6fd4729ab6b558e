package com.iqiyi.videoview.viewconfig;

/** Reads the component flags of a component spec. */
public final class ComponentsHelper {

    private ComponentsHelper() {
    }

    /** True when every bit of component is set in the flags of config. */
    public static boolean isEnable(long config, long component) {
        return (ComponentSpec.getComponent(config) & component) == component;
    }

    /** The type and flags of config, for the log. */
    public static String debug(long config) {
        return "type=" + (ComponentSpec.getType(config) >>> 57)
                + ", components=" + Long.toBinaryString(ComponentSpec.getComponent(config));
    }
}
