/*
 * Holds the Uri that IMSQLiteHelper builds for "Roster_Table", computed once at class load.
 */
package app.tables;

import android.net.Uri;

import database.IMSQLiteHelper;

public final class RosterTable {

    public final static Uri uri = IMSQLiteHelper.buildUri("Roster_Table");
}
