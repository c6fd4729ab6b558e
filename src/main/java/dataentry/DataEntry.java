package dataentry;

/**
 * A named data store held in app.storage2.MmkvFactory.dataMap whose writes may still be pending:
 * the crash reporter flushes every entry before the process ends, and the activity tracker tells
 * every entry when the last activity is gone.
 */
public interface DataEntry {

    /** Writes the pending data to storage. */
    void flush();

    /** Called once no activity of the app is left. */
    void onAllActivitiesDestroyed();
}
