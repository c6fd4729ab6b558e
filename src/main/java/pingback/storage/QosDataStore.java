/*
 * Lazily created singleton that writes QosData snapshots into the pingback_qos_data table through
 * the content resolver. saveQosData copies the start and end times into their own columns and
 * concatenates every counter into a JSON-shaped string stored in content_json, the column
 * QosDataSource.fromCursor reads back. Writes are skipped once the source's enabled flag is off.
 * SQL, argument and state failures go to handleError, which counts them and may disable the
 * source; other runtime errors and initializer errors are only logged.
 */
package pingback.storage;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.SQLException;
import android.net.Uri;

import app.pingback.qos.QosData;
import download.directflow.DirectFlowHelper;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;

public final class QosDataStore {
    /**
     * Built when the singleton is constructed, so AppContextHolder.context must already be set;
     * the base constructor calls getPackageName() on it.
     */
    public final QosDataSource store = new QosDataSource(AppContextHolder.context);

    public void saveQosData(final QosData qosData) {
        final QosDataSource store = this.store;
        if (store != null && store.enabled) {
            final ContentValues values = new ContentValues();
            values.put("start_time", qosData.startTime);
            values.put("end_time", qosData.endTime);
            // Each value is appended through string conversion. Only category is wrapped in
            // quotes; the keys repeat the field names.
            values.put("content_json",
                    "{\"total\": " + qosData.total + ", \"delay\": " + qosData.delay + ", \"instant\": " + qosData.instant
                    + ", \"success\": " + qosData.success + ", \"handled\": " + qosData.handled
                    + ", \"send\": " + qosData.send + ", \"request\": " + qosData.request
                    + ", \"fail\": " + qosData.fail + ", \"discard\": " + qosData.discard
                    + ", \"retry\": " + qosData.retry + ", \"reqFail\": " + qosData.reqFail
                    + ", \"initCnt\": " + qosData.initCnt + ", \"reqSuccess\": " + qosData.reqSuccess
                    + ", \"startTime\": " + qosData.startTime + ", \"endTime\": " + qosData.endTime
                    + ", \"category\": \"" + qosData.category + "\", \"cmTime\": " + qosData.cmTime
                    + ", \"cTime\": " + qosData.cTime + ", \"oSize\": " + qosData.oSize
                    + ", \"cSize\": " + qosData.cSize + ", \"cmRatio\": " + qosData.cmRatio
                    + ", \"compressCount\": " + qosData.compressCount + ", \"compressTimeTotal\": " + qosData.compressTimeTotal
                    + ", \"asTime\": " + qosData.asTime + ", \"asCount\": " + qosData.asCount
                    + ", \"asTimeR\": " + qosData.asTimeR + ", \"asCountR\": " + qosData.asCountR
                    + "}");
            try {
                // insert returns the new row's URI; parseId reads its trailing id for the log, and
                // -1 is logged when the URI is null.
                final Uri uri = store.context.getContentResolver().insert(store.contentUri, values);
                PingbackLog.verbose("JalreVik.QosSQLiteDataSource", "QosData saved with id: ",
                        (uri != null) ? ContentUris.parseId(uri) : -1L);
            } catch (SQLException e) {
                // The three specific catches must precede RuntimeException, which they extend, or
                // the code would not compile. Each passes the "PM_db_insert_failure" tag and the
                // data's string form to handleError.
                store.handleError(e, "PM_db_insert_failure", String.valueOf(qosData));
            } catch (IllegalArgumentException e2) {
                store.handleError(e2, "PM_db_insert_failure", String.valueOf(qosData));
            } catch (IllegalStateException e3) {
                store.handleError(e3, "PM_db_insert_failure", String.valueOf(qosData));
            } catch (RuntimeException t) {
                DirectFlowHelper.logError("JalreVik.QosSQLiteDataSource", t);
                PingbackLog.errorThrowable("JalreVik.QosSQLiteDataSource", t);
            } catch (ExceptionInInitializerError t2) {
                DirectFlowHelper.logError("JalreVik.QosSQLiteDataSource", t2);
                PingbackLog.errorThrowable("JalreVik.QosSQLiteDataSource", t2);
            }
        }
    }

    /**
     * Double-checked locking: the volatile field below ensures other threads see a fully
     * constructed store, and the lock keeps first-time construction to one thread.
     */
    public static QosDataStore getInstance() {
        if (QosDataStore.instance == null) {
            synchronized (QosDataStore.class) {
                if (QosDataStore.instance == null) {
                    QosDataStore.instance = new QosDataStore();
                }
            }
        }
        return QosDataStore.instance;
    }

    public static volatile QosDataStore instance;
}
