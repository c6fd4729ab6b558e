/*
 * Turns a download object's state into a QoS pingback. reportQos filters by biz type first:
 * blacklisted types are dropped, types in four built-in ranges pass, and any other type passes
 * only if it is listed in the comma-separated download_qos_type switch from QosSwitch. A passing
 * download becomes a string map of file, redirect, speed and app fields, gets error details added
 * when stat is 3 or 6, and is sent with a 30-second delay.
 */
package download.qos;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import debug.DebugLog;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

public final class DownloadQosReporter {

    public static void reportQos(int stat, FileDownloadObject downloadObject) {
        if (downloadObject == null) {
            return;
        }

        /** 若bizType在黑名单上则直接return不上报  */
        int bizType = downloadObject.getDownloadConfig().type;
        // Blacklisted types return before any other check, so neither the ranges nor the online
        // switch can re-admit them; type 10 lies in 1..100 yet is dropped here.
        for (int i = 0; i < BizTypeBlacklist.blacklistTypes.length; i++) {
            if (BizTypeBlacklist.blacklistTypes[i] == bizType) {
                DebugLog.infoObject("black list biz type:" + bizType, "BizTypeManager");
                return;
            }
        }

        /** 若bizType在线上,则上报,否则直接return不上报  */
        boolean legalBizType = true;
        // The built-in ranges are 1..100, 1000..1100 and 2000..2100, all inclusive, plus the
        // single value -999; type 1050 passes without reading the switch, while 500 falls through
        // to it.
        if (!((bizType >= 1000 && bizType <= 1100)
                || (bizType >= 1 && bizType <= 100)
                || (bizType >= 2000 && bizType <= 2100)
                || (bizType == -999))) {
            legalBizType = false;
            String switchValue = QosSwitch.getSwitchValue("download_qos_type");
            DebugLog.infoObject("download qos type:" + switchValue, QosSwitch.switchLogTag);
            if (!TextUtils.isEmpty(switchValue)) {
                // With the switch value "500,600", type 500 matches the first entry and is
                // allowed; an empty switch value leaves the type rejected.
                for (String bt : switchValue.split(",")){
                    if (NumberUtils.parseInt(bt) == bizType){
                        legalBizType = true;
                        DebugLog.infoObject("hit online biztype:" + bizType, "BizTypeManager");
                        break;
                    }
                }
            }
        }

        if (!legalBizType) {
            DebugLog.infoObject("illegal biz type:" + bizType, "BizTypeManager");
            return;
        }


        Map<String, String> params = new HashMap<>();
        String fid = downloadObject.getId();
        int bizType2 = downloadObject.getDownloadConfig().type;
        params.put("fid", fid);
        params.put("fname", downloadObject.getFileName());
        params.put("fsz", String.valueOf(downloadObject.getFileSzie()));
        params.put("biz", String.valueOf(bizType2));
        params.put("dlt", String.valueOf(downloadObject.getDownWay()));
        params.put("stat", String.valueOf(stat));
        params.put("loginfo", "");
        params.put("rdnum", String.valueOf(downloadObject.getRedirectNum()));
        params.put("rdtm", String.valueOf(downloadObject.getRedirectTime()));
        params.put("ismn", downloadObject.isManual() ? "1" : "0");
        params.put("avgsp", String.valueOf(downloadObject.getAvgSpeed()));
        params.put("ishd", downloadObject.isHttpDns() ? "1" : "0");
        params.put("rctp", String.valueOf(downloadObject.getRecomType()));
        params.put("patch", downloadObject.isPatch() ? "1" : "0");
        // errinfo starts as the download URL and is replaced only for stat 3 and 6 below, so for
        // any other stat the URL is what gets reported.
        params.put("errinfo", downloadObject.getDownloadUrl());
        String pkg = "pkg";
        String sdkv = "sdkv";
        params.put(sdkv, "1.0");
        params.put("p1", "2_22_222");
        // Without an application context the pkg field is left out of the map entirely.
        if (QyContext.getAppContext() != null) {
            params.put(pkg, QyContext.getAppContext().getPackageName());
            DebugLog.infoArgs("FileDownloadQosPingback", sdkv + ":", "1.0", " pkg:", QyContext.getAppContext().getPackageName());
        }
        // Only stat 3 and 6 add the ec field; any other stat value sends no error code.
        switch (stat) {
            case 3:
                String errorInfo;
                // Error code 10000 reports the available size of each SD-card storage item instead
                // of the object's error info, giving text such as
                // "AvailableSize:123#AvailableSize:456#".
                if ("10000".equals(downloadObject.getErrorCode())) {
                    StringBuilder info = new StringBuilder();
                    try {
                        if (StorageCheckor.sdCardItems != null) {
                            // Iterates over a copy, so changes to StorageCheckor.sdCardItems
                            // during the loop do not affect this iteration.
                            List<StorageItem> list = new ArrayList<>(StorageCheckor.sdCardItems);
                            for (StorageItem t : list) {
                                info.append("AvailableSize:" + t.getAvailSizeSync() + "#");
                            }
                        } else {
                            info.append("sdcard items is null");
                        }
                        errorInfo = info.toString();
                    } catch (Exception e) {
                        // If reading the sizes fails, the exception message becomes errinfo
                        // instead.
                        errorInfo = e.getMessage();
                    }
                } else {
                    errorInfo = downloadObject.getErrorInfo();
                }
                params.put("ec", downloadObject.errorCode);
                params.put("errinfo", errorInfo);
                // Stat 3 also reports as rdip the IP that StringUtils extracts from the download
                // URL.
                params.put("rdip", StringUtils.getIpFromUrl(downloadObject.getDownloadUrl()));
                break;
            case 6:
                params.put("ec", downloadObject.errorCode);
                params.put("errinfo", downloadObject.getErrorInfo());
                break;
        }

        DebugLog.infoObject(params.toString(), "FileDownloadQosPingback");
        QosPingbackModel.obtain().t("11").ct("univdl").extra(params).setDelayTimeInMillis(30000).send();
    }
}
