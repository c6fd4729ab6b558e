package org.velreren.basecore.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import debug.DebugLog;

/**
 * The app's own database, served as a content provider: content://AUTHORITY/table. Each table is
 * registered with a {@link ProviderCallback} that creates and upgrades it and names the key of an
 * insert-or-update. Registration ends with a callback whose endRegister() is true
 * (DatabaseInitTask's "end_fake_tbl"); the database is opened then, and tables registered later
 * are created when first registered.
 */
public class QiyiContentProvider extends ContentProvider {
    private static final String TAG = "QiyiContentProvider";
    private static final String DATABASE_NAME = "qiyi_video.db";
    /** Above every version the table callbacks upgrade from. */
    private static final int DATABASE_VERSION = 125;
    private static final String AUTHORITY_SUFFIX = ".qyprovider";

    /** The authority of this provider: the package name plus ".qyprovider". */
    public static volatile String AUTHORITY;
    /** The provider once the system created it. */
    public static volatile QiyiContentProvider instance;
    /** The open database, null until registration ended. */
    public static volatile SQLiteDatabase database;

    private static final Map<String, ProviderCallback> callbacks = new ConcurrentHashMap<>();
    private static volatile Context appContext;
    private static volatile DatabaseCallbacks.DatabaseHolder holder;

    /** What a table gives the provider. */
    public interface ProviderCallback {
        /** Selection of the row an insert replaces, or null to always insert. */
        String getSelectionForUpdate(ContentValues values);

        String[] getSelectionArgsForUpdate(ContentValues values);

        /** True for the callback that closes registration and opens the database. */
        boolean endRegister();

        void onCreate(SQLiteDatabase db, DatabaseCallbacks.DatabaseHolder holder);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, DatabaseCallbacks.DatabaseHolder holder);
    }

    public static final class DatabaseCallbacks {
        private DatabaseCallbacks() {
        }

        /** Opens the database and runs the table callbacks on create and upgrade. */
        public static final class DatabaseHolder extends SQLiteOpenHelper {
            public final Context context;

            DatabaseHolder(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
                this.context = context;
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ProviderCallback cb : callbacks.values()) {
                    cb.onCreate(db, this);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (ProviderCallback cb : callbacks.values()) {
                    cb.onUpgrade(db, oldVersion, newVersion, this);
                }
            }

            /**
             * Runs the statement, then each statement of indexSql (separated by ';'); indexSql may
             * be null.
             */
            public static void execSQL(SQLiteDatabase db, String sql, String indexSql) {
                db.execSQL(sql);
                if (TextUtils.isEmpty(indexSql)) {
                    return;
                }
                for (String statement : indexSql.split(";")) {
                    if (!TextUtils.isEmpty(statement.trim())) {
                        db.execSQL(statement);
                    }
                }
            }
        }
    }

    private static void bindContext(Context context) {
        if (appContext == null && context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
            AUTHORITY = appContext.getPackageName() + AUTHORITY_SUFFIX;
        }
    }

    /** Registers a table; the callback that ends registration opens the database. */
    public static synchronized void register(Context context, String table, ProviderCallback callback) {
        bindContext(context);
        boolean known = callbacks.containsKey(table);
        callbacks.put(table, callback);
        SQLiteDatabase db = database;
        if (db != null) {
            if (!known && !tableExists(db, table)) {
                callback.onCreate(db, holder);
            }
            return;
        }
        if (callback.endRegister()) {
            openDatabase();
        }
    }

    private static synchronized SQLiteDatabase openDatabase() {
        if (database == null && appContext != null) {
            holder = new DatabaseCallbacks.DatabaseHolder(appContext);
            database = holder.getWritableDatabase();
        }
        return database;
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("select 1 from sqlite_master where type = 'table' and name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public static Uri createUri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    public static Uri getTableUri(String table) {
        return createUri(table);
    }

    /** "create index if not exists table_column_idx on table(column);" */
    public static String buildIndexSql(String table, String column) {
        return "create index if not exists " + table + "_" + column + "_idx on " + table + "(" + column + ");";
    }

    /** Whether the uri's table is registered and the database is open. */
    public static boolean isTableInited(Uri uri) {
        String table = tableOf(uri);
        return table != null && callbacks.containsKey(table) && database != null;
    }

    private static String tableOf(Uri uri) {
        return uri != null && !uri.getPathSegments().isEmpty() ? uri.getPathSegments().get(0) : null;
    }

    private SQLiteDatabase dbFor(Uri uri) {
        String table = tableOf(uri);
        if (table == null || !callbacks.containsKey(table)) {
            throw new IllegalArgumentException("unknown table: " + uri);
        }
        SQLiteDatabase db = openDatabase();
        if (db == null) {
            throw new IllegalStateException("database not ready for " + uri);
        }
        return db;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        bindContext(context);
    }

    @Override
    public boolean onCreate() {
        instance = this;
        bindContext(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dbFor(uri).query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    /** Replaces the row the table's callback selects for these values, else inserts a new one. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbFor(uri);
        String table = tableOf(uri);
        ProviderCallback cb = callbacks.get(table);
        String selection = cb.getSelectionForUpdate(values);
        if (selection != null && db.update(table, values, selection, cb.getSelectionArgsForUpdate(values)) > 0) {
            return uri;
        }
        long id = db.insert(table, null, values);
        if (id < 0) {
            DebugLog.warn(TAG, "insert into " + table + " failed");
            return null;
        }
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dbFor(uri).delete(tableOf(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbFor(uri).update(tableOf(uri), values, selection, selectionArgs);
    }
}
