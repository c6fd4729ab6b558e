/*
 * Builds and sends share-quality and cloud-share pingbacks, and reads audio-authorization blocks
 * out of live-play JSON. reportShare turns a ShareBean plus app, device and network details into a
 * string map and sends it as a QoS pingback of category share. reportShareWithBlock prepares a
 * bean and a result code, then calls reportShare. reportCloud sends a similar map with
 * cloud-specific fields. isThrottled keeps the last event in static fields across calls, and as a
 * Parser an instance turns a response string into a ConversationList.
 */
package app.zaldaza;

import android.content.Context;
import android.os.Build;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioAuth;
import com.iqiyi.video.qyplayersdk.player.data.model.IQHimeroAudioAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.debug.EvvolioLog;
import app.im.http2.ResultParser;
import app.elvero.ElveRoUtils;
import com.iqiyi.hcim.entity.ConversationList;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.ShareHelper;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.context.QyContext;
import player2.Parser;

public final class ShareReporter implements Parser, ResultParser {
    /**
     * lastEventTime and lastEventType hold the previous isThrottled call's timestamp and type;
     * being static, they are shared by every caller, and the time starts at 0 so the first check
     * never throttles.
     */
    public static long lastEventTime = 0;
    public static int lastEventType = 1;
    public static String lastSession = null;
    public static String lastUrl = null;
    public static boolean primaryFlag = false;
    public static boolean secondaryFlag = false;

