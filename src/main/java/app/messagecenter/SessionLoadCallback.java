/*
 * Receives the result of an aggregate page load for NotificationMsgFragment. Success with a
 * non-empty list replaces the fragment's sessions and adapter data and refreshes the view. It also
 * copies the newest unread, non-ignored session into its aggregate entry in MsgCenterHelper and
 * posts packet 3007. Failure or an empty list only stops the spinner and shows the empty view,
 * keeping the previous sessions.
 */
package app.messagecenter;

import android.view.View;

import app.callback.ResultCallback;
import app.card.rules.EventBusRowFactory;
import app.debug.EvvolioLog;
import app.im.model.MsgCenterHelper;
import app.message2.MessagePacket;
import app.ui.util.AppUtils;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import entity.SessionEntity;

import java.util.List;

/**
 * 会话加载回调
 */
public final class SessionLoadCallback implements ResultCallback {
    public final NotificationMsgFragment fragment;
    
    public SessionLoadCallback(NotificationMsgFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onFailure() {
        NotificationMsgFragment fragment = this.fragment;
        // 停止刷新
        fragment.listView.stop();
        // 显示空视图
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onSuccess(Object result) {
        // Unchecked cast: the result must be a List<SessionEntity>.
        List<SessionEntity> list = (List<SessionEntity>) result;
        NotificationMsgFragment fragment = this.fragment;
        fragment.listView.stop();
        if (!list.isEmpty()) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.sessions = list;
            fragment.adapter.sessions = list;
            EvvolioLog.debugWithTag("IMNotificationMsgAdapter", "setData list = " + list.size());
            fragment.adapter.notifyDataSetChanged();
            fragment.updateUi();

            // The blank entity is the baseline: a session is picked only if its date is above the
            // current pick's, it has unread messages and it isn't ignored, and strict > keeps the
            // first of equal dates. Example: dates 100 (2 unread), 200 (0 unread) and 150 (1
            // unread) pick 150.
            SessionEntity topSession = new SessionEntity();
            if (!AppUtils.isEmpty(fragment.sessions)) {
                for (SessionEntity entity : fragment.sessions) {
                    if (entity.date > topSession.date && entity.unreadCount > 0 && !entity.isIgnore) {
                        topSession = entity;
                    }
                }

                // Guards the case where no session beat the blank baseline.
                if (topSession.unreadCount > 0 && !topSession.isIgnore) {
                    FeigeSessionEntity aggregateSession = MsgCenterHelper.getInstance().getAggregateSession(topSession.sessionId);
                    if (aggregateSession != null) {
                        aggregateSession.setAccountId(topSession.sessionId);
                        aggregateSession.setLastMsgContent(topSession.content);
                        aggregateSession.setNickName(topSession.sessionName);
                        aggregateSession.setLastMsgTime(topSession.date);
                        aggregateSession.setUnreadCount(topSession.unreadCount);
                        MsgCenterHelper.getInstance().updateSession(aggregateSession);

                        EventBusRowFactory.postEvent(new MessagePacket(3007));
                    }
                }
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
