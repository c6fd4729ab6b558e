/*
 * Holds the portrait bottom layer's eight flags in one long and packs them into a portrait
 * component spec. Toggles go through set and return the builder, so they chain and apply in order.
 * build leaves the flags as they are.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.PortraitComponents;

/**
 * Builds the component spec of the portrait bottom layer. A new builder has every part on.
 */
public class PortraitBottomConfigBuilder {

    /**
     * The start value of a new builder and of enableAll. Current position and duration are
     * separate flags here, unlike the single position-and-duration flag of the landscape bottom
     * builder.
     */
    private static final long ALL = PortraitComponents.COMPONENT_PAUSE_OR_START
            | PortraitComponents.COMPONENT_SEEKBAR
            | PortraitComponents.COMPONENT_CURRENT_POSITION
            | PortraitComponents.COMPONENT_DURATION
            | PortraitComponents.COMPONENT_TO_LANDSCAPE
            | PortraitComponents.COMPONENT_BACKGROUND
            | PortraitComponents.COMPONENT_IMMERSIVE
            | PortraitComponents.COMPONENT_PIP;

    /** The spec with every part on. */
    public static final long DEFAULT = new PortraitBottomConfigBuilder().build();

    private long components = ALL;

    public PortraitBottomConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public PortraitBottomConfigBuilder disableAll() {
        // After this the spec holds only what later toggles switch on; for example,
        // disableAll().seekBar(true).duration(true) gives two flags.
        components = 0L;
        return this;
    }

    public PortraitBottomConfigBuilder pauseOrStart(boolean enable) {
        return set(PortraitComponents.COMPONENT_PAUSE_OR_START, enable);
    }

    public PortraitBottomConfigBuilder seekBar(boolean enable) {
        return set(PortraitComponents.COMPONENT_SEEKBAR, enable);
    }

    public PortraitBottomConfigBuilder currentPosition(boolean enable) {
        return set(PortraitComponents.COMPONENT_CURRENT_POSITION, enable);
    }

    public PortraitBottomConfigBuilder duration(boolean enable) {
        return set(PortraitComponents.COMPONENT_DURATION, enable);
    }

    public PortraitBottomConfigBuilder toLandscape(boolean enable) {
        return set(PortraitComponents.COMPONENT_TO_LANDSCAPE, enable);
    }

    public PortraitBottomConfigBuilder background(boolean enable) {
        return set(PortraitComponents.COMPONENT_BACKGROUND, enable);
    }

    public PortraitBottomConfigBuilder immersive(boolean enable) {
        return set(PortraitComponents.COMPONENT_IMMERSIVE, enable);
    }

    public PortraitBottomConfigBuilder pip(boolean enable) {
        return set(PortraitComponents.COMPONENT_PIP, enable);
    }

    /**
     * Sets or clears each bit of component by OR or by AND with its complement, and keeps the
     * rest. Repeating a call changes nothing.
     */
    private PortraitBottomConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // TYPE_PORTRAIT fills the ComponentType.TYPE_MASK bits, and the flags come from the bits
        // outside it.
        return ComponentSpec.makePortraitComponentSpec(components);
    }
}
