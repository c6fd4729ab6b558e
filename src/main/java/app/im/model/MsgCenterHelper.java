package app.im.model;

import android.text.TextUtils;

import com.iqiyi.im.core.entity.FeigeSessionEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import entity.SessionEntity;
import model2.ChatUserInfo;

/**
 * The message center's sessions in memory (system accounts, aggregate entries and chat groups, the
 * latter told apart by their group id) and the users' states: the hidden states kept locally
 * (stateCache, filled from the database) and the states the server reports (userStates).
 */
public final class MsgCenterHelper {

    public static volatile MsgCenterHelper instance;

    public final CopyOnWriteArrayList<FeigeSessionEntity> sessions = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<Long, ChatUserInfo> stateCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, ChatUserInfo> userStates = new ConcurrentHashMap<>();

    public static MsgCenterHelper getInstance() {
        if (instance == null) {
            synchronized (MsgCenterHelper.class) {
                if (instance == null) {
                    instance = new MsgCenterHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A session id of 0 asks for the aggregate entry of ownerId; otherwise the session of that
     * account id. Chat group sessions are never returned here.
     */
    public FeigeSessionEntity findSession(long ownerId, long sessionId) {
        if (sessionId == 0L) {
            return getAggregateSession(ownerId);
        }
        for (FeigeSessionEntity session : sessions) {
            if (TextUtils.isEmpty(session.getGroupId()) && session.getAccountId() == sessionId) {
                return session;
            }
        }
        return null;
    }

    public FeigeSessionEntity getAggregateSession(long accountId) {
        for (FeigeSessionEntity session : sessions) {
            if (session.getIsAggregate() == 1 && session.getAccountId() == accountId) {
                return session;
            }
        }
        return null;
    }

    public FeigeSessionEntity findChatGroupSession(String groupId) {
        for (FeigeSessionEntity session : sessions) {
            if (!TextUtils.isEmpty(groupId) && groupId.equals(session.getGroupId())) {
                return session;
            }
        }
        return null;
    }

    /**
     * Replaces the stored session equal to this one (same group, or same account when it has no
     * group), or adds it.
     */
    public void updateSession(FeigeSessionEntity session) {
        int index = sessions.indexOf(session);
        if (index >= 0) {
            sessions.set(index, session);
        } else {
            sessions.add(session);
        }
    }

    /**
     * Stores the chat group sessions; with replaceAll the groups stored before are dropped first.
     */
    public void setChatGroupSessions(List<FeigeSessionEntity> chatGroupSessions, boolean replaceAll) {
        if (replaceAll) {
            for (FeigeSessionEntity session : sessions) {
                if (!TextUtils.isEmpty(session.getGroupId())) {
                    sessions.remove(session);
                }
            }
        }
        for (FeigeSessionEntity session : chatGroupSessions) {
            updateSession(session);
        }
    }

    public void removeChatGroupSession(String groupId) {
        FeigeSessionEntity session = findChatGroupSession(groupId);
        if (session != null) {
            sessions.remove(session);
        }
    }

    /**
     * The locally kept state of the user or session, or null.
     */
    public ChatUserInfo getState(long sessionId) {
        return stateCache.get(sessionId);
    }

    public boolean isHiddenAccount(long sessionId) {
        ChatUserInfo state = stateCache.get(sessionId);
        return state != null && state.hidden;
    }

    /**
     * The list entry of a message center session, as SessionModuleBuilder reads the same fields.
     */
    public static SessionEntity convertEntity(FeigeSessionEntity feigeSession) {
        SessionEntity entity = new SessionEntity();
        entity.sessionId = feigeSession.getAccountId();
        entity.sessionName = feigeSession.getAccountName();
        entity.sessionIcon = feigeSession.getAccountIcon();
        entity.content = feigeSession.getLastMsgContent();
        entity.date = feigeSession.getLastMsgTime();
        entity.messageId = feigeSession.getLastMsgId();
        entity.unreadCount = feigeSession.getUnreadCount();
        entity.isTop = feigeSession.getIsSticky() == 1;
        entity.topClickTime = feigeSession.getStickyTime();
        entity.isIgnore = feigeSession.getIsNoDisturb() == 1;
        return entity;
    }
}
