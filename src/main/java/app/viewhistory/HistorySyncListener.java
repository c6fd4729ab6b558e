/*
 * Completes the cloud fetch that follows a login-time sync. On success it logs and calls
 * onFinished on each non-null listener in HistoryController.pendingRecords. On failure it only
 * logs the error code, so pending listeners are not notified.
 */
package app.viewhistory;

import app.listener2.ItemSink;

import app.math.DataChecks;

import java.util.Iterator;
import java.util.List;

import logging.ErrorReporter;

public final class HistorySyncListener implements ItemSink {

    @Override
    public final void putItems(String code, List infos) {
        ErrorReporter.log("PLAY_RECORD", "HistoryController", "syncAfterLogin: getCloudRC success!");
        if (!DataChecks.isListEmpty(HistoryController.pendingRecords)) {
            Iterator it = HistoryController.pendingRecords.iterator();

            while (it.hasNext()) {

                HistoryController.SyncFinishedListener _listener = (HistoryController.SyncFinishedListener)it.next();
                // Null entries are skipped instead of stopping the loop.
                if (_listener != null) {
                    _listener.onFinished();
                }
            }
        }
    }

    @Override
    public final void putTypedItems(String code, List infos) {
        ErrorReporter.logError("PLAY_RECORD", "HistoryController", "syncAfterLogin: getCloudRC error! code = ", code);
    }
}
