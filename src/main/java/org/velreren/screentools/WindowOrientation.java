package org.velreren.screentools;

/** The orientation of a window's configuration. */
public enum WindowOrientation {
    UNKNOWN,
    HORIZONTAL,
    VERTICAL
}
