/*
 * Forwards each printed message to QyXlog.v with BLOCK as both leading arguments.
 */
package app.plugin5;

import com.velreren.xlog.QyXlog;

import apm.monitor2.LogSink;

public final class BlockLogListener implements LogSink.LogPrinter {
    @Override
    public void print(String msg) {
        QyXlog.v("BLOCK", "BLOCK", msg);
    }
}
