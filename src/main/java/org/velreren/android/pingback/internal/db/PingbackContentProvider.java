/*
 * A content provider that serves rows from a shared SQLite database, one table per URI. It finds
 * the table by matching the URI to a code with uriMatcher and looking that code up in tableNames.
 * onCreate sets up one process-wide PingbackSqliteHelper under a class lock and opens it. Each
 * query, insert, delete and update first checks for a table and for isOpen(). They log
 * IllegalStateException and SQLException, then return null or 0. queryNums is the client side of
 * call(): it asks the provider at storageUri for a row count through ContentResolver.call with
 * method "query_nums".
 */
package org.velreren.android.pingback.internal.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import pingback.storage.PingbackSqliteHelper;

import java.util.concurrent.atomic.AtomicInteger;

import pingback.log.PingbackLog;

public class PingbackContentProvider extends ContentProvider {
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final SparseArrayCompat<String> tableNames = new SparseArrayCompat<>(2);
    public static boolean ready;
    /**
     * Target URI for queryNums; while it is null, queryNums returns -1 without making a call.
     */
    public static Uri storageUri;
    public static String storageName;

    public PingbackSqliteHelper dbHelper;

    /**
     * UriMatcher returns NO_MATCH (-1) for an unknown URI, and SparseArrayCompat.get returns null
     * for a code with no entry, so either case yields null; every data method treats null as "do
     * nothing".
     */
    public static String getTableName(Uri uri) {
        return tableNames.get(uriMatcher.match(uri));
    }

