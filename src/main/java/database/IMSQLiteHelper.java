/*
 * Manages the SQLite schema for instant-messaging data: a roster table keyed by user id, a session
 * table and a circle table, plus the chain of version-gated migrations that brings older databases
 * to that layout. closeDatabase clears the shared instance under a class lock. A static flag makes
 * openDatabase3 run a one-time purge that deletes roster and session rows whose ids UidFilterUtils
 * marks as filtered. onUpgrade runs its steps in ascending version order, each guarded by
 * oldVersion, and hands two of them to upgradeSessionColumns and upgradeToVersion14. The schema,
 * upgrade and purge paths catch failures and report them through ExceptionUtils2 instead of
 * rethrowing them.
 */
package database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.zaldaza.ExceptionUtils2;
import app.contacts.SessionDao;
import app.db.DatabaseHelper;
import app.debug.EvvolioLog;
import debug.DebugLog;

import com.iqiyi.im.core.utils.UidFilterUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends DatabaseHelper by overriding table creation, table dropping, upgrade and openDatabase3;
 * the constructor only forwards the DatabaseContext.
 */
public final class IMSQLiteHelper extends DatabaseHelper {
    /**
     * Root content URI; buildUri appends a path to it by plain string concatenation.
     */
    public static final Uri baseUri = Uri.parse("content://com.iqiyi.ppcommon.im/");

    /**
     * Shared instance that closeDatabase reads once without the lock and again inside it; it is
     * volatile so the null write made under the lock is seen by other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile IMSQLiteHelper instance = null;
    /**
     * Process-wide flag that the first openDatabase3 call with a non-null database sets. Because
     * it is static and closeDatabase does not reset it, closing and reopening or creating a new
     * helper never triggers the purge a second time.
     */
    public static final AtomicBoolean filteredDataCleaned = new AtomicBoolean(false);

