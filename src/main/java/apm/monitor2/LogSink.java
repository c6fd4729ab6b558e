/*
 * Replaceable static printer for block reports; by default each text goes to verbose logcat tagged
 * BLOCK.
 */
package apm.monitor2;

import android.util.Log;

public final class LogSink {
    public interface LogPrinter {
        void print(String text);
    }

    public static LogPrinter sink = new LogPrinter() {
        @Override
        public void print(String text) {
            Log.v("BLOCK", text);
        }
    };
}
