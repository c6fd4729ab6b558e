package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.VerticalComponents;

/**
 * Builds the component spec of the vertical bottom layer. A new builder has every part on.
 */
public class VerticalBottomConfigBuilder {

    private static final long ALL = VerticalComponents.COMPONENT_PAUSE_OR_START
            | VerticalComponents.COMPONENT_SEEKBAR
            | VerticalComponents.COMPONENT_CURRENT_POSITION
            | VerticalComponents.COMPONENT_DURATION
            | VerticalComponents.COMPONENT_DANMU
            | VerticalComponents.COMPONENT_CLEAN_SEEK_BAR
            | VerticalComponents.COMPONENT_BACKGROUND;

    /** The spec with every part on. */
    public static final long DEFAULT = new VerticalBottomConfigBuilder().build();

    private long components = ALL;

    public VerticalBottomConfigBuilder disableAll() {
        components = 0L;
        return this;
    }

    public long build() {
        return ComponentSpec.makeVerticalComponentSpec(components);
    }
}
