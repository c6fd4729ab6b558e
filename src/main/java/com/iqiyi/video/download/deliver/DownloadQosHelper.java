/*
 * Reports download lifecycle and error states as statistics records. Each path fills a
 * DeliverDownloadStatistics and sends it through MessageDelivery, an event pingback of category
 * dl, or both. deliverState is the main path: it maps a DownloadObject's download way, resolution,
 * size and ids into fields and adds per-state extras such as error codes and elapsed hours.
 * deliverAdd and deliverError call it with states 10 and 13. deliverErrorCode and deliverHeartbeat
 * build records with no download object, using fixed field values.
 */
package com.iqiyi.video.download.deliver;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.constants.DownloadCommon;

import debug.DebugLog;

import java.util.HashMap;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.pingback.contract.EvtPingbackModel;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;
import org.velreren.video.module.download.exbean.DownloadObject;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

public final class DownloadQosHelper {
    public static void deliverAdd(final Context context, final DownloadObject downloadObject) {
        // When kvMap holds a retryCount that converts to a nonzero int, the add is not reported,
        // so only the first attempt produces state 10.
        if (downloadObject.kvMap != null && downloadObject.kvMap.get("retryCount") != null
                && NumberUtils.toInt(0, downloadObject.kvMap.get("retryCount")) != 0) {
            return;
        }

        DebugLog.infoArgs("DownloadQosHelper", downloadObject.getFullName(), ":deliverAdd");
        deliverState(10, context, downloadObject);
    }

    public static void deliverError(final Context context, final DownloadObject downloadObject) {
        DebugLog.infoArgs("DownloadQosHelper", downloadObject.getFullName(), ":deliverError");
        deliverState(13, context, downloadObject);
    }

    public static void deliverErrorCode(final Context paramContext, final String errorCode) {
        if (paramContext == null) {
            return;
        }

        // Empty, "unknown" and "null" codes are skipped and nothing is sent.
        if (isValidErrorCode(errorCode)) {
            DebugLog.infoArgs("DownloadQosHelper", "errorCode:", errorCode);

            DeliverDownloadStatistics statistics = new DeliverDownloadStatistics();
            // Fills dlerr, and dlerrdesc when the code has a "__" part.
            fillErrorCode(statistics, errorCode);

            // Apart from the error code, the record uses fixed values. Stat 4 also makes
            // sendEvtPingback use page st 2.
            statistics.dltype = "1";
            statistics.stat = "4";
            statistics.qpid = "208235000";
            statistics.ra = "1";
            statistics.filesz = "10000";
            statistics.qpvid = "8e51d818396f3b1243f99cc1b7ba103c";
            MessageDelivery.getInstance().deliver(paramContext, statistics);
            NetworkErrorReporter.sendEvtPingback(statistics, null, null);
        }

    }

    /**
     * Sends a heartbeat with stat 103, qpid "stp" when heatbeatType is 0 and "hb" otherwise, and
     * ra set to the cube type. Only the event pingback is sent, not MessageDelivery.
     */
    public static void deliverHeartbeat(int cubeType, int heatbeatType) {
        final DeliverDownloadStatistics statistics = new DeliverDownloadStatistics();
        statistics.dltype = "1";
        int stat; 

        stat = 103;
        statistics.stat = String.valueOf(stat);

        final String qpid = heatbeatType == 0 ? "stp" : "hb";
        statistics.qpid = qpid;

        statistics.ra = String.valueOf(cubeType);
        statistics.filesz = "10000";
        statistics.qpvid = "8e51d818396f3b1243f99cc1b7ba103c";

        NetworkErrorReporter.sendEvtPingback(statistics, null, null);
    }

