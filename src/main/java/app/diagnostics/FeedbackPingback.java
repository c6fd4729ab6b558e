/*
 * Holds static diagnostic helpers that share no state. sendFeedbackPingback gathers user, client,
 * device and network values into one map and sends it as a QoS pingback. isContextReady reports
 * whether the application context and its network info can be read. openDoctorActivity starts an
 * activity, named by class string, inside the app's own package. The handle method required by
 * BizJumpHandler does nothing.
 */
package app.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velreren.baselib.utils.device.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import debug.DebugLog;
import network2.NetworkTypeUtils;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.context.QyContext;
import app.passport.util.PBUtil;

public final class FeedbackPingback implements BizJumpHandler{
    public static Context appContext;
    public static String pendingMessage;

    /**
     * The four arguments fill only their own diy_ keys. Every other key is either a fixed value or
     * read at call time from QyContext, PBUtil, DeviceUtil, NetworkTypeUtils or Build.
     */
    public static void sendFeedbackPingback(String addTime, String bizStatus, String errCode, String errInfo) {
        HashMap hashMap = new HashMap();
        hashMap.put("p1", "2_22_222");
        hashMap.put("pu", PBUtil.getUserId4());
        hashMap.put("u", QyContext.getQiyiId(QyContext.getAppContext()));
        hashMap.put("v", QyContext.getClientVersion(QyContext.getAppContext()));
        hashMap.put("de", QyContext.getSid(QyContext.getAppContext()));
        // The send time is the current epoch milliseconds written as a decimal string.
        hashMap.put("stime", System.currentTimeMillis() + "");
        hashMap.put("mkey", QyContext.getAppChannelKey());
        String model = DeviceUtil.getMobileModel();
        // The model is reassigned only when encoding succeeds, so on failure the raw model string
        // is sent unchanged.
        try {
            model = URLEncoder.encode(model, "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.infoObject(e, "PINGBACK_QOS");
        }
        hashMap.put("model", model);
        hashMap.put("ntwk", NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext()));
        hashMap.put("osv", Build.VERSION.RELEASE);
        // Fields this feedback event does not use are still sent, as empty strings.
        hashMap.put("diy_termid", "");
        hashMap.put("diy_aid", "40");
        hashMap.put("diy_tvid", "");
        hashMap.put("diy_album_name", "");
        hashMap.put("diy_video_name", "");
        hashMap.put("diy_playtime", "");
        hashMap.put("diy_addtime", addTime);
        hashMap.put("diy_biz_type", "feedbacks");
        hashMap.put("diy_biz_subtype", "");
        hashMap.put("diy_biz_status", bizStatus);
        hashMap.put("diy_errcode", errCode);
        hashMap.put("diy_errinfo", errInfo);
        // setGuarantee(true) is set on the same builder chain before send(), after the map is
        // attached with extra.
        QosPingbackModel.obtain().t("9").ct("cloud").extra(hashMap).setGuarantee(true).send();
    }

    /**
     * Returns true only when the application context is non-null and NetworkTypeUtils returns
     * non-null network info for it.
     */
    public static boolean isContextReady() {
        return (QyContext.getAppContext() == null || NetworkTypeUtils.getNetworkInfo(QyContext.getAppContext(), false) == null) ? false : true;
    }

    public static void openDoctorActivity(String instanceId) {
        // The activity is chosen by explicit package and class name. instanceId is the only extra
        // passed to it.
        Intent intent = new Intent();
        intent.setClassName(QyContext.getAppContext().getPackageName(), "com.iqiyi.videoview.debug.DoctorActivity");
        intent.putExtra("instanceId", instanceId);
        intent.setFlags(268435456);
        QyContext.getAppContext().startActivity(intent);
    }

    @Override
    public void handle(Context context, HashMap map) {

    }
}
