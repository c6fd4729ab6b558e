/*
 * Runs one of two jobs, chosen by kind, and owner's type is fixed by that kind. Kind 0 hands
 * packageName to a ResultCallback owner. Any other kind deletes the rows keyed by packageName from
 * the ovdetector table of an OVDownloadDetector owner.
 */
package com.iqiyi.pexui.editinfo;

import android.database.sqlite.SQLiteDatabase;

import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.OVDownloadDetector;

import device.ResultCallback;

public final class DetectorRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final String packageName;

    public DetectorRunnable(int i, String str, Object obj) {
        this.kind = i;
        this.owner = obj;
        this.packageName = str;
    }

    @Override
    public final void run() {
        // Every kind except 0 goes to default. An owner of the wrong type for its kind throws
        // ClassCastException.
        switch(kind) {
            default:
                SQLiteDatabase sQLiteDatabase = ((OVDownloadDetector) owner).store.database;
                // A null database or a null package name makes the delete job do nothing.
                if (sQLiteDatabase != null) {

                    String str = packageName;
                    if (str != null) {
                        try {
                            // Deletes every row whose an column equals packageName. A database
                            // exception is logged and not rethrown.
                            sQLiteDatabase.delete("ovdetector", "an=?", new String[]{str});
                            return;
                        } catch (Exception e) {
                            StringBuilder stringBuilder = new StringBuilder("dropOVInstalled(): ");
                            stringBuilder.append(e);
                            Logger.logError(stringBuilder.toString());
                            return;
                        }
                    }
                    return;
                }
                {
                    return;
                }
            case 0:
                ResultCallback resultCallback = (ResultCallback) owner;
                // A null callback is skipped.
                if (resultCallback != null) {
                    resultCallback.onSuccess(packageName);
                    return;
                }
        }
    }
}
