/*
 * Holds the Uri that IMSQLiteHelper builds for "TableSession", computed once at class load.
 */
package app.tables;

import android.net.Uri;

import database.IMSQLiteHelper;

public final class SessionTable {

    public final static Uri uri = IMSQLiteHelper.buildUri("TableSession");
}
