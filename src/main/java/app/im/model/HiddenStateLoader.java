/*
 * Loads stored hidden-session states into the shared stateCache map of the MsgCenterHelper
 * singleton, as a job queued by IMServiceInitHelper. Any exception is logged and swallowed, so a
 * failed load never reaches the queue that runs it.
 */
package app.im.model;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.contacts.SessionDao;
import app.debug.EvvolioLog;

public final class HiddenStateLoader implements Runnable {

    private static final String TAG = "IMServiceInitHelper";

    @Override
    public void run() {
        try {
            EvvolioLog.debugWithTag(TAG, "initHiddenStateMapFromDB: start initializing hidden state map from database");

            HashMap hiddenStates = SessionDao.getAllHiddenStates();

            // An empty result leaves the existing cache untouched instead of wiping it.
            if (!hiddenStates.isEmpty()) {
                ConcurrentHashMap stateCache = MsgCenterHelper.getInstance().stateCache;
                // Clearing first drops entries absent from the database, so the cache mirrors
                // exactly the stored set.
                stateCache.clear();
                stateCache.putAll(hiddenStates);
                EvvolioLog.debugWithTag(TAG, "initHiddenStateMapFromDB: initialized " + hiddenStates.size() + " hidden states from database");
            } else {
                EvvolioLog.debugWithTag(TAG, "initHiddenStateMapFromDB: no hidden states found in database");
            }
        } catch (Exception e) {
            EvvolioLog.errorWithException(TAG, "initHiddenStateMapFromDB: error occurred", e);
        }
    }
}
