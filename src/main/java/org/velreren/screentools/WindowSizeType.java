package org.velreren.screentools;

/** The width class of a window (see WindowSizeUtils), or the half-opened posture of a foldable. */
public enum WindowSizeType {
    UNKNOWN,
    COMPACT,
    MIDDLE,
    LARGE,
    LARGER,
    HALF_OPENED
}
