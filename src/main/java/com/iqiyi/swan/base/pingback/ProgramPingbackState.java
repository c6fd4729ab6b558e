/*
 * Holds one process-wide record, built in SingletonHolder's static initializer, that the baseline
 * service and its callbacks read and write across start, resume, pause and call_app.
 */
package com.iqiyi.swan.base.pingback;

import java.util.HashMap;

// Shared state of the mini program pingbacks: launch entrance, current program and its timing.
public final class ProgramPingbackState {
    public static final class SingletonHolder {
        public static final ProgramPingbackState instance;

        static {
            ProgramPingbackState state = new ProgramPingbackState();
            state.entranceMap = new HashMap<>();
            new HashMap<>();
            instance = state;
        }
    }

    /**
     * Raw map from app key to EntranceInfo, so callers cast on get.
     */
    public HashMap entranceMap;

    /**
     * A non-static inner class, so instances are made through a state with state.new
     * EntranceInfo().
     */
    public final class EntranceInfo {
        public String source;
        public String tagS3;
        public String tagS4;
    }

    public String launchAppKey;
    public String currentAppKey;
    public boolean fromShare;
    public long startTime;
    public String initType;
    public String progType;
}
