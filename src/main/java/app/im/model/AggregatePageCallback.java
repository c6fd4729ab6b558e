package app.im.model;

import java.util.List;

import app.callback.ResultCallback;
import app.debug.EvvolioLog;
import app.math.DataChecks;
import entity.SessionEntity;

/**
 * 类描述：聚合页会话请求回调
 */
public final class AggregatePageCallback implements ResultCallback {
    public final AggregatePageManager manager;
    public final SessionEntity session;
    public final ResultCallback callback;

    public AggregatePageCallback(final AggregatePageManager manager, final SessionEntity session, final ResultCallback callback) {
        this.manager = manager;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        List<SessionEntity> data = (List<SessionEntity>) result;
        synchronized (AggregatePageManager.lock) {
            if (!DataChecks.isCollectionEmpty(data)) {
                SessionEntity entity = data.get(0);
                entity.lastReadSeq = session.lastReadSeq;
                manager.sessions.add(entity);
                if (this.callback != null) {
                    this.callback.onSuccess(entity);
                }
            }
        }
    }

    @Override
    public void onFailure() {
        EvvolioLog.debugWithTag("IMAggregatePageHelper", "getAggregatePageSessionList onFail");
    }
}
