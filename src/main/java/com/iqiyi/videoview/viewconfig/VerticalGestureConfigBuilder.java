/*
 * Holds six vertical gesture flags in one long and packs them into a vertical component spec.
 * There is no disableAll, so a caller starts from all flags on and switches off the ones not
 * wanted. Each toggle goes through set and returns the builder.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.VerticalComponents;

/**
 * Builds the component spec of the vertical gestures. A new builder has every part on.
 */
public class VerticalGestureConfigBuilder {

    /**
     * The start value of every new builder and of enableAll, which undoes all earlier toggles.
     */
    private static final long ALL = VerticalComponents.COMPONENT_GESTURE_SEEK
            | VerticalComponents.COMPONENT_GESTURE_VOLUME
            | VerticalComponents.COMPONENT_GESTURE_BRIGHTNESS
            | VerticalComponents.COMPONENT_PORTRAIT_SLIDING
            | VerticalComponents.COMPONENT_LONG_PRESS
            | VerticalComponents.COMPONENT_GESTURE_DOUBLE_FINGER;

    /** The spec with every part on. */
    public static final long DEFAULT = new VerticalGestureConfigBuilder().build();

    private long components = ALL;

    public VerticalGestureConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public VerticalGestureConfigBuilder seek(boolean enable) {
        return set(VerticalComponents.COMPONENT_GESTURE_SEEK, enable);
    }

    public VerticalGestureConfigBuilder volume(boolean enable) {
        return set(VerticalComponents.COMPONENT_GESTURE_VOLUME, enable);
    }

    public VerticalGestureConfigBuilder brightness(boolean enable) {
        return set(VerticalComponents.COMPONENT_GESTURE_BRIGHTNESS, enable);
    }

    public VerticalGestureConfigBuilder slid(boolean enable) {
        return set(VerticalComponents.COMPONENT_PORTRAIT_SLIDING, enable);
    }

    public VerticalGestureConfigBuilder longPress(boolean enable) {
        return set(VerticalComponents.COMPONENT_LONG_PRESS, enable);
    }

    public VerticalGestureConfigBuilder doubleFingerGesture(boolean enable) {
        return set(VerticalComponents.COMPONENT_GESTURE_DOUBLE_FINGER, enable);
    }

    /**
     * OR sets each bit of component and AND with its complement clears them, leaving other bits as
     * they were. For example, seek(false) followed by seek(true) restores the start state.
     */
    private VerticalGestureConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // TYPE_VERTICAL fills the ComponentType.TYPE_MASK bits, and the flags fill the bits
        // outside them.
        return ComponentSpec.makeVerticalComponentSpec(components);
    }
}
