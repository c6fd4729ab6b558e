package callback;

import app.listener2.ItemSink;

import java.util.List;

import logging.ErrorReporter;

/**
 * Receives the result of the first cloud play-record fetch after start (PlayRecordModule's
 * "initRC"): putItems on success, putTypedItems with the error code.
 */
public final class InitRcSink implements ItemSink {

    @Override
    public final void putItems(String code, List infos) {
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "initRC: getCloudRC success!");
    }

    @Override
    public final void putTypedItems(String code, List infos) {
        ErrorReporter.logError("PLAY_RECORD", "PlayRecordModule", "initRC: getCloudRC error! code = ", code);
    }
}
