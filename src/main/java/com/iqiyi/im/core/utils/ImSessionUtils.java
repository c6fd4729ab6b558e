/*
 * Keeps the session list and the per-owner aggregate session in step when a session's last message
 * is cleared, stores a per-user flag saying the global red dot was cleared, and writes pin (top)
 * state to whichever store owns a given session type. clearLastMessage works on the in-memory
 * AggregatePageManager entry when one exists and otherwise on the MsgCenterHelper session record.
 * It touches the aggregate only when the cleared message was also the aggregate's latest. Both
 * red-dot methods build their key through buildRedDotKey, so the flag is read and written under
 * the same per-user key.
 */
package com.iqiyi.im.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import app.zaldaza.SharedPrefsHelper;
import app.component.BaseDao;
import app.contacts.RosterDao;
import app.contacts.SessionDao;
import app.db.DatabaseHelper;
import app.im.model.AggregatePageManager;
import app.im.model.MsgCenterHelper;
import app.tables.CircleTable;
import app.util.PlayerHelper;
import entity.SessionEntity;
import player2.SessionCacheManager;

import java.util.ArrayList;

public final class ImSessionUtils {
    public static SessionCacheManager sessionCache;

    public static void clearLastMessage(long sessionId, long userId) {

        SessionEntity sessionEntity = AggregatePageManager.getInstance().findBySessionId(sessionId);
        if (sessionEntity != null) {
            // The old id is saved before blanking so it can be compared below with the aggregate
            // session's last message id.
            String lastMsgId = sessionEntity.messageId;

            sessionEntity.content = "";
            sessionEntity.date = 0L;
            sessionEntity.messageId = "";
            sessionEntity.unreadCount = 0;
            AggregatePageManager.getInstance().addOrUpdate(sessionEntity,null);

            FeigeSessionEntity session = MsgCenterHelper.getInstance().getAggregateSession(userId);
            // The aggregate's preview is recomputed only when it was showing the message just
            // cleared; an empty id on either side skips this, so two blank ids never count as a
            // match.
            if (session != null && !TextUtils.isEmpty(session.getLastMsgId()) && !TextUtils.isEmpty(lastMsgId) && lastMsgId.equals(session.getLastMsgId()))
            {
                //清除会话后，最近消息有变化，需要更新聚合会话
                long recentSessionId = 0;
                long recentSessionDate = 0;
                AggregatePageManager recentSessionCache = AggregatePageManager.getInstance();
                // Scans the cached sessions for this owner's newest one. The entity blanked above
                // now has date 0 and cannot win, because a session wins only with a date greater
                // than the best so far, which starts at 0; with dates 100 and 250 the 250 session
                // wins, and on a tie the first one seen is kept.
                for (SessionEntity entity : (ArrayList<SessionEntity>) recentSessionCache.sessions)
                {
                    //只看该 owner 的会话
                    if (entity.owner != userId)
                    {
                        continue;
                    }
                    if (entity.date > recentSessionDate)
                    {
                        //找出最新的消息的会话id
                        recentSessionDate = entity.date;
                        recentSessionId = entity.sessionId;
                    }
                }

                // If no session of this owner has a positive date, recentSessionId stays 0 and the
                // lookup uses id 0, which ends in the blanking branch unless a session with that
                // id is cached.
                SessionEntity recentSession = recentSessionCache.findBySessionId(recentSessionId);
                if (recentSession != null)
                {
                    session.setLastMsgContent(recentSession.content);
                    session.setLastMsgTime(recentSession.date);
                    session.setLastMsgId(recentSession.messageId);
                }
                else
                {
                    //没有最近的会话了
                    session.setLastMsgId("");
                    session.setLastMsgContent("");
                    session.setLastMsgTime(0L);
                }
                MsgCenterHelper.getInstance().updateSession(session);
            }
        } else {
            // Without a cached entry, the session is looked up in the message center with 0 as the
            // first argument and blanked there, including its unread count.
            FeigeSessionEntity session = MsgCenterHelper.getInstance().findSession(0L, sessionId);
            if (session != null) {
                session.setLastMsgTime(0L);
                session.setLastMsgContent("");
                session.setLastMsgId("");
                session.setUnreadCount(0);
                MsgCenterHelper.getInstance().updateSession(session);
            }
        }
    }

    public static boolean isRedDotCleared(Context context) {
        // Returns false when the flag has never been stored for the current user.
        return SharedPrefsHelper.getBoolean(context, buildRedDotKey("IM_GLOBAL_RED_DOT_CLEAR_FLAG"), false);
    }

    /**
     * 给Key拼接上用户id
     */
    public static String buildRedDotKey(String redDotkey) {
        // With user id 42 and the flag key this yields 42_IM_GLOBAL_RED_DOT_CLEAR_FLAG, so each
        // logged-in user gets a separate flag.
        return PlayerHelper.getUserId() + "_" + redDotkey;
    }

    /**
     * 设置清除全局红点标记
     */
    public static void setRedDotCleared(Context context, boolean cleared) {
        SharedPrefsHelper.putBooleanAsString(context, buildRedDotKey("IM_GLOBAL_RED_DOT_CLEAR_FLAG"), cleared, false);
    }

    /**
     * Only session types 2 and 0 are handled; any other type changes nothing. The database paths
     * store top as given, while the cached-entry and roster paths treat only 1 as pinned and every
     * other value as not pinned.
     */
    public static void updateTopState(int sessionType, long sessionId, int top, long topClickTime) {
        String accountId;
        String selection;
        ContentValues values;
        if (sessionType == 2) {
            accountId = String.valueOf(sessionId);
            selection = "CID=?";
            values = new ContentValues();
            values.put("CIsMsgTop", top);
            DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();
            if (databaseHelper != null) {
                // The pin flag and the click time are written as two separate updates to the row
                // whose CID equals the session id. Each update is skipped when no database helper
                // is available, but the SessionDao calls after them still run.
                databaseHelper.update(CircleTable.uri, values, selection, new String[]{accountId}, false);
            }
            accountId = String.valueOf(sessionId);
            selection = "CID=?";
            values = new ContentValues();
            values.put("RTopClickTime", topClickTime);
            databaseHelper = BaseDao.getDatabaseHelper();
            if (databaseHelper != null) {
                databaseHelper.update(CircleTable.uri, values, selection, new String[]{accountId}, false);
            }
            SessionDao.updateTopStatus(sessionType, top, sessionId);
            SessionDao.updateTopClickTime(sessionType, sessionId, topClickTime);

        } else if (sessionType == 0) {
            AccountEntity contactResult;
            // System accounts change only the cached session entry and leave SessionDao alone; if
            // that entry is not cached, nothing is written at all.
            if (OfficialAccountUtils.isSystemAccount(sessionId)) {
                SessionEntity sessionEntity = AggregatePageManager.getInstance().findBySessionId(sessionId);
                if (sessionEntity != null) {
                    boolean isTop = top == 1;
                    sessionEntity.isTop = isTop;
                    sessionEntity.topClickTime = topClickTime;
                    AggregatePageManager.getInstance().addOrUpdate(sessionEntity,null);
                }
            } else {
                // For other accounts the roster contact is updated when found, and the session
                // table is updated either way.
                contactResult = RosterDao.queryByUid(sessionId);
                if (contactResult != null) {
                    boolean isTop = top == 1;
                    contactResult.setMsgTop(isTop);
                    contactResult.setTopClickTime(topClickTime);
                    RosterDao.update(contactResult);
                }
                SessionDao.updateTopStatus(sessionType, top, sessionId);
                SessionDao.updateTopClickTime(sessionType, sessionId, topClickTime);
            }
        }
    }

}
