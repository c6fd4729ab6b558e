/*
 * Static network helpers: a formatted debug log, a fetch that builds a signed request for video
 * info and parses the JSON data into a ContentEntity, a lookup of the active available
 * NetworkInfo, and two classifiers built on that lookup. getNetworkType maps Wi-Fi and mobile
 * subtypes to string codes, and isWifi treats Wi-Fi and Ethernet alike; both return their empty
 * result when the lookup yields null.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.sampler.DeviceInfo;
import app.debug.EvvolioLog;
import app.jsonresponse.ApiResult;
import app.net4.TextFetcher;
import app.privacy.DeviceIdentity;
import entity.ContentEntity;
import paopao.url.PaopaoUrlBuilder;

/**
 * NetworkUtils2
 * 设计目标:
 * - 提供网络状态/网络类型识别/短视频信息拉取等工具能力
 * 
 * 调用目标:
 * - getActiveNetworkInfo2()/getNetworkType()/isWifi()/fetchSightInfo()
 * 
 * 行为功能:
 * - 读取 ConnectivityManager 信息并归类
 */
public final class NetworkUtils2 {

    // 日志入口，记录诊断信息。
    public static void logDebug(String tag, String template, Object value) {
        // Formats with the single value; the log tag becomes "TransportRuntime." plus tag.
        String line = String.format(template, value);
        String full = "TransportRuntime.".concat(tag);
        Log.d(full, line);
    }

    // 拉取短视频信息：
    // - 按 videoId/source 构造请求地址并拉取响应
    // - 成功时解析成 ContentEntity，否则返回 null
    public static ContentEntity fetchSightInfo(int sightId, String tag) {
        // 构造请求参数
        Bundle params = new Bundle();
        // The string argument becomes videoId and the numeric id becomes source.
        params.putString("videoId", tag);
        params.putString("source", String.valueOf(sightId));
        String url = PaopaoUrlBuilder.buildSignedUrl(params, "http://community.example/apis/e/feed/video/videomsg.action");

        EvvolioLog.infoVarargs(HTTP_FLAG, "fetchSightInfo, URL: ", url);
        String response = TextFetcher.fetchText(url);
        EvvolioLog.infoVarargs(HTTP_FLAG, "fetchSightInfo, RES: ", response);
        ApiResult resultEntity = new ApiResult(response);
        // Stays null unless ApiResult reports success.
        ContentEntity video = null;
        if (resultEntity.isSuccess()) {
            // response完成解析
            video = new ContentEntity();
            // Raw data is stored on the entity before parsing, so a JSON error still returns it,
            // with unparsed fields left at their defaults.
            String data = video.text = resultEntity.data;
            try {
                JSONObject object = new JSONObject(data);
                // Missing keys give "" for the string fields and -1 for publishStatus, auditStatus
                // and uid.
                video.title = object.optString("qipuId");
                video.kind = object.optInt("publishStatus", -1);
                video.status = object.optInt("auditStatus", -1);
                video.time = object.optLong("uid", -1L);
                video.subtitle = object.optString("videoUrl");
                video.url = object.optString("coverUrl");
                object.optString("videoMeta");
            } catch (JSONException e) {
                EvvolioLog.errorVarargs("MessageParser", "parseSightInfo error ", e);
            }
        }
        return video;
    }

    // 获取当前网络信息：
    // - 通过 ConnectivityManager 查询当前可用网络信息
    // - 出现异常时返回空
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo networkInfo = null;
        try {
            // Any exception, such as one from a null context, is swallowed and yields null.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm.getActiveNetworkInfo();
            // A network that is present but not available counts as none.
            if (active != null && active.isAvailable()) {
                networkInfo = active;
            }
        } catch (Exception e) {
            // 异常时安全处理返回空。
        }
        return networkInfo;
    }

    // 网络类型映射：
    // - WIFI 直接返回 "1"
    // - 移动数据按制式映射到编码字符串
    // - 未知制式返回 "-1"，其他网络返回 ""
    public static String getNetworkType(Context context) {
        if (context == null) { return ""; }
        // 机型 m201_512m 直接按 WIFI 处理
        String str = DeviceInfo.getModel();
        // This model is reported as Wi-Fi without querying connectivity.
        if ("m201_512m".equals(str)) { return "1"; }
        NetworkInfo ni = getActiveNetworkInfo2(context);
        if (ni == null) {
            return "";
        }
        // Networks that are neither Wi-Fi nor mobile, such as Ethernet, keep this empty code.
        String networkType = "";
        // 转换为约定的网络类型编码
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "1";
        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = DeviceIdentity.getMobileNetworkType(context);
            // The subtype from DeviceIdentity is mapped to codes; e.g. LTE (13) gives "14", NR
            // (20) gives "15", and an unlisted subtype gives "-1".
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkType = "2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkType = "3";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkType = "4";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkType = "8";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkType = "9";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkType = "10";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkType = "11";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkType = "5";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkType = "6";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkType = "7";
                    break;
                case 13:// NETWORK_TYPE_LTE:
                    networkType = "14";
                    break;
                case 15: // NETWORK_TYPE_HSPAP
                    networkType = "12";
                    break;
                case 20: // NETWORK_TYPE_NR
                    networkType = "15";
                    break;
                default:
                    networkType = "-1";
                    break;
            }
        }
        return networkType;
    }

    // 是否 Wi‑Fi 网络：
    // - 基于 NetworkInfo.getType() 比较 WIFI/以太网 标识
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info == null) {
            return false;
        }
        int type = info.getType();
        // Unlike getNetworkType, Ethernet counts here, so isWifi can be true while getNetworkType
        // returns "".
        return ConnectivityManager.TYPE_WIFI == type || ConnectivityManager.TYPE_ETHERNET == type;
    }

    // const
    private static final String HTTP_FLAG = "SightHttpHelper";
}