    @Override
    public final boolean onCreate() {
        // Without a context the helper cannot be built, so the provider reports that it failed to
        // start.
        if (getContext() == null) {
            return false;
        }

        Context context = getContext();
        PingbackSqliteHelper helper;
        // lazily create the shared database helper
        synchronized (PingbackSqliteHelper.class) {
            // The check and creation happen under the helper's class lock, so providers created at
            // the same time still share one helper for "pingback.db" at schema version 4.
            if (PingbackSqliteHelper.instance == null) {
                PingbackSqliteHelper created = new PingbackSqliteHelper(context, "pingback.db", null, 4);
                // The open counter is set before the helper is published, so any code that later
                // reads instance sees a counter.
                created.openCount = new AtomicInteger();
                PingbackSqliteHelper.instance = created;
            }
            helper = PingbackSqliteHelper.instance;
        }
        dbHelper = helper;
        // open() runs on every onCreate, whether the helper was just made or already existed; the
        // data methods below only touch the database while isOpen() is true.
        helper.open();
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String table = getTableName(uri);
        if (table != null && dbHelper.isOpen()) {
            try {
                // The leading true makes this a SELECT DISTINCT, so duplicate rows in the
                // projection come back once; no grouping or limit is applied.
                return dbHelper.database.query(true, table, projection, selection,
                                               selectionArgs, null, null,
                                               sortOrder, null);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.errorThrowable("JalreVik.SQLiteHelper", e);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues initialValues) {
        String table = getTableName(uri);
        if (table == null) {
            return null;
        }
        // Stays -1 if the database is closed or if both the insert and the fallback update fail;
        // the returned URI then ends in -1.
        long insertId = -1;
        if (dbHelper.isOpen()) {
            long nodeid = -1;
            // The caller's _id is taken out so the database assigns the row id, but it is kept in
            // nodeid to report back if the row is replaced instead.
            if (initialValues.containsKey("_id")) {
                nodeid = initialValues.getAsLong("_id");
                initialValues.remove("_id");
            }

            try {
                try {
                    // CONFLICT_FAIL makes insertWithOnConflict throw SQLiteConstraintException on
                    // a unique clash, and that exception is what switches to the update path
                    // below.
                    insertId = dbHelper.database
                            .insertWithOnConflict(table, null, initialValues,
                                                  SQLiteDatabase.CONFLICT_FAIL);
                } catch (SQLiteConstraintException ex) {
                    // row with the same uuid exists, replace it instead
                    int rows = dbHelper.database
                            .updateWithOnConflict(table, initialValues,
                                                  "uuid=?", new String[]{initialValues
                                    .getAsString("uuid")},
                                                  SQLiteDatabase.CONFLICT_REPLACE);
                    // Only a single replaced row counts as success. With _id 42 supplied, the
                    // result URI ends in /42. With no _id (nodeid -1) it ends in Long.MAX_VALUE,
                    // because the row id is unknown. If 0 or several rows match, insertId stays
                    // -1.
                    if (rows == 1) {
                        insertId = nodeid > 0 ? nodeid : Long.MAX_VALUE;
                    }
                }
            } catch (IllegalStateException | SQLException e) {
                // The outer try also covers the fallback update, so a failure there is logged here
                // too rather than thrown to the caller.
                PingbackLog.errorThrowable("JalreVik.SQLiteHelper", e);
            }

        }
        // A URI is returned even on failure; callers must check for the id -1.
        return ContentUris.withAppendedId(uri, insertId);
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        if (table != null && dbHelper.isOpen()) {
            try {
                // Returns the number of rows removed; a null selection removes every row in the
                // table.
                return dbHelper.database.delete(table, selection, selectionArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.errorThrowable("JalreVik.SQLiteHelper", e);
            }
        }
        return 0;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        // Empty values are refused here because SQLiteDatabase.update throws
        // IllegalArgumentException on an empty ContentValues.
        if (table != null && dbHelper.isOpen() && values != null && values.size() > 0) {
            try {
                return dbHelper.database.update(table, values, selection, selectionArgs);
            } catch (IllegalStateException | SQLException e) {
                PingbackLog.errorThrowable("JalreVik.SQLiteHelper", e);
            }
        }
        return 0;
    }

    public static long queryNums(Context context, @Nullable String selection) {
        if (context != null && !TextUtils.isEmpty("pingback_storage") && storageUri != null) {
            Bundle params = null;
            // Only a non-empty selection is sent; no "args" entry is ever put, so call() reads
            // null selection arguments.
            if (!TextUtils.isEmpty(selection)) {
                params = new Bundle();
                params.putString("selection", selection);
            }

            if (context.getContentResolver() != null) {
                // The provider's call() receives "pingback_storage" as its table name and answers
                // only if that name is a value in tableNames.
                Bundle result = context.getContentResolver()
                        .call(storageUri, "query_nums", "pingback_storage", params);
                if (result != null) {
                    // Returns -1 when the result bundle has no count, just as for a null bundle or
                    // a missing context, resolver or storageUri.
                    return result.getLong("query_nums", -1);
                }
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public final Bundle call(@NonNull String method, @Nullable String tableName, @Nullable Bundle bundle) {
        // The table name must be a value in tableNames, so only mapped tables can be counted,
        // never an arbitrary name.
        if ("query_nums".equals(method) && !TextUtils.isEmpty(tableName)
                && isKnownTable(tableName)) {
            String selection = null;
            String[] selectionArgs = null;
            if (bundle != null) {
                selection = bundle.getString("selection", null);
                selectionArgs = bundle.getStringArray("args");
            }

            // queryNumEntries counts the rows matching selection, or all rows when it is null. A
            // closed database gives -1, which leads to a null result instead of a bundle.
            long nums = dbHelper.isOpen() ? DatabaseUtils
                    .queryNumEntries(dbHelper.database, tableName, selection,
                                     selectionArgs) : -1;

            if (nums >= 0) {
                Bundle result = new Bundle();
                result.putLong("query_nums", nums);
                return result;
            }
        }
        return null;
    }

    private static boolean isKnownTable(String name) {
        // A linear scan of the mapped table names; with two entries at most this costs little.
        for (int i = 0; i < tableNames.size(); i++) {
            if (name.equals(tableNames.valueAt(i))) {
                return true;
            }
        }
        return false;
    }
}
