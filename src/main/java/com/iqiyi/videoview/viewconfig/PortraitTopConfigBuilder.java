/*
 * Holds the portrait top layer's seven flags in one long and packs them into a portrait component
 * spec through build. Toggles chain through set in call order.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.PortraitComponents;

/**
 * Builds the component spec of the portrait top layer. A new builder has every part on.
 */
public class PortraitTopConfigBuilder {

    /**
     * COMPONENT_FLOW and COMPONENT_CAST have no setter. They stay on unless disableAll clears
     * them, and nothing here sets them again.
     */
    private static final long ALL = PortraitComponents.COMPONENT_BACK
            | PortraitComponents.COMPONENT_BACKGROUND
            | PortraitComponents.COMPONENT_IMMERSIVE
            | PortraitComponents.COMPONENT_GYRO
            | PortraitComponents.COMPONENT_AUDIO_MODE
            | PortraitComponents.COMPONENT_FLOW
            | PortraitComponents.COMPONENT_CAST;

    /** The spec with every part on. */
    public static final long DEFAULT = new PortraitTopConfigBuilder().build();

    private long components = ALL;

    public PortraitTopConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public PortraitTopConfigBuilder disableAll() {
        // With the flags at zero, a following back(true) gives a spec with the back flag alone.
        components = 0L;
        return this;
    }

    public PortraitTopConfigBuilder back(boolean enable) {
        return set(PortraitComponents.COMPONENT_BACK, enable);
    }

    public PortraitTopConfigBuilder background(boolean enable) {
        return set(PortraitComponents.COMPONENT_BACKGROUND, enable);
    }

    public PortraitTopConfigBuilder immersive(boolean enable) {
        return set(PortraitComponents.COMPONENT_IMMERSIVE, enable);
    }

    public PortraitTopConfigBuilder gyro(boolean enable) {
        return set(PortraitComponents.COMPONENT_GYRO, enable);
    }

    public PortraitTopConfigBuilder audio(boolean enable) {
        return set(PortraitComponents.COMPONENT_AUDIO_MODE, enable);
    }

    /**
     * OR sets every bit of component and AND with its complement clears them, while other flags
     * stay. The last call for a flag wins.
     */
    private PortraitTopConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // TYPE_PORTRAIT goes in the ComponentType.TYPE_MASK bits, and the flags go in the rest.
        return ComponentSpec.makePortraitComponentSpec(components);
    }
}
