/*
 * Builds the option-more panel spec from seven flags held in one long, tagged with
 * TYPE_OPTION_MORE rather than a layout orientation. Toggles chain through set.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.ComponentType;
import com.iqiyi.videoview.viewconfig.constants.OptionMoreComponents;

/**
 * Builds the component spec of the option-more panel. A new builder has every part on.
 */
public class OptionMoreConfigBuilder {

    /**
     * Only COMPONENT_AUTO_SKIP and COMPONENT_TIMER have setters. The other five stay on unless
     * disableAll clears them, and no method here sets them again.
     */
    private static final long ALL = OptionMoreComponents.COMPONENT_AUTO_SKIP
            | OptionMoreComponents.COMPONENT_TIMER
            | OptionMoreComponents.COMPONENT_PLAYER_SIZE
            | OptionMoreComponents.COMPONENT_BRIGHTNESS
            | OptionMoreComponents.COMPONENT_PIP
            | OptionMoreComponents.COMPONENT_ZOOM_AI
            | OptionMoreComponents.COMPONENT_DOWNLOAD;

    /** The spec with every part on. */
    public static final long DEFAULT = new OptionMoreConfigBuilder().build();

    private long components = ALL;

    public OptionMoreConfigBuilder disableAll() {
        components = 0L;
        return this;
    }

    public OptionMoreConfigBuilder autoSkip(boolean enable) {
        return set(OptionMoreComponents.COMPONENT_AUTO_SKIP, enable);
    }

    public OptionMoreConfigBuilder autoOff(boolean enable) {
        return set(OptionMoreComponents.COMPONENT_TIMER, enable);
    }

    private OptionMoreConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // Calls makeComponentSpec directly because ComponentSpec has no shortcut for this type.
        // The type lands in the TYPE_MASK bits and the flags in the rest.
        return ComponentSpec.makeComponentSpec(ComponentType.TYPE_OPTION_MORE, components);
    }
}
