package app.im.model;

import android.text.TextUtils;

import app.callback.ResultCallback;
import app.debug.EvvolioLog;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import app.sign.FeigeUrlBuilder;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.utils.ImCallbacks;
import entity.SessionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：聚合页会话管理
 */
public final class AggregatePageManager {
    public static final Object lock = new Object();
    public static volatile AggregatePageManager instance;
    public static AggregatePageManager getInstance() {
        if (instance == null) {
            synchronized (AggregatePageManager.class) {
                if (instance == null) {
                    instance = new AggregatePageManager();
                }
            }
        }
        return instance;
    }

    public final ArrayList<SessionEntity> sessions = new ArrayList<>();

    public void addOrUpdate(final SessionEntity newSessionEntity, final ImCallbacks.SessionNicknameCallback callback) {
        if (sessions == null) {
            return;
        }
        if (sessions.contains(newSessionEntity)) {
            synchronized (lock) {
                int index = sessions.indexOf(newSessionEntity);
                sessions.set(index, newSessionEntity);
            }
            if (callback != null) {
                callback.onSuccess(newSessionEntity);
            }
        } else {
            fetchAggregatePages(String.valueOf(newSessionEntity.sessionId), new AggregatePageCallback(this, newSessionEntity, callback));
        }
    }

    /**
     * @param sessionId sessionId
     * @return 实体，可为空
     */
    public SessionEntity findBySessionId(long sessionId) {
        for (SessionEntity session: sessions) {
            if (session.sessionId == sessionId) {
                return session;
            }
        }
        return null;
    }

    public int countUnread(long lastReadSeq) {
        int total = 0;
        for (SessionEntity session: sessions) {
            if (session.isIgnore) {
                continue;
            }
            int unread = session.unreadCount;
            if (unread > 0 && session.lastReadSeq == lastReadSeq) {
                total += unread;
            }
        }
        return total;
    }

    public void refreshFoldState() {
        synchronized (lock) {
            for (int i = 0; i < sessions.size(); i++) {
                SessionEntity entity = sessions.get(i);
                FeigeSessionEntity feigeSession = MsgCenterHelper.getInstance().findSession(entity.lastReadSeq, 0L);
                if (feigeSession != null && feigeSession.isFold()) {
                    sessions.get(i).unreadCount = 0;
                }
            }
        }
    }

    public static void fetchAggregatePages(String feedId, ResultCallback<List<SessionEntity>> callback) {
        // 获取账号状态
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(feedId)) {
            params.put("accountId", feedId);
        }
        EvvolioLog.info("IMApis","getServiceAccountMsgStatusUrl called, URL: " + "http://msg.example/msg-api/er/get_account_status");
        String url = FeigeUrlBuilder.buildUrlWithParams("http://msg.example/msg-api/er/get_account_status", params);
        EvvolioLog.infoVarargs("IMHttpHelper", "fetchAggregatePageCountList: ", url);

        ApiResultParser parser = new ApiResultParser();
        ApiRequest request = new ApiRequest<>();
        request.url(url);
        request.parser(parser);
        request.disableAutoAddParams();
        request.build(ApiResult.class).sendRequest(new im.http.AggregatePageCallback(feedId, callback));
    }
}
