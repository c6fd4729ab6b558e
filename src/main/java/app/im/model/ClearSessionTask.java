package app.im.model;

import android.app.Activity;

import app.card.rules.EventBusRowFactory;
import app.zaldaza.SharedPrefsHelper;
import app.contacts.SessionDao;
import app.im.http2.GroupApi;
import app.message2.MessagePacket;
import app.util.PlayerHelper;
import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import entity.SessionEntity;

public final class ClearSessionTask implements Runnable{
    public final Activity activity;
    public final int sessionType;
    public final long sessionId;
    public ClearSessionTask(final Activity activity, final int sessionType, final long sessionId) {
        this.activity = activity;
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        long sessionId = this.sessionId;
        if (OfficialAccountUtils.isNotSystemAccount(sessionId)) {
            // 清空会话最后一条消息，并记录读取时间
            int tablindex = sessionType == 1 ? 2 : 0;
            SessionEntity session = SessionDao.getSession(tablindex, sessionId);
            if (session != null) {
                session.content = "";
                session.date = 0L;
                SessionDao.updateSession(session);
            }

            final long curReadPos = System.currentTimeMillis();
            String key = ImSessionUtils.buildRedDotKey(String.valueOf(sessionId));
            SharedPrefsHelper.putLong(activity, key, curReadPos, false);

            EventBusRowFactory.postEvent(new MessagePacket(3004));
            EventBusRowFactory.postEvent(new MessagePacket(3007));
            GroupApi.InstanceHolder.instance.clearHistory(sessionId, PlayerHelper.getAuthToken());
        } else {
            ImSessionUtils.clearLastMessage(sessionId, 0L);
        }
    }
}
