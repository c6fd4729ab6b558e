/*
 * Reads and writes the IM session rows through the database helper of BaseDao, converting each row
 * to and from SessionEntity with toContentValues and fromCursor. Each read and partial update
 * selects by SessionID and SFromGroup together. Each method that reaches the database does
 * nothing, or returns null, an empty result or 0, when the helper is missing. The three queries
 * report failures through ExceptionUtils2 instead of throwing, and close their cursor in a finally
 * block. refreshFlags copies pin and mute state from the circle or roster tables before it
 * inserts.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.zaldaza.ExceptionUtils2;
import app.component.BaseDao;
import app.db.DatabaseHelper;
import app.db.InsertOperation;
import app.debug.EvvolioLog;
import app.tables.SessionTable;
import database.IMSQLiteHelper;
import entity.CircleEntity;
import entity.SessionEntity;
import model2.ChatUserInfo;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of TableSession, one per chat: a row is keyed by SessionID together with SFromGroup (the
 * chat type: 0 private, 2 group), as every caller selects it.
 */
public final class SessionDao {
    public static final String TABLE_NAME = "TableSession";
    public static final Uri uri = SessionTable.uri;
    /**
     * Set only by getInstance; the static query and update methods never read it.
     */
    public static volatile SessionDao instance = null;

    /**
     * Callers hold this while they read a session and then insert or update it, so two writers do
     * not both insert the same session.
     */
    public final Object lock = new Object();