    public static void reportShare(ShareBean share, String bizType, String sceneType, String datefrom) {
        // A null bean becomes an empty ShareBean, so the fields below fall back to defaults and
        // the pingback is still sent.
        if (share == null) {
            share = new ShareBean();
        }
        Map<String, String> extra = new HashMap<>();
        String stringExtra;
        // Maps the numeric share type to a label, e.g. 3 gives image and 0 gives video; any type
        // outside 0 to 6 is sent as an empty string.
        switch (share.getShareType()) {
            case 1:
                stringExtra = "h5";
                break;
            case 2:
                stringExtra = "text";
                break;
            case 3:
                stringExtra = "image";
                break;
            case 4:
                stringExtra = "gif";
                break;
            case 5:
                stringExtra = "mini_app";
                break;
            case 6:
                stringExtra = "file";
                break;
            case 0:
                stringExtra = "video";
                break;
            default:
                stringExtra = "";
                break;
        }
        extra.put("diy_shr_biz", stringExtra);
        extra.put("diy_shr_type", datefrom);
        extra.put("diy_shr_event", bizType);
        extra.put("diy_shr_result", sceneType);
        // From here datefrom holds bundle values; its argument was already stored under
        // diy_shr_type, so that put must stay above this point. Without a share bundle both bundle
        // fields are sent as -1.
        if (share.getShareBundle() == null) {
            datefrom = "-1";
        } else {
            datefrom = share.getShareBundle().getString("share_data_from_source", "-1");
        }
        extra.put("diy_shr_datafrom", datefrom);
        if (share.getShareBundle() == null) {
            datefrom = "-1";
        } else {
            datefrom = share.getShareBundle().getString("KEY_INIT_TO_SHARE_TIME", "-1");
        }
        extra.put("diy_shr_clicktime", datefrom);
        String rpage = ShareHelper.resolveRpage(share);
        if (rpage.startsWith("http://") || rpage.startsWith("https://")) {
            if (!StringUtils.isEmpty(share.getUrl())) {
                rpage = "webview";
            }
        }
        extra.put("rpage", rpage);
        // The block is resolved from the final rpage, so it has to come after the webview
        // substitution.
        extra.put("block", ShareHelper.resolveBlock(rpage, share));
        String url = share.getUrl();
        // The share URL is sent percent-encoded; an empty URL, or the checked exception that the
        // always-available UTF-8 charset does not raise, leaves purl empty.
        if (!StringUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                url = "";
            }
        } else {
            url = "";
        }
        extra.put("purl", url);
        extra.put("diy_qpid", share.getR());
        extra.put("diy_cid", share.getC1());
        // The bean's own context is preferred over the application context; if both are null the
        // package name is sent as empty.
        Context context = share.context;
        if (context == null) {
            context = QyContext.getAppContext();
        }
        extra.put("diy_app_pkg", context != null ? context.getPackageName() : "");
        extra.put("diy_sdk_v", "12.9.5");
        extra.put("p1", "2_22_222");
        extra.put("u", QyContext.getQiyiId(context));
        String hv = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(hv)) {
            extra.put("v", hv);
        } else {
            extra.put("v", QyContext.getClientVersion(context));
        }
        extra.put("de", QyContext.getSid(context));
        extra.put("stime", String.valueOf(System.currentTimeMillis()));
        extra.put("mkey", QyContext.getAppChannelKey());
        extra.put("model", ElveRoUtils.getEncodedDeviceId());
        extra.put("ntwk", NetworkTypeUtils.getNetworkTypeCode(context));
        extra.put("osv", Build.VERSION.RELEASE);
        DebugLog.infoArgs("ShareQualityDeliver ", "deliveToQos", "pingback send" + extra);
        // Sent as a QoS pingback with t 9 and ct share; reportCloud uses the same t with ct cloud.
        QosPingbackModel.obtain().t("9").ct("share").extra(extra).send();
    }

    // True when the same event type repeats within throttleMs of the previous one.
    public static boolean isThrottled(int eventType, long throttleMs) {
        // Worked case with throttleMs 500: a type 2 event at time 1000 and another type 2 at 1300
        // give delta 300 and return true, while a type 3 event at 1300 returns false.
        long now = System.currentTimeMillis();
        long prevTime = lastEventTime;
        long delta = now - prevTime;
        int prevType = lastEventType;
        // Time and type are stored on every call, throttled or not, so identical events 300 ms
        // apart keep returning true because each call restarts the window.
        lastEventTime = now;
        lastEventType = eventType;
        // prevTime > 0 lets the very first call through, and delta > 0 lets through calls in the
        // same millisecond or after the clock moved back.
        return prevType == eventType && prevTime > 0 && delta > 0 && delta < throttleMs;
    }

    /**
     * Reads data.ctl.am; if any of those three levels is missing or not an object the result is
     * null, not an empty AudioAuth. Absent numbers come back as 0 from optInt.
     */
    public static AudioAuth parseAudioAuth(JSONObject liveData) {
        JSONObject dataObj = liveData.optJSONObject("data");
        if (dataObj == null) {
            return null;
        }
        JSONObject ctlObj = dataObj.optJSONObject("ctl");
        if (ctlObj == null) {
            return null;
        }
        JSONObject amObj = ctlObj.optJSONObject("am");
        if (amObj == null) {
            return null;
        }
        AudioAuth audioAuth = new AudioAuth();
        audioAuth.setTime(amObj.optInt("t"));
        audioAuth.setAuthInfo(amObj.optInt("a"));
        audioAuth.setVersion(amObj.optInt("e"));
        audioAuth.setUts(parseIntArray("ut", amObj));
        audioAuth.setVuts(parseIntArray("vut", amObj));
        audioAuth.setUrl(amObj.optString("url"));
        return audioAuth;
    }

    /**
     * Copies a JSON array into an int array of the same length; non-numeric entries become 0, so
     * [7, "x", 9] gives {7, 0, 9}. Returns null when the key is absent or not an array.
     */
    public static int[] parseIntArray(String key, JSONObject jsonObject) {
        JSONArray jSONArray = jsonObject.optJSONArray(key);
        if (jSONArray != null) {
            int[] arr = new int[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); i++) {
                arr[i] = jSONArray.optInt(i);
            }
            return arr;
        }
        return null;
    }

    /**
     * Same data.ctl path as parseAudioAuth but reads aoe; s defaults to -1 rather than 0, so an
     * absent s differs from a sent 0.
     */
    public static IQHimeroAudioAuth parseHimeroAudioAuth(JSONObject liveData) {
        JSONObject dataObj = liveData.optJSONObject("data");
        if (dataObj == null) {
            return null;
        }
        JSONObject ctlObj = dataObj.optJSONObject("ctl");
        if (ctlObj == null) {
            return null;
        }
        JSONObject aoe = ctlObj.optJSONObject("aoe");
        if (aoe == null) {
            return null;
        }
        IQHimeroAudioAuth audioAuth = new IQHimeroAudioAuth();
        audioAuth.setS(aoe.optInt("s", -1));
        audioAuth.setTime(aoe.optInt("t"));
        audioAuth.setTimeUnit(aoe.optInt("tt"));
        audioAuth.setCtype(aoe.optInt("ctype"));
        audioAuth.setVut(parseIntArray("vut", aoe));
        return audioAuth;
    }

    public static void reportShareWithBlock(ShareBean recVShard, int result, String bizType, String blockpage) {
        // Result codes are remapped: 2 becomes 0, 1 stays 1, 3 becomes 2 and anything else is
        // empty. reportShare then receives event 30, with resultType as diy_shr_result and bizType
        // as diy_shr_type.
        String resultType = result == 2 ? "0" : result == 1 ? "1" : result == 3 ? "2" : "";
        ShareBean shareBean = recVShard == null ? new ShareBean() : recVShard;
        if (recVShard == null) {
            shareBean.setRpage("");
        }
        if (!StringUtils.isEmpty(blockpage)) {
            try {
                blockpage = URLEncoder.encode(blockpage, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                blockpage = "";
            }
        } else {
            blockpage = "";
        }
        // The 255 cap applies to the encoded text, so a 300-character encoded value keeps its
        // first 255 characters.
        if (blockpage.length() > 255) {
            blockpage = blockpage.substring(0, 255);
        }
        // The encoded block is set on the bean only around the reportShare call and the earlier
        // value is put back, so a caller's bean keeps its own block.
        String oriBlock = shareBean.getBlock();
        shareBean.setBlock(blockpage);
        reportShare(shareBean, "30", resultType, bizType);
        shareBean.setBlock(oriBlock);
    }

    /**
     * Takes every context-dependent value from the application context; diy_biz_type is fixed to
     * share_data, type goes to diy_biz_subtype and bizType to diy_biz_status.
     */
    public static void reportCloud(String tvId, String aid, String type, String addTime, String bizType, String errorCode, String errorInfo) {
        Map<String, String> extra = new HashMap();
        extra.put("p1", "2_22_222");
        extra.put("pu", ShareHelper.getPassportApi().getUserId());
        extra.put("u", QyContext.getQiyiId(QyContext.getAppContext()));
        String hv = QyContext.getHuiduVersion();
        if (!StringUtils.isEmpty(hv)) {
            extra.put("v", hv);
        } else {
            extra.put("v", QyContext.getClientVersion(QyContext.getAppContext()));
        }
        extra.put("de", QyContext.getSid(QyContext.getAppContext()));
        extra.put("stime", String.valueOf(System.currentTimeMillis()));
        extra.put("mkey", QyContext.getAppChannelKey());
        extra.put("model", ElveRoUtils.getEncodedDeviceId());
        extra.put("ntwk", NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext()));
        extra.put("osv", Build.VERSION.RELEASE);
        extra.put("diy_aid", aid);
        extra.put("diy_tvid", tvId);
        extra.put("diy_addtime", addTime);
        extra.put("diy_biz_type", "share_data");
        extra.put("diy_biz_subtype", type);
        extra.put("diy_biz_status", bizType);
        extra.put("diy_errcode", errorCode);
        extra.put("diy_errinfo", errorInfo);
        QosPingbackModel.obtain().t("9").ct("cloud").extra(extra).setGuarantee(true).send();
    }

    @Override
    public Object parse(String content) {
        // Any failure building the JSONObject or the ConversationList is logged and turned into
        // null, which callers must handle.
        try {
            return ConversationList.parse(new JSONObject(content));
        } catch (Exception e) {
            EvvolioLog.error("HistoryServiceImple conversationSync, parse error: " + e.getMessage());
            return null;
        }
    }
}
