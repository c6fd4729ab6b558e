package app.passport.logout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.common.Logger2;
import org.velreren.basecore.db.QiyiContentProvider;
import vip.AppVersion;

/**
 * Owner of the account table "user_tbl" (the user info kept for logout and account switching,
 * written by UserInfoTableSaveJob and read by UserInfoStore): creating one registers the table
 * with the content provider.
 */
public final class LogoutHelper implements QiyiContentProvider.ProviderCallback {
    private static final String TABLE_NAME = "user_tbl";
    private static final String COL_UID = "uid";

    public LogoutHelper(Context context) {
        QiyiContentProvider.register(context, TABLE_NAME, this);
    }

    /** The row of the same account is replaced; without a uid a new row is added. */
    @Override
    public String getSelectionForUpdate(ContentValues values) {
        return values.containsKey(COL_UID) ? COL_UID + " = ?" : null;
    }

    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return values.containsKey(COL_UID) ? new String[]{values.getAsString(COL_UID)} : new String[0];
    }

    @Override
    public boolean endRegister() {
        return false;
    }

    /** One text column for each user info field (AppVersion.columns). */
    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        String sql = "create table if not exists " + TABLE_NAME + "(_id integer primary key autoincrement, "
                + TextUtils.join(" text, ", AppVersion.columns) + " text);";
        Logger2.info("PBUserTable--->", "onCreate: " + sql);
        QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, sql, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion,
                          QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        Logger2.info("PBUserTable--->", "onUpgrade: " + oldVersion + " -> " + newVersion);
    }
}
