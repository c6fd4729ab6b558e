package app.callback;

import android.content.Context;

/** Handles a report or an error message for a given context. */
public interface ReportSender<R> {
    void sendReport(Context context, R report);
    /**
     * Errors arrive as plain text rather than as a report of type R.
     */
    void sendError(Context context, String error);
}
