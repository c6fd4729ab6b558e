/*
 * Persists one finished QosData record through QosDataStore, logging its counters first when
 * logging is enabled.
 */
package app.pingback.qos;

import pingback.log.PingbackLog;
import pingback.storage.QosDataStore;

public final class QosSaveTask implements Runnable {
    public final QosData qosData;

    public QosSaveTask(QosData qosData) {
        this.qosData = qosData;
    }

    @Override
    public final void run() {
        if (PingbackLog.isEnabled()) {
            // duration is endTime minus startTime; for example, a window from 1000 to 6000 logs
            // 5000 ms.
            PingbackLog.verbose("JalreVik.QosMonitor", "Saving qos data for category: ",
                    qosData.category, "- total: ", qosData.total, ", delay: ", qosData.delay,
                    ", instant: ", qosData.instant, ", success: ", qosData.success,
                    ", handled: ", qosData.handled, ", send: ", qosData.send,
                    ", request: ", qosData.request, ", fail: ", qosData.fail,
                    ", retry: ", qosData.retry, ", discard: ", qosData.discard,
                    ", req_success: ", qosData.reqSuccess, ", req_fail: ", qosData.reqFail,
                    ", duration: ", qosData.endTime - qosData.startTime, " ms");
        }
        QosDataStore.getInstance().saveQosData(qosData);
    }
}
