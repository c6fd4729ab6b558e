/*
 * Collects every stored QosData row in one run and folds the rows into a single record per
 * category. Each record is then either sent as a metrics pingback or stored back. Rows are read
 * oldest first through the store's content provider, and each row is deleted right after it has
 * been merged. The merged records have their averages computed before use. When no
 * ParameterDelegate is registered for the default business key, the merged records are saved again
 * instead of sent. Otherwise one delayed POST pingback per category carries the counters along
 * with device and app parameters.
 */
package app.pingback.qos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.JalreVikFactory;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;
import org.velreren.video.DeviceId;

import app.diagnostics.FeedbackPingback;
import appinfo.AppInfoHolder;
import crashreport.CrashReportHandler;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;
import pingback.storage.PingbackDataSource;
import pingback.storage.QosDataSource;
import pingback.storage.QosDataStore;
import jalrevik.PingbackProperties;
import pingback2.PingbackNetworkUtils;

@SuppressWarnings("PMD")
public final class QosDataUploader implements Runnable {

    /**
     * Does nothing when the store has no data source or when no row could be loaded.
     */
    @Override
    public final void run() {
        final QosDataStore dataStore = QosDataStore.getInstance();
        final PingbackDataSource dataSource = dataStore.store;
        Cursor cursor = null;
        ArrayList<QosData> qosDataList = null;
        if (dataSource != null) {
            qosDataList = new ArrayList<>();
            try {
                // Queries all QOS_COLUMNS ordered by start_time, so rows are merged in ascending
                // start order. Rows that fromCursor cannot turn into a record are skipped.
                cursor = dataSource.context.getContentResolver().query(dataSource.contentUri,
                        QosDataSource.QOS_COLUMNS, null, null, "start_time ASC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        final QosData loadedData = QosDataSource.fromCursor(cursor);
                        if (loadedData != null) {
                            qosDataList.add(loadedData);
                        }
                    }
                }
            } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
                // Database and argument errors go to the data source's handler, and other runtime
                // failures are reported as crashes. In either case the rows read before the
                // failure are still merged below.
                dataSource.handleError(e, "PM_DB_load_qos_data", "");
            } catch (RuntimeException | ExceptionInInitializerError e) {
                CrashReportHandler.report("JalreVik.QosSQLiteDataSource", e);
                PingbackLog.errorThrowable("JalreVik.QosSQLiteDataSource", e);
            } finally {
                // Closed in finally so the cursor is released whether the load succeeded or
                // failed.
                PingbackDataSource.closeCursor(cursor);
            }
            if (PingbackLog.isEnabled()) {
                PingbackLog.verbose("JalreVik.QosSQLiteDataSource", "loaded QosData: ", qosDataList.size(), " QosData");
            }
        }
        if (qosDataList == null || qosDataList.isEmpty()) {
            return;
        }
        // Capacity 3 matches the three categories. HashMap keeps no order, so the per-category
        // sends below follow no fixed order.
        final Map<String, QosData> mergerMap = new HashMap<>(3);
        for (QosData tmpData : qosDataList) {
            final String category = tmpData.category;
            QosData qosData;
            if (!mergerMap.containsKey(category)) {
                // A fresh merge target starts with startTime at the current clock, endTime at -1
                // and cmRatio at Integer.MAX_VALUE, so the min and max rules below take the rows'
                // values. Its id stays -1.
                qosData = new QosData();
                qosData.category = category;
                mergerMap.put(category, qosData);
            } else {
                qosData = mergerMap.get(category);
            }
            if (qosData != null) {
                if (!TextUtils.equals(qosData.category, tmpData.category)) {
                    PingbackLog.error("PingbackQosData", "category not match! ", qosData.category, " vs ", tmpData.category);
                } else {
                    // Start time becomes the earliest positive start among the rows, and end time
                    // the latest positive end. A zero or negative time in a row never replaces a
                    // positive one; for example, rows ending at 5000 and 9000 give endTime 9000.
                    if (qosData.startTime <= 0) {
                        qosData.startTime = tmpData.startTime;
                    } else if (tmpData.startTime > 0) {
                        qosData.startTime = Math.min(qosData.startTime, tmpData.startTime);
                    }

                    if (qosData.endTime <= 0) {
                        qosData.endTime = tmpData.endTime;
                    } else if (tmpData.endTime > 0) {
                        qosData.endTime = Math.max(qosData.endTime, tmpData.endTime);
                    }
                    // Delivery counters and the two sizes are summed across rows.
                    qosData.total += tmpData.total;
                    qosData.delay += tmpData.delay;
                    qosData.instant += tmpData.instant;
                    qosData.success += tmpData.success;
                    qosData.handled += tmpData.handled;
                    qosData.send += tmpData.send;
                    qosData.request += tmpData.request;
                    qosData.fail += tmpData.fail;
                    qosData.discard += tmpData.discard;
                    qosData.retry += tmpData.retry;
                    qosData.reqSuccess += tmpData.reqSuccess;
                    qosData.reqFail += tmpData.reqFail;

                    qosData.oSize += tmpData.oSize;
                    qosData.cSize += tmpData.cSize;
                    // initCnt and cmTime keep the largest row value, while cmRatio keeps the
                    // smallest.
                    if (qosData.initCnt < tmpData.initCnt) {
                        qosData.initCnt = tmpData.initCnt;
                    }
                    if (qosData.cmTime < tmpData.cmTime) {
                        qosData.cmTime = tmpData.cmTime;
                    }
                    if (qosData.cmRatio > tmpData.cmRatio) {
                        qosData.cmRatio = tmpData.cmRatio;
                    }
                    // Totals and counts are summed rather than averaged so that computeAverages
                    // can derive exact averages over all rows. For example, compress totals of 100
                    // over 2 and 60 over 1 merge to 160 over 3, which gives cTime 53.
                    qosData.compressTimeTotal += tmpData.compressTimeTotal;
                    qosData.compressCount += tmpData.compressCount;

                    qosData.asTime += tmpData.asTime;
                    qosData.asCount += tmpData.asCount;
                    qosData.asTimeR += tmpData.asTimeR;
                    qosData.asCountR += tmpData.asCountR;
                }
            }

            // delete
            final PingbackDataSource deleteSource = dataStore.store;
            // Each loaded row is deleted by its _id as soon as it has been merged, before anything
            // is sent or saved. A row whose id is -1 is not deleted.
            if (deleteSource != null && tmpData.id != -1) {
                try {
                    deleteSource.context.getContentResolver().delete(deleteSource.contentUri, "_id=?",
                            new String[]{String.valueOf(tmpData.id)});
                } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
                    deleteSource.handleError(e, "PM_DB_delete_qos_data", "");
                } catch (RuntimeException | ExceptionInInitializerError e) {
                    CrashReportHandler.report("JalreVik.QosSQLiteDataSource", e);
                    PingbackLog.errorThrowable("JalreVik.QosSQLiteDataSource", e);
                }
            }
        }

        if (mergerMap.isEmpty()) {
            return;
        }

        // Without a ParameterDelegate for the default business key nothing is sent. Instead, each
        // merged record gets its averages computed and is handed back to saveQosData for a later
        // run.
        if (JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey()).getParameterDelegate() == null) {
            PingbackLog.warn("JalreVik.QosMonitor", "Qos Data not delivering");
            // save it
            for (Map.Entry<String, QosData> entry : mergerMap.entrySet()) {
                QosData mergedData = entry.getValue();
                mergedData.computeAverages();
                dataStore.saveQosData(mergedData);
            }
            return;
        }
        for (Map.Entry<String, QosData> entry : mergerMap.entrySet()) {
            QosData mergedData = entry.getValue();
            // Averages are computed before the parameters are built; cmRatio becomes 0 here when
            // no compression was recorded.
            mergedData.computeAverages();
            // Each category gets its own POST pingback delayed by 5000 ms, built without default
            // parameters, so every field is added explicitly below.
            final Pingback pingback = Pingback.delayPingback(5 * 1000)
                    .initUrl("https://metrics.example/qos")
                    .usePostMethod()
                    .setAddDefaultParams(false);
            // The same millisecond timestamp string is used for both rn and stime.
            final String s = String.valueOf(System.currentTimeMillis());
            pingback.addParam("rn", s)
                    .addParam("p1", "7_72_722")
                    .addParam("stime", s)
                    .addParam("ct", "pbsdkmtris")
                    .addParam("t", "11");
            // Device and user parameters are added only when both the application context and the
            // ParameterDelegate are available. Otherwise an error is logged and the pingback is
            // still sent without them.
            final Context context = AppContextHolder.context;
            if (context == null) {
                PingbackLog.error("ERROR", "PingbackContextHolder has a NULL Context");
            } else {
                ParameterDelegate parameterDelegate = JalreVikFactory.requireJalreVik(PingbackGlobals.getDefaultBizKey())
                        .getParameterDelegate();
                if (parameterDelegate == null) {
                    PingbackLog.error("ERROR", "ParameterDelegate is Null");
                } else {
                    // An empty pu value is sent as "0".
                    final Pingback paramPingback = pingback.addParam("pkg_p1", parameterDelegate.p1())
                            .addParam("v", parameterDelegate.v())
                            .addParam("dfp", parameterDelegate.dfp())
                            .addParam("de", parameterDelegate.de())
                            .addParam("pu", TextUtils.isEmpty(parameterDelegate.pu()) ? "0" : parameterDelegate.pu())
                            .addParam("u", parameterDelegate.u())
                            .addParam("model", BuiltinParametersInternal.model())
                            .addParam("osv", BuiltinParametersInternal.osv());
                    // ntwk is sent empty when no NetworkTypeDelegate is installed.
                    final NetworkTypeDelegate networkTypeDelegate = PingbackNetworkUtils.delegate;
                    paramPingback.addParam("ntwk", networkTypeDelegate == null ? "" : networkTypeDelegate.getNetworkType(context))
                            .addParam("iqid", DeviceId.getIQID(context))
                            .addParam("biqid", DeviceId.getBaseIQID(context));
                }
            }
            String pkg;
            // Uses the package name held in AppInfoHolder. When none is held, it is read from the
            // context, or set to "NA" if there is no context.
            if (TextUtils.isEmpty(AppInfoHolder.packageName)) {
                final Context appContext = AppContextHolder.context;
                if (null == appContext) {
                    pkg = "NA";
                } else {
                    // cache the package name for later uploads
                    AppInfoHolder.packageName = appContext.getPackageName();
                    pkg = AppInfoHolder.packageName;
                }
            } else {
                pkg = AppInfoHolder.packageName;
            }
            // Async timings are sent only as the derived averages. compressCount and
            // compressTimeTotal are sent only through c_time.
            pingback.addParam("pkg_name", pkg)
                    .addParam("start_time", String.valueOf(mergedData.startTime))
                    .addParam("end_time", String.valueOf(mergedData.endTime))
                    .addParam("category", mergedData.category)
                    .addParam("total", String.valueOf(mergedData.total))
                    .addParam("instant", String.valueOf(mergedData.instant))
                    .addParam("delay", String.valueOf(mergedData.delay))
                    .addParam("handled", String.valueOf(mergedData.handled))
                    .addParam("send", String.valueOf(mergedData.send))
                    .addParam("request", String.valueOf(mergedData.request))
                    .addParam("success", String.valueOf(mergedData.success))
                    .addParam("fail", String.valueOf(mergedData.fail))
                    .addParam("retry", String.valueOf(mergedData.retry))
                    .addParam("init_cnt", String.valueOf(mergedData.initCnt))
                    .addParam("req_success", String.valueOf(mergedData.reqSuccess))
                    .addParam("req_fail", String.valueOf(mergedData.reqFail))
                    .addParam("discard", String.valueOf(mergedData.discard))
                    .addParam("cm_time", String.valueOf(mergedData.cmTime))
                    .addParam("cm_ratio", String.valueOf(mergedData.cmRatio))
                    .addParam("c_time", String.valueOf(mergedData.cTime))
                    .addParam("o_size", String.valueOf(mergedData.oSize))
                    .addParam("c_size", String.valueOf(mergedData.cSize))
                    .addParam("aas_time", String.valueOf(mergedData.avgAsTime))
                    .addParam("aas_time_r", String.valueOf(mergedData.avgAsTimeR))
                    .addParam("sdk_v", PingbackProperties.sdkVersion)
                    .send();
        }
    }
}
