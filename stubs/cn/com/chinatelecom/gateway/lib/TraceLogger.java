// Stand-in for the China Telecom gateway login SDK (not served by any registry): the logger the
// app gives to CtAuth.init.
package cn.com.chinatelecom.gateway.lib;

public interface TraceLogger {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message, Throwable throwable);
}
