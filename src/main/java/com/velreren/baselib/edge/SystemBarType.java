package com.velreren.baselib.edge;

/**
 * The kind of system bar (or other window inset) whose size SystemBarInsets.applySystemBarInsets
 * turns into a view's padding for edge-to-edge layouts.
 */
public enum SystemBarType {
    SYSTEM_BAR,
    STATUS_BAR,
    NAVIGATION_BAR,
    IME,
    DISPLAY_CUTOUT,
    SYSTEM_GESTURES,
    TAPPABLE_ELEMENT
}
