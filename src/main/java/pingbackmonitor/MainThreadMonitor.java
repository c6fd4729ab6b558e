package pingbackmonitor;

/**
 * A monitor of the main thread that the pingback SDK is given (IJalreVik.addMainThreadMonitor).
 * Type only: no member is called through it in the tree.
 */
public interface MainThreadMonitor {
}
