/*
 * Lazily created singleton holding the current TraceBean and a status. LoginStatistics sets the
 * status to 1 when a login begins and to 2 when it finishes, and reportBean sets it to 3 after
 * submitting. reportLoginTrace and reportFailed write a readable text trace to ErrorReporter and
 * flush it. reportBean sends the bean's performance data to PribeNoCollector once per started
 * trace.
 */
package app.passport.trace;

import com.velreren.xlog.QyXlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pribeno.PribeNoCollector;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import logging.ErrorReporter;
import app.login5.PrefetchSession;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import debug.DebugLog;

public final class TraceManager {
    /**
     * traceSwitch reads true only until the first getInstance. The constructor then replaces it
     * with the config value, whose default is false.
     */
    public static boolean traceSwitch = true;
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    public static volatile TraceManager INSTANCE;
    public TraceBean currentBean;
    public int status;

    public TraceManager() {
        traceSwitch = ScrollBridgeUtil.getBooleanConfig("psdk_trace_switch", "default_sharePreference", false);
        Logger2.log("PBTraceManager--> ", " traceSwitch is " + traceSwitch);
        status = 0;
    }

    public static TraceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TraceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TraceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Writes a readable trace of the attempt to ErrorReporter and flushes at once: through the xlog
     * reporter when it is ready, otherwise the default one.
     */
    public static void reportLoginTrace(String type, LoginStatState state, String result) {
        // A null state is skipped silently and nothing is logged.
        if (state == null) {
            return;
        }
        // Every field is read before anything is built, so the text reflects the state as it was
        // at this call. Callers reset the state right after.
        String username = state.username;
        String s2Value = PrefetchSession.InstanceHolder.instance.getCookieValue();
        String pageList = String.valueOf(state.pageList);
        String urlList = String.valueOf(state.urlList);
        String codeList = String.valueOf(state.codeList);
        String errMsgList = String.valueOf(state.errMsgList);
        String lastCode = state.lastCode;
        String lastErrorMsg = state.lastErrorMsg;

        StringBuilder sb = new StringBuilder();
        // 通用部分
        sb.append("\ntype : ");
        sb.append(type);
        sb.append("\nresult : ");
        sb.append(result);
        sb.append("\nusername : ");
        sb.append(username);
        sb.append("\nS2 : ");
        sb.append(s2Value);
        // loginState部分
        sb.append("\npageList : ").append(pageList);
        sb.append("\nurlList : ").append(urlList);
        sb.append("\ncodeList : ").append(codeList);
        sb.append("\nerrMsgList : ").append(errMsgList);
        sb.append("\nlastCode : ").append(lastCode);
        sb.append("\nlastErrorMsg : ").append(lastErrorMsg);
        sb.append("\n");

        ErrorReporter.log("PASSPORT_TRACE", "[Passport_SDK]", sb.toString());
        // The flush makes the trace reach storage right away, without waiting for the reporter's
        // own schedule.
        if (ErrorReporter.xlogReporter.isEnabled()) {
            ErrorReporter.xlogReporter.flush();
            QyXlog.flush();
            DebugLog.infoObject("QyXlog.flush", "QyXlog");
        } else {
            ErrorReporter.defaultReporter.flush();
        }
    }

    public static void reportFailed(int requestType, String errCode, String errMsg, String username) {
        // Request types of zero or below are ignored.
        if (requestType <= 0) {
            return;
        }
        String s2Value = PrefetchSession.InstanceHolder.instance.getCookieValue();

        StringBuilder sb = new StringBuilder();

        sb.append("\ntype : ");
        sb.append(requestType);
        // Same layout as reportLoginTrace without the page, URL, code and message trails, and the
        // result is fixed at "failed".
        sb.append("\nresult : failed");
        sb.append("\nusername : ");
        sb.append(username);
        sb.append("\nS2 : ");
        sb.append(s2Value);
        sb.append("\nlastCode : ").append(errCode);
        sb.append("\nlastErrorMsg : ").append(errMsg);
        sb.append("\n");

        ErrorReporter.log("PASSPORT_TRACE", "[Passport_SDK]", sb.toString());
        if (ErrorReporter.xlogReporter.isEnabled()) {
            ErrorReporter.xlogReporter.flush();
            QyXlog.flush();
            DebugLog.infoObject("QyXlog.flush", "QyXlog");
        } else {
            ErrorReporter.defaultReporter.flush();
        }
    }

    public final void reportBean(TraceBean bean) {
        if (bean != null) {
            List<HashMap<String, Object>> dataList = bean.mPerformanceDataList;
            if (dataList != null && traceSwitch) {
                int status = this.status;
                // Status 0 means no trace was begun, and 3 means this trace was already submitted,
                // which keeps each bean from being sent twice.
                if (status != 0 && status != 3) {
                    int dataListSize = dataList.size();
                    // An empty list returns early and leaves status and currentBean unchanged.
                    boolean entryEnable = dataListSize == 0;
                    if (entryEnable) {
                        Logger2.log("PBTraceManager--> ", " performance size is 0");
                        return;
                    }
                    try {
                        // With one entry, toMap already merges that entry, so a single map is
                        // sent.
                        if (dataListSize == 1) {
                            PribeNoCollector.getInstance().submitEntry(bean.toMap());
                        } else {
                            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                            int i = 0;
                            while (i < dataListSize) {
                                // Entries before the last are sent as they are, and the last is
                                // replaced by toMap. For a size of 3, the batch is [e0, e1,
                                // summary merged with e2].
                                if (i < dataListSize - 1) {
                                    list.add(dataList.get(i));
                                } else {
                                    list.add(bean.toMap());
                                }

                                i++;
                            }
                            PribeNoCollector.getInstance().submitBatch(list);
                        }
                    } catch (Exception e) {
                        // Errors from submission are reported, and the trace still closes below.
                        ExceptionUtils2.reportException(e);
                    }

                    // Marks the trace submitted and drops the bean, so a later call logs instead
                    // of resending.
                    this.status = 3;
                    this.currentBean = null;
                    return;
                }
                Logger2.log("PBTraceManager--> ", " status is invalid");
                return;
            }
        }
        // Reached for a null bean, a null list or tracing turned off; the log message is the same
        // in all three cases.
        Logger2.log("PBTraceManager--> ", " currentBean is null");
    }
}
