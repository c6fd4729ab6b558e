/*
 * Logs app foreground and background changes under the play record tags; each callback only writes
 * its arguments to ErrorReporter and changes no state.
 */
package app.viewhistory;

import org.velreren.context.monitor.AppStatusMonitor;

import logging.ErrorReporter;

public final class PlayRecordAppStatusObserver implements AppStatusMonitor.AppStatusObserver {
    @Override
    public final void onEnterForeground(String s, String s1) {
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "onEnterForeground:", s, ",", s1);
    }

    @Override
    public final void onEnterBackground(String s) {
        ErrorReporter.log("PLAY_RECORD", "PlayRecordModule", "onEnterBackground:", s);
    }
}
