/*
 * Forwards an IOException to ExceptionUtils2.reportException and does nothing else.
 */
package app.download3;

import java.io.IOException;

import app.zaldaza.ExceptionUtils2;

public final class DownloadErrorLogger {
    public static void logException(IOException e) {
        ExceptionUtils2.reportException(e);
    }
}
