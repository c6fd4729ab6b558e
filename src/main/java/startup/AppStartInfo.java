package startup;

/**
 * The app's start: initTime is the wall-clock time (ms) at which the application began its init,
 * sent with the VIP common params as init_t.
 */
public final class AppStartInfo {
    public static long initTime;

    private AppStartInfo() {
    }
}
