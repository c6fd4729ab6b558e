/*
 * Runnable that reports one JavaScript error. It packs the message, stack and address into a JSON
 * object and adds a connectivity flag. It then builds a statistics report through
 * StatisticsReporter and posts it with the shared CrashReportSender. Any exception along the way
 * is printed and not rethrown.
 */
package app.crash.task;

import com.qualafen.crashreporter.bean.JsWarningStatistics;
import com.qualafen.crashreporter.core.CrashReportSender;

import app.crash.sampler.StatisticsReporter;
import app.net.NetworkUtils2;

import org.json.JSONObject;

/** Task that posts JS error details. */
public final class JsErrorReportTask implements Runnable {

    public final String crashMsg;
    public final String crashStack;
    public final String crashAddr;

    public JsErrorReportTask(String crashMsg, String crashStack, String crashAddr) {
        this.crashMsg = crashMsg;
        this.crashStack = crashStack;
        this.crashAddr = crashAddr;
    }

    @Override
    public final void run() {
        CrashReportSender sender = CrashReportSender.getInstance();
        String crashMsg = this.crashMsg;
        String crashStack = this.crashStack;
        String crashAddr = this.crashAddr;
        sender.getClass();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CrashMsg", crashMsg);
            jsonObject.put("CrashStack", crashStack);
            jsonObject.put("CrashAddr", crashAddr);

            // "1" means no active network was found, "0" means one exists; for example, in
            // airplane mode the flag is "1".
            String conn = (NetworkUtils2.getActiveNetworkInfo2(sender.context) == null) ? "1" : "0";

            JsWarningStatistics statistics = new JsWarningStatistics(null, conn, "0", "", null, "", "");
            // The report built from the sender's context carries the statistics, and the JSON goes
            // alongside as the payload.
            sender.postReport(StatisticsReporter.createReport(sender.context, statistics, null), jsonObject);
        } catch (Exception e) {
            // Failures are only printed, so the executing thread never sees them.
            e.printStackTrace();
        }
    }
}
