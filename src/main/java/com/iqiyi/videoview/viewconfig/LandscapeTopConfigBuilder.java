/*
 * Holds the landscape top layer's ten flags in one long and packs them into a landscape component
 * spec. Each toggle goes through set and returns the builder, so calls chain in order. enableAll
 * or disableAll undo all earlier toggles. build reads the flags without changing them.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.LandscapeComponents;

/**
 * Builds the component spec of the landscape top layer. A new builder has every part on.
 */
public class LandscapeTopConfigBuilder {

    /**
     * The start value of every new builder and the value enableAll restores. It shares
     * COMPONENT_BACKGROUND, COMPONENT_IMMERSIVE and COMPONENT_DOLBY with the landscape bottom
     * builder, yet each builder edits its own long.
     */
    private static final long ALL = LandscapeComponents.COMPONENT_BACK
            | LandscapeComponents.COMPONENT_TITLE
            | LandscapeComponents.COMPONENT_BACKGROUND
            | LandscapeComponents.COMPONENT_IMMERSIVE
            | LandscapeComponents.COMPONENT_GYRO
            | LandscapeComponents.COMPONENT_DOLBY
            | LandscapeComponents.COMPONENT_OPTION_MORE
            | LandscapeComponents.COMPONENT_SHARE
            | LandscapeComponents.COMPONENT_SYS_SWITCH
            | LandscapeComponents.COMPONENT_VIEW_POINT;

    /** The spec with every part on. */
    public static final long DEFAULT = new LandscapeTopConfigBuilder().build();

    private long components = ALL;

    public LandscapeTopConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public LandscapeTopConfigBuilder disableAll() {
        // A start for a minimal bar: disableAll().back(true).title(true) builds a spec with just
        // the back and title flags.
        components = 0L;
        return this;
    }

    public LandscapeTopConfigBuilder back(boolean enable) {
        return set(LandscapeComponents.COMPONENT_BACK, enable);
    }

    public LandscapeTopConfigBuilder title(boolean enable) {
        return set(LandscapeComponents.COMPONENT_TITLE, enable);
    }

    public LandscapeTopConfigBuilder topBackground(boolean enable) {
        return set(LandscapeComponents.COMPONENT_BACKGROUND, enable);
    }

    public LandscapeTopConfigBuilder immersive(boolean enable) {
        return set(LandscapeComponents.COMPONENT_IMMERSIVE, enable);
    }

    public LandscapeTopConfigBuilder gyro(boolean enable) {
        return set(LandscapeComponents.COMPONENT_GYRO, enable);
    }

    public LandscapeTopConfigBuilder dolby(boolean enable) {
        return set(LandscapeComponents.COMPONENT_DOLBY, enable);
    }

    public LandscapeTopConfigBuilder optionMore(boolean enable) {
        return set(LandscapeComponents.COMPONENT_OPTION_MORE, enable);
    }

    public LandscapeTopConfigBuilder share(boolean enable) {
        return set(LandscapeComponents.COMPONENT_SHARE, enable);
    }

    public LandscapeTopConfigBuilder sysInfo(boolean enable) {
        return set(LandscapeComponents.COMPONENT_SYS_SWITCH, enable);
    }

    public LandscapeTopConfigBuilder viewPoint(boolean enable) {
        return set(LandscapeComponents.COMPONENT_VIEW_POINT, enable);
    }

    /**
     * OR adds every bit of component and AND with its complement removes them, leaving other flags
     * as they were. The last call for a flag wins.
     */
    private LandscapeTopConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // The flags go in the bits outside ComponentType.TYPE_MASK, and TYPE_LANDSCAPE goes in the
        // bits inside it.
        return ComponentSpec.makeLandscapeComponentSpec(components);
    }
}
