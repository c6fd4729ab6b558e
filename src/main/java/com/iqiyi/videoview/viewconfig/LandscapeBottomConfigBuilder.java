/*
 * Collects the on/off flags of the landscape bottom layer in one long and turns them into a
 * landscape component spec. Each toggle flips its flag through set and returns the builder, so
 * calls chain and apply in order. enableAll and disableAll replace the whole set at once. build
 * reads the flags without changing them, so it can be called again after more toggles.
 */
package com.iqiyi.videoview.viewconfig;

import com.iqiyi.videoview.viewconfig.constants.LandscapeComponents;

/**
 * Builds the component spec of the landscape bottom layer. A new builder has every part on.
 */
public class LandscapeBottomConfigBuilder {

    /**
     * The sixteen flag constants OR-ed together: the value a new builder starts with and that
     * enableAll restores. It is declared before DEFAULT, so it already holds this value when the
     * builder made for DEFAULT copies it.
     */
    private static final long ALL = LandscapeComponents.COMPONENT_PAUSE_OR_START
            | LandscapeComponents.COMPONENT_SEEKBAR
            | LandscapeComponents.COMPONENT_POSITION_AND_DURATION
            | LandscapeComponents.COMPONENT_BACKGROUND
            | LandscapeComponents.COMPONENT_IMMERSIVE
            | LandscapeComponents.COMPONENT_NEXT
            | LandscapeComponents.COMPONENT_DANMU
            | LandscapeComponents.COMPONENT_DANMU_SETTING
            | LandscapeComponents.COMPONENT_DANMAKU_VOICE
            | LandscapeComponents.COMPONENT_BIT_STREAM
            | LandscapeComponents.COMPONENT_LANGUAGE
            | LandscapeComponents.COMPONENT_DOLBY
            | LandscapeComponents.COMPONENT_CHANGE_SPEED_PLAY
            | LandscapeComponents.COMPONENT_ONLY_YOU
            | LandscapeComponents.COMPONENT_MULTI_VIEW
            | LandscapeComponents.COMPONENT_LOCK_SCREEN_SEEK_BAR;

    /** The spec with every part on. */
    public static final long DEFAULT = new LandscapeBottomConfigBuilder().build();

    private long components = ALL;

    public LandscapeBottomConfigBuilder enableAll() {
        components = ALL;
        return this;
    }

    public LandscapeBottomConfigBuilder disableAll() {
        // Clearing to zero lets a caller switch on only what it wants: disableAll().seekBar(true)
        // builds a spec whose only flag is COMPONENT_SEEKBAR.
        components = 0L;
        return this;
    }

    public LandscapeBottomConfigBuilder pauseOrStart(boolean enable) {
        return set(LandscapeComponents.COMPONENT_PAUSE_OR_START, enable);
    }

    public LandscapeBottomConfigBuilder seekBar(boolean enable) {
        return set(LandscapeComponents.COMPONENT_SEEKBAR, enable);
    }

    public LandscapeBottomConfigBuilder positionAndDuration(boolean enable) {
        return set(LandscapeComponents.COMPONENT_POSITION_AND_DURATION, enable);
    }

    public LandscapeBottomConfigBuilder bottomBackground(boolean enable) {
        return set(LandscapeComponents.COMPONENT_BACKGROUND, enable);
    }

    public LandscapeBottomConfigBuilder immersive(boolean enable) {
        return set(LandscapeComponents.COMPONENT_IMMERSIVE, enable);
    }

    public LandscapeBottomConfigBuilder next(boolean enable) {
        return set(LandscapeComponents.COMPONENT_NEXT, enable);
    }

    public LandscapeBottomConfigBuilder danmaku(boolean enable) {
        return set(LandscapeComponents.COMPONENT_DANMU, enable);
    }

    public LandscapeBottomConfigBuilder danmakuSettings(boolean enable) {
        return set(LandscapeComponents.COMPONENT_DANMU_SETTING, enable);
    }

    public LandscapeBottomConfigBuilder danmakuVoice(boolean enable) {
        return set(LandscapeComponents.COMPONENT_DANMAKU_VOICE, enable);
    }

    public LandscapeBottomConfigBuilder bitStream(boolean enable) {
        return set(LandscapeComponents.COMPONENT_BIT_STREAM, enable);
    }

    public LandscapeBottomConfigBuilder subtitle(boolean enable) {
        return set(LandscapeComponents.COMPONENT_LANGUAGE, enable);
    }

    public LandscapeBottomConfigBuilder audioTrack(boolean enable) {
        // Toggles COMPONENT_DOLBY, the same constant LandscapeTopConfigBuilder.dolby toggles. Each
        // builder keeps its own long, so switching it off here leaves the top spec as it is.
        return set(LandscapeComponents.COMPONENT_DOLBY, enable);
    }

    public LandscapeBottomConfigBuilder speedPlay(boolean enable) {
        return set(LandscapeComponents.COMPONENT_CHANGE_SPEED_PLAY, enable);
    }

    public LandscapeBottomConfigBuilder onlyYou(boolean enable) {
        return set(LandscapeComponents.COMPONENT_ONLY_YOU, enable);
    }

    public LandscapeBottomConfigBuilder multiView(boolean enable) {
        return set(LandscapeComponents.COMPONENT_MULTI_VIEW, enable);
    }

    public LandscapeBottomConfigBuilder lockScreenSeekBar(boolean enable) {
        return set(LandscapeComponents.COMPONENT_LOCK_SCREEN_SEEK_BAR, enable);
    }

    /**
     * OR sets every bit of component and AND with its complement clears them, leaving the other
     * bits alone. For example, 0b1011 with component 0b0010 and enable false gives 0b1001, and
     * repeating the call changes nothing.
     */
    private LandscapeBottomConfigBuilder set(long component, boolean enable) {
        if (enable) {
            components |= component;
        } else {
            components &= ~component;
        }
        return this;
    }

    public long build() {
        // Puts TYPE_LANDSCAPE in the ComponentType.TYPE_MASK bits and keeps only the flag bits
        // outside that mask.
        return ComponentSpec.makeLandscapeComponentSpec(components);
    }
}
