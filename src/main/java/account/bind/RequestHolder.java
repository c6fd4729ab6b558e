package account.bind;

import java.io.IOException;

import app.net.monitor.NetStats;
import net.milevio.ListConsumer;
import org.velreren.net.Request;

/**
 * payload's required type depends on the method: cancel needs an InspectLogicHelper,
 * onResponseDone a Request; the int constructor leaves it null.
 */
public final class RequestHolder implements Cancellable {
    public Object payload;

    public RequestHolder(Object obj) {
        this.payload = obj;
    }

    public RequestHolder(int i) {
    }

    @Override
    public void cancel() {
        ((InspectLogicHelper) this.payload).startInspect();
    }

    /**
     * Acts only when no IOException occurred and the body length is positive.
     */
    public void onResponseDone(NetStats netStats, IOException iOException) {
        Request request = (Request) this.payload;
        if (iOException == null && netStats.responseBodySize > 0L) {
            request.getStatsCallback().onRequestSent();
            ListConsumer listConsumer = request.statsListener;
            if (listConsumer != null) {
                listConsumer.accept(request.getStatistics());
            }
        }
    }
}
