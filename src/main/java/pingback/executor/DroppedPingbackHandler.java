/*
 * Handles tasks that an executor refuses by building a short summary of the dropped work and
 * reporting it. For a PingbackTask, the summary holds the list size. From the first pingback it
 * adds four chosen entries of its params, the same four of its query params, and its URL. The
 * summary goes to the business exception reporter when one is installed. Every rejection, pingback
 * or not, is then logged through DirectFlowHelper as a PingbackRuntimeException.
 */
package pingback.executor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import download.directflow.DirectFlowHelper;
import pingback2.BizExceptionReporterHolder;

public final class DroppedPingbackHandler implements RejectedExecutionHandler {


    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Created only to carry a stack trace into the report and the log; it is never thrown.
        RejectedExecutionException e = new RejectedExecutionException();
        // Stays empty for runnables that are not PingbackTasks, so the logged exception then has
        // an empty message.
        String phaseInfoStr = "";
        if (r instanceof PingbackTask) {
            StringBuilder sb = new StringBuilder();
            PingbackTask pt = (PingbackTask) r;
            List<Pingback> pgList = pt.pingbacks;
            if (pgList != null) {
                // Example: for a task of three pingbacks whose first has params t=20 and ct=x,
                // this gives "lt3|20|x|null|null", then the query part, then "@" and the URL.
                // Missing keys print as "null".
                sb.append("lt");
                sb.append(pgList.size());
                if (pgList.size() > 0) {
                    Pingback p = pgList.get(0);
                    if (p != null) {
                        Map<String, String> params = p.getParams();
                        if (params != null && !params.isEmpty()) {
                            sb.append("|");
                            sb.append(params.get("t"));
                            sb.append("|");
                            sb.append(params.get("ct"));
                            sb.append("|");
                            sb.append(params.get("rpage"));
                            sb.append("|");
                            sb.append(params.get("rseat"));
                        }
                        Map<String, String> queryParams = p.getQueryParams();
                        if (queryParams != null && !queryParams.isEmpty()) {
                            sb.append("#");
                            sb.append(queryParams.get("t"));
                            sb.append("#");
                            sb.append(queryParams.get("ct"));
                            sb.append("#");
                            sb.append(queryParams.get("rpage"));
                            sb.append("#");
                            sb.append(queryParams.get("rseat"));
                        }
                        sb.append("@");
                        sb.append(p.getUrl());
                    }
                }
            }

            phaseInfoStr = sb.toString();
            // Reporting is skipped while no reporter is installed, but the log below still runs.
            if (BizExceptionReporterHolder.reporter != null) {
                BizExceptionReporterHolder.report("PM_PingbackDropped",
                        phaseInfoStr, e, true, 10);
            }
        }

        PingbackRuntimeException logException = new PingbackRuntimeException(phaseInfoStr, e);
        DirectFlowHelper.logError("JalreVik.PingbackExecutorFactory", logException);
    }

}
