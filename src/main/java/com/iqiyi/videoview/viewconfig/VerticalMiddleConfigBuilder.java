package com.iqiyi.videoview.viewconfig;

/**
 * The component spec of the vertical middle layer, which has no optional parts.
 */
public class VerticalMiddleConfigBuilder {

    public static final long DEFAULT = ComponentSpec.makeVerticalComponentSpec(0L);
}
