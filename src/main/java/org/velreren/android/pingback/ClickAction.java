package org.velreren.android.pingback;

/**
 * Names of InternalScheduler.schedule's "from" codes, for its log lines: 0 and 6 the timed query
 * (SQLite, MMKV), 1 and 7 startup, 3 a new pingback, 4 and 5 the sweeps (SQLite, MMKV).
 */
public final class ClickAction {

    private ClickAction() {
    }

    public static String nameOf(int from) {
        switch (from) {
            case 0:
                return "timed_sqlite";
            case 1:
                return "startup_sqlite";
            case 3:
                return "new_pingback";
            case 4:
                return "sweep_sqlite";
            case 5:
                return "sweep_mmkv";
            case 6:
                return "timed_mmkv";
            case 7:
                return "startup_mmkv";
            default:
                return String.valueOf(from);
        }
    }
}
