package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.VerticalComponents;

/**
 * Builds the component spec of the vertical top layer. A new builder has every part on.
 */
public class VerticalTopConfigBuilder {

    private static final long ALL = VerticalComponents.COMPONENT_FLOW | VerticalComponents.COMPONENT_BACKGROUND;

    /** The spec with every part on. */
    public static final long DEFAULT = new VerticalTopConfigBuilder().build();

    private long components = ALL;

    public VerticalTopConfigBuilder disableAll() {
        components = 0L;
        return this;
    }

    public long build() {
        return ComponentSpec.makeVerticalComponentSpec(components);
    }
}
