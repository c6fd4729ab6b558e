/*
 * Sends share log entries to both the debug log and the error reporter; isEnabled mirrors the
 * debug log's flag.
 */
package share.log;

import app.oaid.OaidUtils;
import debug.DebugLog;
import logging.ErrorReporter;

public final class ShareLog {
    public static final OaidUtils helper=new OaidUtils();

    public static boolean isEnabled(){
        
        return DebugLog.enabled;
    }
    public static void log(String tag,Object... args){
        DebugLog.infoArgs(tag, args);
        ErrorReporter.report("QYSHARE",tag, args);
    }
}
