/*
 * Supplies a do-nothing ProviderCallback: updates get a null selection with an empty argument
 * array, endRegister reports true, and the create and upgrade hooks leave the database unchanged.
 */
package org.velreren.basecore.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

public final class DefaultProviderCallback implements QiyiContentProvider.ProviderCallback {

    @Override
    public final String[] getSelectionArgsForUpdate(ContentValues values) {
        return new String[0];
    }

    /**
     * A null selection has no placeholders, so it matches the empty argument array above.
     */
    @Nullable
    @Override
    public final String getSelectionForUpdate(ContentValues values) {
        return null;
    }

    @Override
    public final boolean endRegister() {
        return true;
    }

    /**
     * Both database hooks are empty, so neither creating nor upgrading the database changes any
     * table here.
     */
    @Override
    public final void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder dbHolder) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder dbHolder) {

    }
}
