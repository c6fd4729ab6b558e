package org.velreren.basecore.aeanimation;

/**
 * How a QYAnimationView fits its animation into its bounds: NONE as is, FIT_XY stretched,
 * CENTER_CROP filling and cropped, CENTER_INSIDE whole and centred.
 */
public enum AEScaleType {
    NONE,
    FIT_XY,
    CENTER_CROP,
    CENTER_INSIDE
}