    public IMSQLiteHelper(DatabaseContext context) {
        super(context);
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock when nothing is
     * open, and the inner test stops two racing callers from both closing the same helper. A call
     * after the instance is cleared does nothing.
     */
    public static void closeDatabase() {
        if (instance != null) {
            synchronized (IMSQLiteHelper.class) {
                if (instance != null) {
                    instance.close();
                    instance = null;
                    EvvolioLog.debugWithTag("IMSQLiteHelper", "IMSQLiteHelper  closeSQLite");
                }
            }
        }
    }
    @Override
    public final void createTables(SQLiteDatabase db) {
        EvvolioLog.warnVarargs("IMSQLiteHelper", "createIMTables begin ", db);
        // All three CREATE statements share one transaction. If any of them fails, the catch
        // reports the error, success is never marked, and endTransaction rolls back the others
        // too. IF NOT EXISTS lets this run on a database that already has the tables, which
        // upgradeToVersion14 depends on.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS Roster_Table (UID INTEGER NOT NULL PRIMARY KEY, RNickname NTEXT NOT NULL DEFAULT '', RPinYin NTEXT DEFAULT '', RUserTag NTEXT DEFAULT '', RGender INTEGER DEFAULT 0, IsVip INTEGER DEFAULT 0, RDescription NTEXT DEFAULT '', REmail NTEXT DEFAULT '', RCity NTEXT DEFAULT '', RAvatarUrl NTEXT DEFAULT '', RIsBlackName INTEGER DEFAULT 0, RUserBirthday NTEXT DEFAULT '', RUserLocation NTEXT DEFAULT '', Identity INTEGER DEFAULT 0, IdentityIcon NTEXT DEFAULT '', RTopClickTime INTEGER DEFAULT 0, UserWallId INTEGER DEFAULT 0, UserWallType INTEGER DEFAULT 0, RUserLoginType INTEGER DEFAULT 0, RCanReport INTEGER DEFAULT 0, RIsMsgTop INTEGER DEFAULT 0, IdentityType INTEGER DEFAULT -1, IdentityDesc NTEXT DEFAULT '', RIsMsgIgnore INTEGER DEFAULT 0,LikeCount NTEXT DEFAULT ''); ");
            db.execSQL("CREATE TABLE IF NOT EXISTS TableSession (_id INTEGER PRIMARY KEY AUTOINCREMENT, SessionID INTEGER NOT NULL, SSenderID INTEGER NOT NULL, SContent NTEXT DEFAULT '', SMsgID NTEXT NOT NULL, SDate INTEGER NOT NULL, SFromMe INTEGER NOT NULL DEFAULT 0, SFromGroup INTEGER NOT NULL DEFAULT 0, SReadStatus INTEGER DEFAULT 0, SSendStatus INTEGER DEFAULT 0, SIType INTEGER NOT NULL DEFAULT 0, SUnreadCount INTEGER DEFAULT 0, STimestamp INTEGER DEFAULT 0, SIsTop INTEGER NOT NULL DEFAULT 0, SExpandable INTEGER NOT NULL DEFAULT 0, SType INTEGER DEFAULT 0, SIgnore INTEGER DEFAULT 0, SLastStarTime INTEGER DEFAULT 0, SLastStarIcon NTEXT DEFAULT '', STopClickTime INTEGER DEFAULT 0, SessionIcon NTEXT DEFAULT '', SessionName NTEXT DEFAULT '', SessionStatus INTEGER DEFAULT '', SMsgMaxStoreID NTEXT DEFAULT '', SLocalMinStoreId INTEGER DEFAULT -1, SReserved1 INTEGER DEFAULT 0, SReserved2 NTEXT DEFAULT '', OneDayTips NTEXT DEFAULT '', OneDayValidTime INTEGER DEFAULT -1, deleteId INTEGER DEFAULT -1, Hidden INTEGER DEFAULT 0, HiddenTime INTEGER DEFAULT 0, HiddenMaxStoreID INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE IF NOT EXISTS Circle_Table (CID INTEGER NOT NULL PRIMARY KEY, CType INTEGER NOT NULL DEFAULT '', CTitle NTEXT NOT NULL DEFAULT '', CAvatarUrl NTEXT DEFAULT '', CIsMsgTop INTEGER NOT NULL DEFAULT 0, CIsMsgIgnore INTEGER NOT NULL DEFAULT 0, RTopClickTime INTEGER DEFAULT 0 );");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops, through the inherited dropTable helper, the same three tables that createTables
     * makes; legacy tables removed during upgrades are not listed here.
     */
    @Override
    public final void dropTables(SQLiteDatabase db) {
        dropTable(db, "Roster_Table");
        dropTable(db, "TableSession");
        dropTable(db, "Circle_Table");
    }

    /**
     * Steps are cumulative and run top to bottom. For oldVersion 15 only the blocks for 16 through
     * 21 run, while oldVersion 1 runs all of them. Because of the outer try, the first unguarded
     * statement that throws skips every later step and its error is only reported; steps wrapped
     * in their own try carry on instead.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EvvolioLog.infoVarargs("IMSQLiteHelper", "onUpgrade of IMSQLite Database. db = ", db, ", oldVersion = ", oldVersion, ", newVersion = ", newVersion);
        try {
            if (oldVersion < 2) {
                db.execSQL("ALTER TABLE TableRoster ADD UserWallId INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE TableRoster ADD UserWallType INTEGER DEFAULT 0;");
            }
            if (oldVersion < 3) {
                db.execSQL("ALTER TABLE TableRoster ADD RContactName NTEXT DEFAULT '';");
            }
            // A version 3 database already ran the step for versions below 3, so repeating the
            // RContactName ALTER there fails with a duplicate-column error. The inner try stops
            // that error from skipping the StarList_Table creation below.
            if (oldVersion < 4) {
                try {
                    if (oldVersion == 3) {
                        db.execSQL("ALTER TABLE TableRoster ADD RContactName NTEXT DEFAULT '';");
                    }
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS StarList_Table (uId INTEGER NOT NULL DEFAULT 0, starId INTEGER NOT NULL PRIMARY KEY, createTime NTEXT DEFAULT '', icon NTEXT DEFAULT '', birthday NTEXT DEFAULT '', area NTEXT DEFAULT '', updateTime NTEXT DEFAULT '', description NTEXT DEFAULT '', name NTEXT DEFAULT '', starImg NTEXT DEFAULT '', creator INTEGER NOT NULL DEFAULT 0, starWallId INTEGER NOT NULL DEFAULT 0 );");
            }
            if (oldVersion < 5) {
                dropTable(db, "TableExpression");
                dropTable(db, "TableExpressionPackage");
            }
            if (oldVersion < 6) {
                dropTable(db, "TableCity");
            }
            // Migrates legacy tables into the new keyed ones. Each legacy table is first created
            // IF NOT EXISTS, so the INSERT ... SELECT that follows always has a source. Its rows
            // are then copied with INSERT OR IGNORE, which keeps the existing row when a key such
            // as CID or UID is already present, and the legacy table is dropped last.
            if (oldVersion < 9) {
                db.execSQL("CREATE TABLE IF NOT EXISTS Circle_Table (CID INTEGER NOT NULL PRIMARY KEY, CType INTEGER NOT NULL DEFAULT '', CTitle NTEXT NOT NULL DEFAULT '', CAvatarUrl NTEXT DEFAULT '', CIsMsgTop INTEGER NOT NULL DEFAULT 0, CIsMsgIgnore INTEGER NOT NULL DEFAULT 0, RTopClickTime INTEGER DEFAULT 0 );");

                db.execSQL("CREATE TABLE IF NOT EXISTS TableCircle (CID INTEGER NOT NULL DEFAULT '', CType INTEGER NOT NULL DEFAULT '', CTitle NTEXT NOT NULL DEFAULT '', CAvatarUrl NTEXT DEFAULT '', CIsMsgTop INTEGER NOT NULL DEFAULT 0, CIsMsgIgnore INTEGER NOT NULL DEFAULT 0, CAvatarPath NTEXT DEFAULT '', RTopClickTime INTEGER DEFAULT 0, Reserved1 INTEGER DEFAULT 0, Reserved2 NTEXT DEFAULT '');");
                db.execSQL("INSERT OR IGNORE INTO Circle_Table (CID, CType, CTitle, CAvatarUrl, CIsMsgTop, CIsMsgIgnore, RTopClickTime) SELECT CID, CType, CTitle, CAvatarUrl, CIsMsgTop, CIsMsgIgnore, RTopClickTime from TableCircle;");
                dropTable(db, "TableCircle");

                db.execSQL("CREATE TABLE IF NOT EXISTS StarList_Table (uId INTEGER NOT NULL DEFAULT 0, starId INTEGER NOT NULL PRIMARY KEY, createTime NTEXT DEFAULT '', icon NTEXT DEFAULT '', birthday NTEXT DEFAULT '', area NTEXT DEFAULT '', updateTime NTEXT DEFAULT '', description NTEXT DEFAULT '', name NTEXT DEFAULT '', starImg NTEXT DEFAULT '', creator INTEGER NOT NULL DEFAULT 0, starWallId INTEGER NOT NULL DEFAULT 0 );");
                // StarListTable is created and dropped straight away with nothing copied, so any
                // rows it held are discarded.
                db.execSQL("CREATE TABLE IF NOT EXISTS StarListTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, uId INTEGER NOT NULL DEFAULT 0, starId INTEGER NOT NULL DEFAULT 0, createTime NTEXT DEFAULT '', icon NTEXT DEFAULT '', birthday NTEXT DEFAULT '', area NTEXT DEFAULT '', updateTime NTEXT DEFAULT '', description NTEXT DEFAULT '', name NTEXT DEFAULT '', starImg NTEXT DEFAULT '', creator INTEGER NOT NULL DEFAULT 0, starWallId INTEGER NOT NULL DEFAULT 0, GReserved1 INTEGER DEFAULT 0, GReserved2 NTEXT DEFAULT '' );");
                dropTable(db, "StarListTable");

                db.execSQL("CREATE TABLE IF NOT EXISTS Roster_Table (UID INTEGER NOT NULL PRIMARY KEY, RNickname NTEXT NOT NULL DEFAULT '', RPinYin NTEXT DEFAULT '', RUserTag NTEXT DEFAULT '', RGender INTEGER DEFAULT 0, IsVip INTEGER DEFAULT 0, RDescription NTEXT DEFAULT '', REmail NTEXT DEFAULT '', RCity NTEXT DEFAULT '', RAvatarUrl NTEXT DEFAULT '', RIsBlackName INTEGER DEFAULT 0, RUserBirthday NTEXT DEFAULT '', RUserLocation NTEXT DEFAULT '', Identity INTEGER DEFAULT 0, IdentityIcon NTEXT DEFAULT '', RTopClickTime INTEGER DEFAULT 0, UserWallId INTEGER DEFAULT 0, UserWallType INTEGER DEFAULT 0, RUserLoginType INTEGER DEFAULT 0, RCanReport INTEGER DEFAULT 0, RIsMsgTop INTEGER DEFAULT 0, IdentityType INTEGER DEFAULT -1, IdentityDesc NTEXT DEFAULT '', RIsMsgIgnore INTEGER DEFAULT 0,LikeCount NTEXT DEFAULT ''); ");
                db.execSQL("CREATE TABLE IF NOT EXISTS TableRoster (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID INTEGER NOT NULL DEFAULT '', RRelation INTEGER DEFAULT 0, RAccount NTEXT DEFAULT '', RNickname NTEXT NOT NULL DEFAULT '', RRemark NTEXT DEFAULT '', RPinYin NTEXT DEFAULT '', RUserTag NTEXT DEFAULT '', RUserType INTEGER DEFAULT 0,RGender INTEGER DEFAULT 0,IsVip INTEGER DEFAULT 0,RDescription NTEXT DEFAULT '', REmail NTEXT DEFAULT '', RLocality INTEGER DEFAULT 0, RCity NTEXT DEFAULT '', RAvatarUrl NTEXT DEFAULT '', RAvatarPath NTEXT DEFAULT '', RTelNumber NTEXT DEFAULT '', RIsBlackName INTEGER DEFAULT 0, RUserAge INTEGER DEFAULT 0, RUserBirthday NTEXT DEFAULT '', RUserLocation NTEXT DEFAULT '', Identity INTEGER DEFAULT 0, IdentityIcon NTEXT DEFAULT '', RTopClickTime INTEGER DEFAULT 0, UserWallId INTEGER DEFAULT 0, UserWallType INTEGER DEFAULT 0, RUserLoginType INTEGER DEFAULT 0, RCanReport INTEGER DEFAULT 0, RIsMsgTop INTEGER DEFAULT 0, RIsMsgIgnore INTEGER DEFAULT 0, RContactName NTEXT DEFAULT '', Reserved1 INTEGER DEFAULT 0, Reserved2 NTEXT DEFAULT '') ");

                // Roster rows are copied by an explicit column list. Unnamed columns such as
                // LikeCount, IdentityType and IdentityDesc take their defaults, and legacy-only
                // columns such as RRemark and RContactName are lost with the dropped table.
                db.execSQL("INSERT OR IGNORE INTO Roster_Table (UID, RNickname, RPinYin, RUserTag, RGender, IsVip, RDescription, REmail, RCity, RAvatarUrl, RIsBlackName, RUserBirthday, RUserLocation, Identity, IdentityIcon, RTopClickTime, UserWallId, UserWallType, RUserLoginType, RCanReport, RIsMsgTop, RIsMsgIgnore) SELECT UID, RNickname, RPinYin, RUserTag, RGender, IsVip, RDescription, REmail, RCity, RAvatarUrl, RIsBlackName, RUserBirthday, RUserLocation, Identity, IdentityIcon, RTopClickTime, UserWallId, UserWallType, RUserLoginType, RCanReport, RIsMsgTop, RIsMsgIgnore from TableRoster;");
                dropTable(db, "TableRoster");

                db.execSQL("CREATE TABLE IF NOT EXISTS Message_Table (MsgId NTEXT NOT NULL PRIMARY KEY, MSessionID INTEGER NOT NULL, MSenderNick NTEXT NOT NULL, MSenderID INTEGER NOT NULL, MChatType INTEGER NOT NULL, MFromMe INTEGER NOT NULL, MDate INTEGER NOT NULL, MIType INTEGER NOT NULL, MMediaID NTEXT DEFAULT '', MsgIndex INTEGER DEFAULT '', MContent NTEXT DEFAULT '', MReadStatus INTEGER NOT NULL DEFAULT 0, MSendStatus INTEGER NOT NULL DEFAULT 0, MIsShowTime INTEGER NOT NULL DEFAULT 0, MFromStar INTEGER DEFAULT 0, MStarArray NTEXT DEFAULT '', MJSON NTEXT DEFAULT '', StoreStatus INTEGER DEFAULT 0, MIsShow INTEGER DEFAULT 1, IsDeleted INTEGER DEFAULT 1);");
                db.execSQL("CREATE TABLE IF NOT EXISTS TableMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, MSessionID INTEGER NOT NULL, MSenderNick NTEXT NOT NULL, MSenderID INTEGER NOT NULL, MFromGroup INTEGER NOT NULL, MFromMe INTEGER NOT NULL, MDate INTEGER NOT NULL, MIType INTEGER NOT NULL, MMediaID NTEXT DEFAULT '', MsgIndex INTEGER DEFAULT '', MsgId NTEXT NOT NULL, MContent NTEXT DEFAULT '', MReadStatus INTEGER NOT NULL DEFAULT 0, MSendStatus INTEGER NOT NULL DEFAULT 0, MIsShowTime INTEGER NOT NULL DEFAULT 0, MFromStar INTEGER DEFAULT 0, MStarArray NTEXT DEFAULT '', MJSON NTEXT DEFAULT '', MIsShow INTEGER DEFAULT 1, MReserved1 NTEXT NOT NULL DEFAULT '', MReserved2 NTEXT NOT NULL DEFAULT '', MReserved3 INTEGER NOT NULL DEFAULT 0 );");
                // The legacy MFromGroup value goes into MChatType, so a group flag of 1 becomes
                // chat type 1, the value the version 16 step later deletes. MsgId is the new
                // primary key, so when a MsgId repeats only the first row copied is kept.
                db.execSQL("INSERT OR IGNORE INTO Message_Table (MsgId, MSessionID, MSenderNick, MSenderID, MChatType, MFromMe, MDate, MIType, MMediaID, MsgIndex, MContent, MReadStatus, MSendStatus, MIsShowTime, MFromStar, MStarArray, MJSON, MIsShow) SELECT MsgId, MSessionID, MSenderNick, MSenderID, MFromGroup, MFromMe, MDate, MIType, MMediaID, MsgIndex, MContent, MReadStatus, MSendStatus, MIsShowTime, MFromStar, MStarArray, MJSON, MIsShow from TableMessage;");
                dropTable(db, "TableMessage");
            }
            // Each ALTER has its own try because a Roster_Table created in the version 9 step
            // already has both columns; the duplicate-column error is reported and the later steps
            // still run.
            if (oldVersion < 11) {
                //add identitytype,identitydesc
                try {
                    db.execSQL("ALTER TABLE Roster_Table ADD IdentityType INTEGER DEFAULT -1;");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }

                try {
                    db.execSQL("ALTER TABLE Roster_Table ADD IdentityDesc NTEXT DEFAULT '';");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            // Adds the version 12 columns; its session ALTERs are not individually guarded, so a
            // failure there ends the whole upgrade through the outer catch.
            upgradeSessionColumns(db, oldVersion);

            if (oldVersion < 13) {
                //add StoreStatus, SLocalMinStoreId
                try {
                    db.execSQL("ALTER TABLE Message_Table ADD StoreStatus INTEGER DEFAULT 0;");
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
                // Unlike the StoreStatus line above, this ALTER has no try of its own, so a
                // failure here skips every later step.
                db.execSQL("ALTER TABLE TableSession ADD SLocalMinStoreId INTEGER DEFAULT -1;");
            }

            // Re-creates any missing current tables and repeats the column additions from versions
            // 11 to 13, each guarded, so a database that lacks one of them can still reach the
            // later steps.
            upgradeToVersion14(db, oldVersion);
            if (oldVersion < 16) {
                // Removes every group session and every chat-type 1 message, then clears the
                // unread count, date and content of one fixed one-to-one session. The id is
                // written as a quoted literal, and SQLite converts it to match the INTEGER column.
                db.execSQL("DELETE FROM TableSession WHERE SFromGroup = 1;");
                db.execSQL("DELETE FROM Message_Table WHERE MChatType = 1;");
                db.execSQL("UPDATE TableSession SET SUnreadCount = 0, SDate = 0, SContent = '' WHERE SessionID = '1066000022'  AND SFromGroup = 0;");
            }

            // This step and the next drop StarList_Table, Message_Table and TableMedia outright,
            // so the tables built or filled in the version 4 and 9 steps are gone after an upgrade
            // from below 17.
            if (oldVersion < 17) {
                dropTable(db, "StarList_Table");
            }

            if (oldVersion < 18) {
                dropTable(db, "Message_Table");
                dropTable(db, "TableMedia");
            }

            if (oldVersion < 19) {
                //add LikeCount
                db.execSQL("ALTER TABLE Roster_Table ADD LikeCount NTEXT DEFAULT '';");
            }

            // Session columns for versions 20 and 21 are added unguarded; they match the columns
            // createTables puts in a fresh TableSession.
            if (oldVersion < 20) {
                db.execSQL("ALTER TABLE TableSession ADD OneDayTips  NTEXT DEFAULT '';");
                db.execSQL("ALTER TABLE TableSession ADD OneDayValidTime INTEGER DEFAULT -1;");
                db.execSQL("ALTER TABLE TableSession ADD deleteId INTEGER DEFAULT -1;");
            }
            if (oldVersion < 21) {
                //add hidden chat session
                db.execSQL("ALTER TABLE TableSession ADD Hidden INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE TableSession ADD HiddenTime INTEGER DEFAULT 0;");
                db.execSQL("ALTER TABLE TableSession ADD HiddenMaxStoreID INTEGER DEFAULT 0;");
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * Runs only below version 12. The four session ALTERs have no try of their own, so an error
     * from them propagates to the caller, which in onUpgrade is the outer catch; only the
     * IsDeleted ALTER on Message_Table is guarded.
     */
    public static void upgradeSessionColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE TableSession ADD SessionIcon  NTEXT DEFAULT '';");
            db.execSQL("ALTER TABLE TableSession ADD SessionName  NTEXT DEFAULT '';");
            db.execSQL("ALTER TABLE TableSession ADD SessionStatus INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE TableSession ADD SMsgMaxStoreID  NTEXT DEFAULT '';");
            //add IsDeleted
            try {
                db.execSQL("ALTER TABLE Message_Table ADD IsDeleted INTEGER DEFAULT 0;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
            SessionDao.getInstance();
            EvvolioLog.debugWithTag("SessionDao", "syncSessionMaxStoreId");
        }
    }

    /**
     * Catch-up step for databases below version 14: createTables first makes sure the three
     * current tables exist, then every column addition from versions 11 to 13 is repeated, each in
     * its own try. Example: from oldVersion 10 the version 11 step already added IdentityType, so
     * repeating it here throws a duplicate-column error that is reported and skipped, and the
     * following additions still run.
     */
    public final void upgradeToVersion14(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 14) {
            EvvolioLog.debugWithTag("IMSQLiteHelper", "check IM table and colunm");
            // A table that createTables makes here already has every column listed below, so each
            // later ALTER on that table fails and is reported without changing the schema.
            createTables(db);
            //add identitytype,identitydesc
            try {
                db.execSQL("ALTER TABLE Roster_Table ADD IdentityType INTEGER DEFAULT -1;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            try {
                db.execSQL("ALTER TABLE Roster_Table ADD IdentityDesc NTEXT DEFAULT '';");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add iconurl
            try {
                db.execSQL("ALTER TABLE TableSession ADD SessionIcon  NTEXT DEFAULT '';");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add session name
            try {
                db.execSQL("ALTER TABLE TableSession ADD SessionName  NTEXT DEFAULT '';");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add session status
            try {
                db.execSQL("ALTER TABLE TableSession ADD SessionStatus INTEGER DEFAULT 0;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add session SMsgMaxStoreID
            try {
                db.execSQL("ALTER TABLE TableSession ADD SMsgMaxStoreID  NTEXT DEFAULT '';");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add IsDeleted
            try {
                db.execSQL("ALTER TABLE Message_Table ADD IsDeleted INTEGER DEFAULT 0;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add StoreStatus
            try {
                db.execSQL("ALTER TABLE Message_Table ADD StoreStatus INTEGER DEFAULT 0;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }

            //add SLocalMinStoreId
            try {
                db.execSQL("ALTER TABLE TableSession ADD SLocalMinStoreId INTEGER DEFAULT -1;");
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * Joins the base and path as strings, so path should not start with a slash.
     * buildUri("session") gives the base followed by session, while "/session" would produce a
     * double slash.
     */
    public static Uri buildUri(String path) {
        return Uri.parse(baseUri + path);
    }

    /**
     * 删除本地存储的过滤类uid数据
     */
    public static void deleteOldFilteredData(SQLiteDatabase db) {
        // Both purges run in one transaction. Each helper catches its own failures, so
        // setTransactionSuccessful normally runs and commits whatever deletions succeeded, even
        // when one helper's query failed; the outer catch sees only errors raised outside the
        // helpers.
        db.beginTransaction();
        try {
            // 先删除roster表中的数据
            deleteFilteredRosterData(db);
            // 删除Session表中的数据
            deleteFilteredSessionData(db);
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            EvvolioLog.errorWithException("IMSQLiteHelper", "deleteOldFilteredData: transaction failed", e);
            ExceptionUtils2.reportException(e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除Roster表中符合过滤条件的数据
     */
    public static void deleteFilteredRosterData(SQLiteDatabase db) {
        String tableName = "Roster_Table";
        String[] columns = {"UID"};
        
        Cursor cursor = null;
        try {
            // Reads every UID and tests each one in Java with UidFilterUtils.isFilteredUid rather
            // than in a WHERE clause, so the whole table is scanned and each match is removed by
            // its own parameterized delete.
            cursor = db.query(tableName, columns, null, null, null, null, null);
            if (cursor == null) return;
            
            int uidColumnIndex = cursor.getColumnIndex("UID");
            // A negative index means the cursor lacks the column; the method logs and returns, and
            // the finally block still closes the cursor.
            if (uidColumnIndex < 0) {
                EvvolioLog.errorWithTag("IMSQLiteHelper", "deleteFilteredRosterData: column UID not found");
                return;
            }
            
            int deletedCount = 0;
            while (cursor.moveToNext()) {
                // The per-row try lets a failing row be logged and skipped without ending the
                // loop. These row errors are only logged, while query failures are also passed to
                // ExceptionUtils2.
                try {
                    long uid = cursor.getLong(uidColumnIndex);
                    if (UidFilterUtils.isFilteredUid(uid)) {
                        int rows = db.delete(tableName, "UID=?", 
                                new String[]{String.valueOf(uid)});
                        // UID is the primary key, so each delete removes at most one row and
                        // deletedCount equals the number of filtered users removed.
                        if (rows > 0) {
                            deletedCount++;
                            if (DebugLog.enabled) {
                                EvvolioLog.debugWithTag("IMSQLiteHelper", 
                                    "deleteFilteredRosterData: deleted UID " + uid);
                            }
                        }
                    }
                } catch (Exception e) {
                    EvvolioLog.errorWithException("IMSQLiteHelper", 
                        "deleteFilteredRosterData: error processing row", e);
                    // 继续处理下一行
                }
            }
            EvvolioLog.debugWithTag("IMSQLiteHelper", 
                "deleteFilteredRosterData: deleted " + deletedCount + " rows from Roster_Table");
        } catch (Exception e) {
            EvvolioLog.errorWithException("IMSQLiteHelper", 
                "deleteFilteredRosterData: query failed", e);
            ExceptionUtils2.reportException(e);
        } finally {
            // Closing in finally releases the cursor on every exit path, including the early
            // returns and a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除Session表中符合过滤条件的数据
     */
    public static void deleteFilteredSessionData(SQLiteDatabase db) {
        String tableName = "TableSession";
        String[] columns = {"SessionID"};
        
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, columns, null, null, null, null, null);
            if (cursor == null) return;
            
            // Same column check as in the roster purge: a missing SessionID column logs and
            // returns, and the cursor is still closed in finally.
            int sessionIdColumnIndex = cursor.getColumnIndex("SessionID");
            if (sessionIdColumnIndex < 0) {
                EvvolioLog.errorWithTag("IMSQLiteHelper", "deleteFilteredSessionData: column SessionID not found");
                return;
            }
            
            int deletedCount = 0;
            while (cursor.moveToNext()) {
                try {
                    long sessionId = cursor.getLong(sessionIdColumnIndex);
                    if (UidFilterUtils.isFilteredUid(sessionId)) {
                        // SessionID is not unique in TableSession, so one delete can remove
                        // several rows. deletedCount rises by one per delete call that removed
                        // anything, so it can be lower than the number of rows removed. Session
                        // ids are tested with the same user-id filter used for roster UIDs.
                        int rows = db.delete(tableName, "SessionID=?", 
                                new String[]{String.valueOf(sessionId)});
                        if (rows > 0) {
                            deletedCount++;
                            if (DebugLog.enabled) {
                                EvvolioLog.debugWithTag("IMSQLiteHelper", 
                                    "deleteFilteredSessionData: deleted SessionID " + sessionId);
                            }
                        }
                    }
                } catch (Exception e) {
                    EvvolioLog.errorWithException("IMSQLiteHelper", 
                        "deleteFilteredSessionData: error processing row", e);
                    // 继续处理下一行
                }
            }
            EvvolioLog.debugWithTag("IMSQLiteHelper", 
                "deleteFilteredSessionData: deleted " + deletedCount + " rows from TableSession");
        } catch (Exception e) {
            EvvolioLog.errorWithException("IMSQLiteHelper", 
                "deleteFilteredSessionData: query failed", e);
            ExceptionUtils2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final synchronized SQLiteDatabase openDatabase3() {
        SQLiteDatabase db = super.openDatabase3();
        // The synchronized method and compareAndSet together let at most one caller per process
        // run the purge, on its own thread, before db is returned. The flag flips before the purge
        // starts, so a failure inside it is reported and never retried. A null database leaves the
        // flag false, so a later successful open can still purge.
        if (db != null && filteredDataCleaned.compareAndSet(false, true)) {
            try {
                EvvolioLog.debugWithTag("IMSQLiteHelper", "openDatabase: start deleting old filtered data");
                deleteOldFilteredData(db);
                EvvolioLog.debugWithTag("IMSQLiteHelper", "openDatabase: finished deleting old filtered data");
            } catch (Exception e) {
                EvvolioLog.errorWithException("IMSQLiteHelper", "openDatabase: error deleting old filtered data", e);
                ExceptionUtils2.reportException(e);
            }
        }
        return db;
    }
}
