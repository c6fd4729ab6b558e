package com.evvivo.tracker;

/**
 * Exactly one of the three values is set; AUTO is separate from both ON and OFF.
 */
public enum ImageTrackerConfiguration$ImageRecognitionRangeExtension {
    /**
     * Image recognition range extension on.
     */
    ON,
    /**
     * Image recognition range extension off.
     */
    OFF,
    /**
     * Image recognition range extension set to auto.
     */
    AUTO
}
