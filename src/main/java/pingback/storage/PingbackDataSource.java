/*
 * Base for pingback tables reached through a content provider. The constructor registers the
 * provider authority and both table URIs in PingbackContentProvider's static matcher and name map,
 * guarded by its ready flag. It then builds this source's URI from getTableName(). handleError
 * logs, counts and reports failures and can turn the source off; getStringOrEmpty reads a text
 * column defensively.
 */
package pingback.storage;

import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import download.directflow.DirectFlowHelper;
import org.velreren.android.pingback.internal.db.PingbackContentProvider;
import pingback.log.PingbackLog;
import pingback2.BizExceptionReporterHolder;

public abstract class PingbackDataSource {
    public final Uri contentUri;
    public final Context context;
    /**
     * Error budget decremented by each handleError call; once it reaches zero or below, the next
     * IllegalArgumentException disables the source.
     */
    public int failCount = 10;
    /**
     * QosDataStore skips every write while this is false; only handleError sets it.
     */
    public boolean enabled = true;

    /**
     * Called from this constructor, before subclass fields are initialised, so implementations
     * must not depend on instance state.
     */
    public abstract String getTableName();

    public static void closeCursor(@Nullable Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public PingbackDataSource(Context context) {
        this.context = context;
        // Registers the provider authority and table URIs once per process
        if (!PingbackContentProvider.ready) {
            PingbackContentProvider.storageName = context.getPackageName() + ".pingback.provider";
            PingbackContentProvider.storageUri = Uri.parse("content://" + PingbackContentProvider.storageName);
            UriMatcher uriMatcher = PingbackContentProvider.uriMatcher;
            // Codes 1 and 2 map each path to its table name in tableNames, so the provider can
            // resolve a URI to the table to use.
            uriMatcher.addURI(PingbackContentProvider.storageName, "pingback_storage", 1);
            SparseArrayCompat<String> tableNames = PingbackContentProvider.tableNames;
            tableNames.put(1, "pingback_storage");
            uriMatcher.addURI(PingbackContentProvider.storageName, "pingback_qos_data", 2);
            tableNames.put(2, "pingback_qos_data");
            PingbackContentProvider.ready = true;
        }
        String uriString = "content://" + PingbackContentProvider.storageName + "/" + getTableName();
        this.contentUri = Uri.parse(uriString);
    }

    public final void handleError(final Exception e, final String s, final Object ex) {
        PingbackLog.errorThrowable("JalreVik.DataSource", e);
        // Trace: failCount starts at 10, and any ten errors bring it to 0. An eleventh error that
        // is an IllegalArgumentException disables the source without decrementing or reporting.
        // Other types keep decrementing below zero and reporting.
        if (e instanceof IllegalArgumentException && this.failCount <= 0) {
            enabled = false;
            return;
        }
        --this.failCount;
        String detail = String.valueOf(ex);
        // Without a registered reporter the failure is only logged, though failCount has already
        // been decremented.
        if (BizExceptionReporterHolder.reporter == null) {
            return;
        }
        BizExceptionReporterHolder.report(s, detail, e, true, 10);
    }

    @Nullable
    public static String getStringOrEmpty(@NonNull Cursor cursor, final int index) {
        try {
            return (!cursor.isNull(index)) ? cursor.getString(index) : "";
        } catch (IllegalStateException t) {
            DirectFlowHelper.logError("JalreVik.DataSource", t);
            PingbackLog.errorThrowable("JalreVik.DataSource", t);
            return "";
        }
    }
}
