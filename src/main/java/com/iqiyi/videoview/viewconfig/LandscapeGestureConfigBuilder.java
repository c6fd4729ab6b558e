/*
 * Collects the landscape gesture flags in one long and packs them into a landscape component spec
 * on build. Toggles edit the flags through set and return the builder, so chains apply left to
 * right. build does not reset the flags.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.LandscapeComponents;

/**
 * Builds the component spec of the landscape gestures. A new builder has every part on.
 */
public class LandscapeGestureConfigBuilder {

    /**
     * The seven gesture constants a new builder starts with and enableAll restores.
     */
    private static final long ALL = LandscapeComponents.COMPONENT_GESTURE_SINGLE_TAP
            | LandscapeComponents.COMPONENT_GESTURE_DOUBLE_TAP
            | LandscapeComponents.COMPONENT_GESTURE_SEEK
            | LandscapeComponents.COMPONENT_GESTURE_VOLUME
            | LandscapeComponents.COMPONENT_GESTURE_BRIGHTNESS
            | LandscapeComponents.COMPONENT_LONG_PRESS
            | LandscapeComponents.COMPONENT_GESTURE_DOUBLE_FINGER;

    /** The spec with every part on. */
    public static final long DEFAULT = new LandscapeGestureConfigBuilder().build();

    private long components = ALL;

    public LandscapeGestureConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public LandscapeGestureConfigBuilder disableAll() {
        // With every flag cleared, only later toggles decide the result: disableAll().seek(true)
        // yields a spec with COMPONENT_GESTURE_SEEK alone.
        components = 0L;
        return this;
    }

    public LandscapeGestureConfigBuilder singleTap(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_SINGLE_TAP, enable);
    }

    public LandscapeGestureConfigBuilder doubleTap(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_DOUBLE_TAP, enable);
    }

    public LandscapeGestureConfigBuilder seek(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_SEEK, enable);
    }

    public LandscapeGestureConfigBuilder volume(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_VOLUME, enable);
    }

    public LandscapeGestureConfigBuilder brightness(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_BRIGHTNESS, enable);
    }

    public LandscapeGestureConfigBuilder longPress(boolean enable) {
        return set(LandscapeComponents.COMPONENT_LONG_PRESS, enable);
    }

    public LandscapeGestureConfigBuilder doubleFingerGesture(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GESTURE_DOUBLE_FINGER, enable);
    }

    /**
     * OR switches on each bit of component, and AND with its complement switches them off. Other
     * bits are left alone, and repeating a call has no further effect.
     */
    private LandscapeGestureConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // Puts TYPE_LANDSCAPE in the bits of ComponentType.TYPE_MASK and keeps the flags from the
        // bits outside it.
        return ComponentSpec.makeLandscapeComponentSpec(components);
    }
}
