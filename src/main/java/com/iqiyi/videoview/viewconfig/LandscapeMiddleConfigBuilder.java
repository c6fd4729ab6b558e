/*
 * Builds the landscape middle layer's spec from four flags held in one long. Toggles chain through
 * set, and build wraps the flags with the landscape type.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.LandscapeComponents;

/**
 * Builds the component spec of the landscape middle layer. A new builder has every part on.
 */
public class LandscapeMiddleConfigBuilder {

    /**
     * COMPONENT_IMMERSIVE is also in the top and bottom landscape builders, but each builder keeps
     * its own long, so toggling it here affects only the middle spec.
     */
    private static final long ALL = LandscapeComponents.COMPONENT_PLAY_PAUSE
            | LandscapeComponents.COMPONENT_IMMERSIVE
            | LandscapeComponents.COMPONENT_LOCK_SCREEN_ORIENTATION
            | LandscapeComponents.COMPONENT_GRAVITY_DETECTOR;

    /** The spec with every part on. */
    public static final long DEFAULT = new LandscapeMiddleConfigBuilder().build();

    private long components = ALL;

    public LandscapeMiddleConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public LandscapeMiddleConfigBuilder disableAll() {
        components = 0L;
        return this;
    }

    public LandscapeMiddleConfigBuilder playPause(boolean enable) {
        return set(LandscapeComponents.COMPONENT_PLAY_PAUSE, enable);
    }

    public LandscapeMiddleConfigBuilder immersive(boolean enable) {
        return set(LandscapeComponents.COMPONENT_IMMERSIVE, enable);
    }

    public LandscapeMiddleConfigBuilder lockScreenOrientation(boolean enable) {
        return set(LandscapeComponents.COMPONENT_LOCK_SCREEN_ORIENTATION, enable);
    }

    public LandscapeMiddleConfigBuilder gravityDetector(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GRAVITY_DETECTOR, enable);
    }

    /**
     * Sets or clears each bit of component and keeps the others. For example, flags 0b0111 with
     * component 0b0100 and enable false become 0b0011.
     */
    private LandscapeMiddleConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // Each call returns a new spec from the current flags; the builder keeps its state.
        return ComponentSpec.makeLandscapeComponentSpec(components);
    }
}
