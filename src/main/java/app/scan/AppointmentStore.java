package app.scan;

/**
 * Timing figures of the QR scan screen, shared by the scan activity and its decode handler: when
 * the scan page was first shown and the decode attempts since the current scan began. Times are
 * System.currentTimeMillis() values; 0 means not set.
 */
public final class AppointmentStore {
    public static long lastSendTime;
    public static long firstDecodeTime;
    public static long lastDecodeTime;
    public static int decodeCount;
    public static int failCount;
}
