/*
 * Holds the six portrait gesture flags in one long and packs them into a portrait component spec.
 * Toggles chain through set in call order, and build reads the flags without resetting them.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.PortraitComponents;

/**
 * Builds the component spec of the portrait gestures. A new builder has every part on.
 */
public class PortraitGestureConfigBuilder {

    /**
     * The six constants a new builder starts with. enableAll restores them and disableAll clears
     * them.
     */
    private static final long ALL = PortraitComponents.COMPONENT_GESTURE_SINGLE_TAP
            | PortraitComponents.COMPONENT_GESTURE_DOUBLE_TAP
            | PortraitComponents.COMPONENT_GESTURE_SEEK
            | PortraitComponents.COMPONENT_GESTURE_VOLUME
            | PortraitComponents.COMPONENT_GESTURE_BRIGHTNESS
            | PortraitComponents.COMPONENT_PORTRAIT_SLIDING;

    /** The spec with every part on. */
    public static final long DEFAULT = new PortraitGestureConfigBuilder().build();

    private long components = ALL;

    public PortraitGestureConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public PortraitGestureConfigBuilder disableAll() {
        // disableAll().singleTap(true) leaves only COMPONENT_GESTURE_SINGLE_TAP on.
        components = 0L;
        return this;
    }

    public PortraitGestureConfigBuilder singleTap(boolean enable) {
        return set(PortraitComponents.COMPONENT_GESTURE_SINGLE_TAP, enable);
    }

    public PortraitGestureConfigBuilder doubleTap(boolean enable) {
        return set(PortraitComponents.COMPONENT_GESTURE_DOUBLE_TAP, enable);
    }

    public PortraitGestureConfigBuilder seek(boolean enable) {
        return set(PortraitComponents.COMPONENT_GESTURE_SEEK, enable);
    }

    public PortraitGestureConfigBuilder volume(boolean enable) {
        return set(PortraitComponents.COMPONENT_GESTURE_VOLUME, enable);
    }

    public PortraitGestureConfigBuilder brightness(boolean enable) {
        return set(PortraitComponents.COMPONENT_GESTURE_BRIGHTNESS, enable);
    }

    public PortraitGestureConfigBuilder slid(boolean enable) {
        return set(PortraitComponents.COMPONENT_PORTRAIT_SLIDING, enable);
    }

    /**
     * Each bit of component is ORed in when enable is true and cleared by AND with its complement
     * when false. For example, 0b110000 with component 0b010000 switched off becomes 0b100000.
     */
    private PortraitGestureConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // Puts TYPE_PORTRAIT in the ComponentType.TYPE_MASK bits and the flags in the bits outside
        // them.
        return ComponentSpec.makePortraitComponentSpec(components);
    }
}
