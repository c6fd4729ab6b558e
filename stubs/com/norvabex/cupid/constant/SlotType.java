// Stand-in for the native ad engine (libcupid; not served by any registry): the ad slots of a playback a delegate can be registered for.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum SlotType {
    SLOT_TYPE_PRE_ROLL(0),
    SLOT_TYPE_MID_ROLL(1),
    SLOT_TYPE_POST_ROLL(2),
    SLOT_TYPE_BRIEF_ROLL(3),
    SLOT_TYPE_TAIL_ROLL(4),
    SLOT_TYPE_PAGE(5),
    SLOT_TYPE_CORNER(6),
    SLOT_TYPE_WHOLE_CORNER(7),
    SLOT_TYPE_MARK(8),
    SLOT_TYPE_PAUSE(9),
    SLOT_TYPE_TOOLBAR(10),
    SLOT_TYPE_VIEWPOINT(11),
    SLOT_TYPE_OVERLAY(12),
    SLOT_TYPE_COMMON_OVERLAY(13),
    SLOT_TYPE_COMMON_OVERLAY_INNER(14),
    SLOT_TYPE_CACHE_BANNER(15),
    SLOT_TYPE_BARRAGE(16),
    SLOT_TYPE_AD_CONTENT(17);

    private final int value;

    SlotType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
