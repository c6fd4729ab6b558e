package sync;

/**
 * The play records' cloud sync mark; PlayRecordModule resets it to empty on logout and on login.
 */
public final class CloudSyncMark {
    public static volatile String mark = "";

    public static void update(String value) {
        mark = value;
    }
}