    public static void deliverState(int state, final Context context, final DownloadObject downloadObject) {
        String downWay = null;
        final String qpid;
        String ra;
        String c1;
        final DeliverDownloadStatistics statistics = new DeliverDownloadStatistics();

        // downloadWay 0 reports dltype 3 and downloadWay 8 reports 4. Any other way reports an
        // empty dltype.
        if (downloadObject.downloadWay == 0) {
            downWay = "3";
        } else if (downloadObject.downloadWay == 8) {
            downWay = "4";
        }

        if (downWay == null) {
            downWay = "";
        }
        statistics.dltype = downWay;

        statistics.stat = String.valueOf(state);
        qpid = downloadObject.getTVId();
        statistics.qpid = qpid;

        // map the resolution type to the reported rate code
        switch (downloadObject.res_type) {
        case 1:
            ra = "96";
            break;
        case 2:
            ra = "2";
            break;
        case 4:
            ra = "1";
            break;
        case 8:
            ra = "2";
            break;
        case 16:
            ra = "4";
            break;
        case 32:
            ra = "1";
            break;
        case 64:
            ra = "4";
            break;
        case 128:
            ra = "96";
            break;
        case 512:
            ra = "5";
            break;
        case 2048:
            ra = "6";
            break;
        // An unlisted resolution type falls to null and then to "1" below; for example, res_type
        // 256 reports ra 1.
        default:
            ra = null;
            break;
        }

        if (ra == null) {
            DebugLog.infoArgs("DownloadQosHelper", downloadObject.fileName, " resType is null");
            ra = "1";
        }

        statistics.ra = ra;
        statistics.filesz = String.valueOf(downloadObject.fileSize);

        c1 = downloadObject.vid;
        statistics.qpvid = c1;

        long deltaMills;
        long timestamp;
        String hours;
        HashMap<String, String> pbExtra = new HashMap<>();

        // For state 11, tc_finish holds the rounded hours since startTimeMillis. For example,
        // 5400000 ms elapsed is 1.5 h, which rounds to 2.
        if (state == 11) {
            statistics.dlerr = "";
            statistics.tm1 = String.valueOf(downloadObject.downloadTime);

            if (downloadObject.kvMap != null && downloadObject.kvMap.containsKey("startTimeMillis")) {
                timestamp = NumberUtils.toLong(downloadObject.kvMap.get("startTimeMillis"));

                // A non-positive start time is skipped, so no elapsed value is measured from the
                // epoch.
                if (timestamp > 0) {
                    deltaMills = System.currentTimeMillis() - timestamp;

                    hours = StringUtils.toStr((int)Math.round((deltaMills / (3600 * 1000.0))), "");
                    pbExtra.put("tc_finish", hours);
                }
            }

        } else if (state == 13) {
            // For state 13, an invalid error code ends the whole report early, so neither delivery
            // happens.
            if (isValidErrorCode(downloadObject.errorCode)) {
                fillErrorCode(statistics, downloadObject.errorCode);
                // fromType is joined to the description with an underscore: desc "x" and fromType
                // "y" become "x_y". If no description was split off, fromType is used alone.
                if (downloadObject.kvMap != null && downloadObject.kvMap.get("fromType") != null) {
                    if (statistics.dlerrdesc == null) {
                        statistics.dlerrdesc = (String)downloadObject.kvMap.get("fromType");
                    } else {
                        statistics.dlerrdesc = statistics.dlerrdesc + "_" + downloadObject.kvMap.get("fromType");
                    }
                }

            } else {
                return;
            }

        } else if (state == 102) {
            // State 102 copies the error code without validation, so an empty code is reported as
            // it is.
            fillErrorCode(statistics, downloadObject.errorCode);

        } else if (state == 100) {
            // State 100 adds tc_firststart, the rounded hours between addTimeMillis and
            // startTimeMillis. For example, 1800000 ms is 0.5 h, which rounds to 1.
            if (downloadObject.kvMap != null
                && downloadObject.kvMap.containsKey("addTimeMillis")
                && downloadObject.kvMap.containsKey("startTimeMillis")) {
                deltaMills = NumberUtils.toLong(downloadObject.kvMap.get("startTimeMillis")) - NumberUtils.toLong(downloadObject.kvMap.get("addTimeMillis"));

                hours = StringUtils.toStr((int)Math.round((deltaMills / (3600 * 1000.0))), "");
                pbExtra.put("tc_firststart", hours);
            }
        } else {
            // Every other state, including 10, 14 and 15, clears dlerr.
            statistics.dlerr = "";
        }


        if (downloadObject.downloadWay == 8) {
            statistics.cubev = DownloadCommon.getCubeVersion();
        }

        if (downloadObject.isVip()) {
            statistics.ht = "1";
        } else {
            statistics.ht = "0";
        }

        final int autoDownload = downloadObject.auto;
        String missionType;
        // auto 100 counts as a manual reservation, 0 as a manual pick, and anything else as an
        // automatic reservation.
        if (autoDownload == 100) {
            missionType = "manual_reserve";
        } else if (autoDownload == 0) {
            missionType = "manual_select";
        } else {
            missionType = "auto_reserve";
        }
        // Any isAIDownload entry overrides the mission type with smart_download. diy_transfer is
        // "0" when the entry equals "1" and "1" otherwise.
        if (downloadObject.kvMap != null && downloadObject.kvMap.get("isAIDownload") != null) {
            if (downloadObject.kvMap.get("isAIDownload").equals("1")) {
                pbExtra.put("diy_transfer", "0");
            } else {
                pbExtra.put("diy_transfer", "1");
            }
            missionType = "smart_download";
        }
        // States 15 and 14 go through the generic branch above, and only here are they relabeled
        // as stats 6 and 7 for both deliveries.
        if (state == 15) {
            statistics.stat = "6";
        } else if (state == 14) {
            statistics.stat = "7";
        }

        DebugLog.infoArgs("DownloadQosHelper", downloadObject.getFullName(), ":", statistics.toString(), "\n", pbExtra);

        MessageDelivery.getInstance().deliver(context, statistics);

        final String pageSt = "4".equals(statistics.stat) ? "2" : "1";
        String cid = String.valueOf(downloadObject.cid);
        String fatherid = downloadObject.albumId;
        
        EvtPingbackModel model = EvtPingbackModel.obtain()
                .ct("dl")
                .st(pageSt)
                .extra("stat", statistics.stat)
                .extra("t", statistics.t)
                .extra("ec", StringUtils.orDefault(statistics.dlerr, ""))
                .extra("errdes", statistics.dlerrdesc)
                .extra("ra", statistics.ra)
                .extra("svrip", statistics.svrip)
                .extra("seri", statistics.segidx)
                .extra("cubev", statistics.cubev)
                .extra("dlt", statistics.dltype)
                .extra("r", statistics.qpid)
                .extra("fsz", statistics.filesz)
                .extra("dladd", statistics.qpvid)
                .extra("ht", statistics.ht)
                .extra("tm", statistics.tm1)
                .extra("c1", cid)
                .extra("fatherid", fatherid)
                .extra("missiontype", missionType);
        // Per-state extras such as tc_finish, tc_firststart and diy_transfer are merged in last.
        model.extra(pbExtra);
        model.send();

        return;
    }

    /**
     * Null, empty, "unknown" and "null" all count as invalid.
     */
    public static boolean isValidErrorCode(final String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            DebugLog.infoObject("errorCode is empty", "DownloadQosHelper");
            return false;
        }
        if (errorCode.equals("unknown") || errorCode.equals("null")) {
            DebugLog.infoArgs("DownloadQosHelper", "errorCode length:", errorCode);
            return false;
        }

        return true;
    }

    /**
     * A code of the form code__desc is split at the double underscore: "1001__timeout" gives dlerr
     * "1001" and dlerrdesc "timeout". Otherwise the whole string becomes dlerr and dlerrdesc is
     * left unchanged.
     */
    public static void fillErrorCode(final DeliverDownloadStatistics statistics, final String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && errorCode.contains("__")) {
            String[] errorInfos = errorCode.split("__");
            statistics.dlerr = errorInfos[0];
            statistics.dlerrdesc = errorInfos[1];
        } else {
            statistics.dlerr = errorCode;
        }
    }

}
