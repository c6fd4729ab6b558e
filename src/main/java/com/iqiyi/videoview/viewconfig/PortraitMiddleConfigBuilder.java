package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.PortraitComponents;

/**
 * Builds the component spec of the portrait middle layer. A new builder has every part on.
 */
public class PortraitMiddleConfigBuilder {

    private static final long ALL = PortraitComponents.COMPONENT_PLAY_PAUSE;

    /** The spec with every part on. */
    public static final long DEFAULT = new PortraitMiddleConfigBuilder().build();

    private long components = ALL;

    public PortraitMiddleConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public PortraitMiddleConfigBuilder disableAll() {
        components = 0L;
        return this;
    }

    public PortraitMiddleConfigBuilder playOrPause(boolean enable) {
        return set(PortraitComponents.COMPONENT_PLAY_PAUSE, enable);
    }

    private PortraitMiddleConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        return ComponentSpec.makePortraitComponentSpec(components);
    }
}
