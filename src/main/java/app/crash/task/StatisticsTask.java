/*
 * Runnable whose type selects one of two jobs on payload. Type 0 posts a JSON payload as a
 * JavaScript warning report, with a flag telling whether a network is active. Every other type
 * treats payload as a RequestContext and calls its parent processor's requestIqid with the
 * context's timeout as the retry value. Unlike the JS error task, type 0 has no try block, so
 * failures propagate to the executor.
 */
package app.crash.task;

import android.content.Context;

import com.qualafen.crashreporter.bean.JsWarningStatistics;
import com.qualafen.crashreporter.core.CrashReportSender;

import app.crash.sampler.StatisticsReporter;
import app.net.NetworkUtils2;

import org.json.JSONObject;

import org.velreren.video.v2.net.IqidNetworkProcessor;
import org.velreren.video.v2.net.RequestContext;

/** Runnable that either reports React Native JS error statistics or retries an iqid fetch. */
public final class StatisticsTask implements Runnable {

    public final int type;
    public final Object payload;

    /**
     * The argument order is payload first, then type, which is the reverse of the field order.
     */
    public StatisticsTask(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CrashReportSender sender = CrashReportSender.getInstance();
                JSONObject statsPayload = (JSONObject) payload;
                // "1" when no active network is found and "0" otherwise.
                String conn = NetworkUtils2.getActiveNetworkInfo2(sender.context) == null ? "1" : "0";
                JsWarningStatistics statistics = new JsWarningStatistics(null, conn, "0", "", null, "", "");
                sender.postReport(StatisticsReporter.createReport(sender.context, statistics, null), statsPayload);
                break;
            default:
                RequestContext requestContext = (RequestContext) payload;
                IqidNetworkProcessor processor = requestContext.parent;
                Context context = requestContext.context;
                // The context's timeout field is what gets passed as the retry argument.
                int retry = requestContext.timeout;
                boolean retryPending = IqidNetworkProcessor.retryPending;
                // The fixed source tag marks this request as a retry.
                processor.requestIqid(retry, context, "from_fetch_iqid_retry");
                break;
        }
    }
}
