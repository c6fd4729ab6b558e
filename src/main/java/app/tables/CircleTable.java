/*
 * Holds the Uri that IMSQLiteHelper builds for "Circle_Table", computed once at class load.
 */
package app.tables;

import android.net.Uri;

import database.IMSQLiteHelper;

public final class CircleTable {

    public final static Uri uri = IMSQLiteHelper.buildUri("Circle_Table");
}
