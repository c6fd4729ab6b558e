/*
 * Fans request lifecycle callbacks out to a list of listeners and, at the end of each attempt,
 * passes the stats to ApmNetworkReporter. Start and finish events for timed-out or cache-served
 * requests are dropped entirely, while error and response events are forwarded regardless of those
 * flags. Response callbacks reach only listeners that also implement RequestProgressListener. Both
 * listeners and reporter must be set before callbacks arrive.
 */
package app.net.apm;

import app.apm.ApmConfig;
import app.pribeno.PribeNoCollector;

import net.milevio.RequestProgressListener;
import net.milevio.RequestStats;
import net.milevio.ResultListener2;

import java.util.ArrayList;

import org.velreren.net.Request;

public final class CompositeRequestListener implements ResultListener2, RequestProgressListener {
    /**
     * Elements are cast to ResultListener2 on every callback and notified in list order.
     */
    public ArrayList listeners;
    public ApmNetworkReporter reporter;

    @Override
    public final void onErrorResponse(Request request, int index) {
        if (!this.listeners.isEmpty()) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ResultListener2 requestListener = (ResultListener2) arrayList.get(i);
                // Entries that implement only ResultListener2 have no response callbacks and are
                // skipped.
                if (requestListener instanceof RequestProgressListener) {
                    ((RequestProgressListener) requestListener).onErrorResponse(request, index);
                }
            }
        }
    }

    @Override
    public final void onSuccessResponse(Request request, int index) {
        if (!this.listeners.isEmpty()) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ResultListener2 requestListener = (ResultListener2) arrayList.get(i);
                if (requestListener instanceof RequestProgressListener) {
                    ((RequestProgressListener) requestListener).onSuccessResponse(request, index);
                }
            }
        }
    }

    @Override
    public final void onRequestStart(RequestStats requestStats) {
        if (!requestStats.timedOut && !requestStats.servedFromCache && !this.listeners.isEmpty()) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ResultListener2) arrayList.get(i)).onRequestStart(requestStats);
            }
        }
    }

    @Override
    public final void onFinished(RequestStats requestStats, int index, boolean isLast) {
        // Uses the same filter as onRequestStart, so finish reports and listener notifications are
        // skipped for timed-out or cache-served requests.
        if (!requestStats.timedOut && !requestStats.servedFromCache) {
            ApmNetworkReporter reporter = this.reporter;
            // Full reporting needs the job manager plus all five flags. Network monitoring is the
            // one flag that the reporter's own queueing gate does not recheck.
            boolean apmEnabled = PribeNoCollector.getInstance().jobManager != null &&
                    ApmConfig.started &&
                    ApmConfig.sdkEnabled &&
                    ApmConfig.memEnabled &&
                    ApmConfig.flowEnabled &&
                    ApmConfig.networkEnabled;
            if (apmEnabled) {
                reporter.reportRequestEnd(requestStats, index, isLast);
            } else if (reporter.reportEnabled && requestStats.fromCache) {
                reporter.reportRequestEnd(requestStats, index, isLast);
            }
            // Listeners hear about the finish only after the reporter call returns.
            if (!this.listeners.isEmpty()) {
                ArrayList arrayList = this.listeners;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((ResultListener2) arrayList.get(i)).onFinished(requestStats, index, isLast);
                }
            }
        }
    }

    @Override
    public final void onError(RequestStats requestStats, int index) {
        if (!this.listeners.isEmpty()) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((ResultListener2) arrayList.get(i)).onError(requestStats, index);
            }
        }
    }
}