    public SessionDao() {
        EvvolioLog.debugVarargs("IMDaoBase", "init ", "session");
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the volatile field lets other threads see the fully constructed instance.
     */
    public static SessionDao getInstance() {
        if (instance == null) {
            synchronized (SessionDao.class) {
                if (instance == null) {
                    instance = new SessionDao();
                }
            }
        }
        return instance;
    }

    /**
     * The stored session of this chat type and id, or null when there is none, no helper, or the
     * query fails.
     */
    public static SessionEntity getSession(int chatType, long sessionId) {
        Cursor cursor = null;
        // The arguments follow the placeholder order of the selection, session id first and chat
        // type second; swapped, they would match the wrong row or none.
        final String[] selectionArgs = {String.valueOf(sessionId), String.valueOf(chatType)};
        try {
            final DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();
            if (databaseHelper == null) {
                return null;
            }
            cursor = databaseHelper.query(uri, "SessionID=? AND SFromGroup=?", selectionArgs);
            // Only the first matching row is read; the null check covers a helper that hands back
            // no cursor.
            return (cursor != null && cursor.moveToNext()) ? fromCursor(cursor) : null;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            // Runs on every exit, including the early null return and a caught exception, so the
            // cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Every stored session, in table order (the list pages sort it themselves). Empty when there
     * is no helper; holds the rows read so far when the query fails.
     */
    public static ArrayList<SessionEntity> getSessionList() {
        final ArrayList<SessionEntity> sessions = new ArrayList<>();
        Cursor cursor = null;
        try {
            final DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();
            if (databaseHelper == null) {
                return sessions;
            }
            cursor = databaseHelper.query(uri, null, null);
            // A null cursor ends the loop at once, leaving the list empty.
            while (cursor != null && cursor.moveToNext()) {
                sessions.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sessions;
    }

    /**
     * The hidden sessions, keyed by session id, as the hidden-state cache holds them.
     */
    public static HashMap<Long, ChatUserInfo> getAllHiddenStates() {
        final HashMap<Long, ChatUserInfo> states = new HashMap<>();
        Cursor cursor = null;
        try {
            final DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();
            if (databaseHelper == null) {
                return states;
            }
            // Hidden is written as 1 or 0 by toContentValues and updateHidden, so this selects the
            // rows written as hidden.
            cursor = databaseHelper.query(uri, "Hidden=?", new String[]{"1"});
            while (cursor != null && cursor.moveToNext()) {
                final SessionEntity session = fromCursor(cursor);
                // The map is keyed by session id alone, so a private and a group session that
                // share an id keep only the one read last.
                states.put(session.sessionId, new ChatUserInfo(session.sessionId, session.chatType, false, false,
                        session.hidden, session.hiddenTime, session.hiddenMaxStoreId));
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return states;
    }

    /**
     * Copies the message's side of a session (id, chat type, sender, preview, time, status) into
     * the entity. A null message leaves it as it is.
     */
    public static void fillFromMessage(SessionEntity session, MessageEntity message) {
        if (message == null) {
            return;
        }
        // Fields the message does not carry, such as unread count, pin, mute, name, icon and
        // hidden state, keep their current values.
        session.sessionId = message.getSessionId();
        session.chatType = message.getChatType();
        session.senderId = message.getSenderId();
        session.messageId = message.getMessageId();
        session.content = message.getMessage();
        session.date = message.getDate();
        session.fromMe = message.isFromMe();
        session.isRead = message.isRead();
        session.itype = message.getItype();
        session.sendStatus = message.getSendStatus();
    }

    /**
     * Raises the session's max store id to storeId (a lower or equal id leaves it).
     */
    public static void safeUpdateMsgMaxStoreId(SessionEntity session, long storeId) {
        // The id goes in as decimal text because the entity keeps maxMessageId as a string, stored
        // as text in SMsgMaxStoreID; for example 1024 becomes "1024".
        session.updateMaxMessageId(String.valueOf(storeId));
    }

    /**
     * Stores a new session with the pin and mute flags of its contact (the roster row of a private
     * chat, the circle row of a group chat).
     */
    public static void refreshFlags(SessionEntity session) {
        // Chat types other than 0 and 2 skip both lookups and are inserted with the flags they
        // already hold.
        if (session.chatType == 2) {
            final CircleEntity circle = CircleDao.queryByCid(session.sessionId);
            if (circle != null) {
                // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
                session.isTop = Boolean.TRUE.equals(circle.isTop);
                session.isIgnore = Boolean.TRUE.equals(circle.isIgnore);
                // A missing contact time leaves the session's own topClickTime in place.
                if (circle.updateTime != null) {
                    session.topClickTime = circle.updateTime;
                }
            }
        } else if (session.chatType == 0) {
            final AccountEntity account = RosterDao.queryByUid(session.sessionId);
            if (account != null) {
                session.isTop = Boolean.TRUE.equals(account.isMsgTop());
                session.isIgnore = Boolean.TRUE.equals(account.isMsgIgnore());
                if (account.getTopClickTime() != null) {
                    session.topClickTime = account.getTopClickTime();
                }
            }
        }
        insertSession(session);
    }

    public static void insertSession(SessionEntity session) {
        // Without a helper nothing is stored and no error is raised.
        final IMSQLiteHelper databaseHelper = BaseDao.getDatabaseHelper();
        if (databaseHelper != null) {
            long[] rowId = {0};
            databaseHelper.execute(new InsertOperation(databaseHelper, toContentValues(session), rowId, uri));
        }
    }

    /**
     * Writes every column of the entity to its row; returns the number of rows changed.
     */
    public static int updateSession(SessionEntity session) {
        // Every column is written, with empty text for null strings, so any field the caller left
        // unset in the entity overwrites what the row held.
        return update(session.chatType, session.sessionId, toContentValues(session));
    }

    public static void clearUnreadCount(int chatType, long sessionId) {
        final ContentValues values = new ContentValues();
        // Only this column changes; the rest of the row is left as it is.
        values.put("SUnreadCount", 0);
        update(chatType, sessionId, values);
    }

    /**
     * Parameters run chat type, flag, session id; fromCursor reads only 1 as pinned, so any other
     * stored value reads back as not pinned.
     */
    public static void updateTopStatus(int chatType, int top, long sessionId) {
        final ContentValues values = new ContentValues();
        values.put("SIsTop", top);
        update(chatType, sessionId, values);
    }

    public static void updateTopClickTime(int chatType, long sessionId, long topClickTime) {
        final ContentValues values = new ContentValues();
        values.put("STopClickTime", topClickTime);
        update(chatType, sessionId, values);
    }

    public static void updateIgnoreStatus(int chatType, int ignore, long sessionId) {
        final ContentValues values = new ContentValues();
        values.put("SIgnore", ignore);
        update(chatType, sessionId, values);
    }

    /**
     * Unlike the other updaters this takes the session id before the chat type, and it writes the
     * three hidden columns in one update.
     */
    public static void updateHidden(long sessionId, int chatType, boolean hidden, long hiddenTime, long hiddenMaxStoreId) {
        final ContentValues values = new ContentValues();
        values.put("Hidden", hidden ? 1 : 0);
        values.put("HiddenTime", hiddenTime);
        values.put("HiddenMaxStoreID", hiddenMaxStoreId);
        update(chatType, sessionId, values);
    }

    /**
     * Shared by every partial update: 0 rows without a helper, otherwise the helper's count of
     * rows matching both the session id and the chat type.
     */
    private static int update(int chatType, long sessionId, ContentValues values) {
        final DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();
        if (databaseHelper == null) {
            return 0;
        }
        final String[] selectionArgs = {String.valueOf(sessionId), String.valueOf(chatType)};
        return databaseHelper.update(uri, values, "SessionID=? AND SFromGroup=?", selectionArgs, false);
    }

    /**
     * Booleans are stored as 1 or 0; null strings are stored as empty text.
     */
    public static ContentValues toContentValues(SessionEntity session) {
        final ContentValues values = new ContentValues();
        // SessionID and SFromGroup are included, so the same values also serve as a complete row
        // for insertSession.
        values.put("SessionID", session.sessionId);
        values.put("SFromGroup", session.chatType);
        values.put("SSenderID", session.senderId);
        // Null text becomes empty text, so a session saved with no content reads back with ""
        // rather than null.
        values.put("SContent", session.content == null ? "" : session.content);
        values.put("SMsgID", session.messageId == null ? "" : session.messageId);
        values.put("SDate", session.date);
        values.put("SFromMe", session.fromMe ? 1 : 0);
        values.put("SReadStatus", session.isRead ? 1 : 0);
        values.put("SSendStatus", session.sendStatus);
        values.put("SIType", session.itype);
        values.put("SUnreadCount", session.unreadCount);
        values.put("SIsTop", session.isTop ? 1 : 0);
        values.put("SExpandable", session.expandable ? 1 : 0);
        values.put("SIgnore", session.isIgnore ? 1 : 0);
        values.put("STopClickTime", session.topClickTime);
        values.put("SessionIcon", session.sessionIcon == null ? "" : session.sessionIcon);
        values.put("SessionName", session.sessionName == null ? "" : session.sessionName);
        values.put("SessionStatus", session.sessionStatus);
        values.put("SMsgMaxStoreID", session.maxMessageId == null ? "" : session.maxMessageId);
        values.put("OneDayTips", session.oneDayTipsText == null ? "" : session.oneDayTipsText);
        values.put("Hidden", session.hidden ? 1 : 0);
        values.put("HiddenTime", session.hiddenTime);
        values.put("HiddenMaxStoreID", session.hiddenMaxStoreId);
        return values;
    }

    /**
     * Builds an entity from the cursor's current row (the reverse of toContentValues); the cursor
     * is not moved.
     */
    @SuppressLint("Range")
    public static SessionEntity fromCursor(Cursor cursor) {
        // getColumnIndex gives -1 for a missing column; the Range lint check that warns about this
        // is suppressed on the method.
        final SessionEntity session = new SessionEntity();
        session.sessionId = cursor.getLong(cursor.getColumnIndex("SessionID"));
        session.chatType = cursor.getInt(cursor.getColumnIndex("SFromGroup"));
        session.senderId = cursor.getLong(cursor.getColumnIndex("SSenderID"));
        session.content = cursor.getString(cursor.getColumnIndex("SContent"));
        session.messageId = cursor.getString(cursor.getColumnIndex("SMsgID"));
        session.date = cursor.getLong(cursor.getColumnIndex("SDate"));
        // Flags read true only for exactly 1, the value toContentValues writes for true.
        session.fromMe = 1 == cursor.getInt(cursor.getColumnIndex("SFromMe"));
        session.isRead = 1 == cursor.getInt(cursor.getColumnIndex("SReadStatus"));
        session.sendStatus = cursor.getInt(cursor.getColumnIndex("SSendStatus"));
        session.itype = cursor.getInt(cursor.getColumnIndex("SIType"));
        session.unreadCount = cursor.getInt(cursor.getColumnIndex("SUnreadCount"));
        session.isTop = 1 == cursor.getInt(cursor.getColumnIndex("SIsTop"));
        session.expandable = 1 == cursor.getInt(cursor.getColumnIndex("SExpandable"));
        session.isIgnore = 1 == cursor.getInt(cursor.getColumnIndex("SIgnore"));
        session.topClickTime = cursor.getLong(cursor.getColumnIndex("STopClickTime"));
        session.sessionIcon = cursor.getString(cursor.getColumnIndex("SessionIcon"));
        session.sessionName = cursor.getString(cursor.getColumnIndex("SessionName"));
        session.sessionStatus = cursor.getInt(cursor.getColumnIndex("SessionStatus"));
        session.maxMessageId = cursor.getString(cursor.getColumnIndex("SMsgMaxStoreID"));
        session.oneDayTipsText = cursor.getString(cursor.getColumnIndex("OneDayTips"));
        session.hidden = 1 == cursor.getInt(cursor.getColumnIndex("Hidden"));
        session.hiddenTime = cursor.getLong(cursor.getColumnIndex("HiddenTime"));
        session.hiddenMaxStoreId = cursor.getLong(cursor.getColumnIndex("HiddenMaxStoreID"));
        return session;
    }
}
