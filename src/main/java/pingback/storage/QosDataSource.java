/*
 * Binds the data-source base to the pingback_qos_data table and rebuilds a QosData from a cursor
 * row by parsing content_json and attaching the row id.
 */
package pingback.storage;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import app.pingback.qos.QosData;
import download.directflow.DirectFlowHelper;
import pingback.log.PingbackLog;

public final class QosDataSource extends PingbackDataSource {
    /**
     * Projection holding the id, start time and JSON columns; end_time is left out.
     */
    public static final String[] QOS_COLUMNS = new String[]{"_id", "start_time", "content_json"};
    @Nullable
    public static QosData fromCursor(final Cursor cursor) {
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("_id");
            long id = -1L;
            try {
                if (!cursor.isNull(idIndex)) {
                    id = cursor.getLong(idIndex);
                }
            } catch (IllegalStateException e) {
                DirectFlowHelper.logError("JalreVik.DataSource", e);
                PingbackLog.errorThrowable("JalreVik.DataSource", e);
            }
            final QosData qosData = QosData.fromJson(PingbackDataSource.getStringOrEmpty(cursor, cursor.getColumnIndexOrThrow("content_json")));
            if (qosData != null) {
                qosData.id = id;
                return qosData;
            }
        } catch (final IllegalArgumentException e) {
            PingbackLog.errorThrowable("JalreVik.QosSQLiteDataSource", e);
        }
        return null;
    }

    @Override
    public final String getTableName() {
        return "pingback_qos_data";
    }

    public QosDataSource(final Context ctx) {
        super(ctx);
    }
}
