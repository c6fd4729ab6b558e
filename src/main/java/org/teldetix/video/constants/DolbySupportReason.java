package org.teldetix.video.constants;

/** Why dolby audio is or is not offered, as AudioTrackUtils.getSupportDolbyStatus works it out. */
public final class DolbySupportReason {
    public static final int SUPPORTED = 1;
    public static final int NOT_BIG_CORE = 2;
    public static final int DOLBY_SWITCHED_OFF = 3;
    public static final int NO_DOLBY_TRACK = 4;

    /** The status's name for the log, e.g. "NOT_BIG_CORE" for 2; an unknown code gives "UNKNOWN(code)". */
    public static String supportReasonToString(int reason) {
        switch (reason) {
            case SUPPORTED:
                return "SUPPORTED";
            case NOT_BIG_CORE:
                return "NOT_BIG_CORE";
            case DOLBY_SWITCHED_OFF:
                return "DOLBY_SWITCHED_OFF";
            case NO_DOLBY_TRACK:
                return "NO_DOLBY_TRACK";
            default:
                return "UNKNOWN(" + reason + ")";
        }
    }
}
