/*
 * Sends flux-statistics pingbacks about player traffic for two kinds of events: user actions in
 * the player UI and actions of the native player. Each report method posts a job that builds a
 * POST pingback to the flux endpoint and sends it. The pingback is marked guaranteed and built
 * through delayPingback(10000L). Both jobs fill flow_type and traffic_params from the two static
 * helpers below. Both read the shared static PlayerTrafficHelper.adapter for operator data and
 * fall back to fixed values when it is null. Nothing is stored between calls, and every network
 * and traffic value is sampled when the job runs, not when the report method is called.
 */
package org.velreren.android.coreplayer.utils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.android.pingback.Pingback;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

import player2.PlayerTrafficHelper;

/**
 * 播放器流量工具类
 * 这个类只用于上报统计信息
 */
public class PlayerTrafficeTool {
    
    private static final String TAG = "PlayerTrafficeTool";
    
    /** 流量pingback的上报来源 */
    public static final String SRC_MODULE = "AndroidQYPlayer";
    
    public static final String PINGBACK_URL_FLUX = "http://msg.stats.example/v5/ypt/flux_manager?";
    
    public static final String ACTION_SETTING_NOTICE = "pl_setting"; //设置按钮上报
    public static final String ACTION_PLAY = "pl_continue_play"; //继续播放点击上报
    public static final String ACTION_NETWORK_LAYER_SHOW_WIFI = "pl_network_layer_wifi"; //用户在wifi下，收到没有流量通知层
    public static final String ACTION_NETWORK_LAYER_SHOW_MOBILE = "pl_network_layer_mobile"; //用户在移动网状态下，收到流量不足通知层
    public static final String ACTION_NETWORK_LAYER_SHOW_NO = "pl_network_layer_no"; //用户没有网络的时候，收到流量不足提示
    public static final String ACTION_NETWORK_CHANGE = "pl_network_change"; //网络发生变化上报
    public static final String ACTION_HOME_IN = "pl_home_in"; //activity is not foreground
    public static final String ACTION_HOME_OUT = "pl_home_out";//activity is foreground
    
    
    public static final String JNI_ACTION_WAKE_UP = "wakeup";
    public static final String JNI_ACTION_SET_FLOW_STATE = "set_flow_state:";
    public static final String JNI_ACTION_STARTLOAD = "startLoad";
    public static final String JNI_ACTION_STOPLOAD = "stopLoad";
    public static final String JNI_ACTION_PAUSE = "pause"; 
    public static final String JNI_ACTION_RESUME = "resume";
    public static final String JNI_ACTION_SLEEP = "sleep";
    
    /** 不在移动网络也不是无网络时上报的flow_type */
    public static final String FLOW_TYPE_NO = "0";
    
    /**
     * 用户交互事件流量统计
     * @param tvId 视频id
     * @param action 用户动作，例如：pl_setting
     */
    public static void deliverUserActionTrafficeStatistics(final String tvId,final String action){
        // The report is built inside the posted Runnable, so tvId and action must be final to be
        // captured. The trailing arguments 1, 0, "" and the tag are handed to JobManagerUtils
        // unchanged.
        JobManagerUtils.postRunnable(new Runnable() {

            @Override
            public void run() {
                // play_notice is always 1 and req_src always SRC_MODULE. flow_type and
                // traffic_params come from the helpers below, so a missing adapter reports -11 (on
                // mobile or no network) and -4 respectively.
                Pingback pingback = Pingback.delayPingback(10000L).initUrl(PINGBACK_URL_FLUX).usePostMethod()
                        .setGuaranteed(true).addParam("req_src", SRC_MODULE).addParam("play_notice", "1")
                        .addParam("action", action) 
                        .addParam("flow_type", getTrafficeDeliverFlowTyep()) //是否走流量
                        .addParam("traffic_params", PlayerTrafficeTool.getTrafficParamsForPlayer());
                        
                // The shared adapter is read once into a local, so the null check and the call use
                // the same reference even if the static field changes in between.
                IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
                if (adapter != null) {
                    pingback.addParam("operator", adapter.getOperatorPingbackValue());
                } else {
                    // Without an adapter the operator field is still sent, as an empty string, so
                    // the key is present in every report.
                    pingback.addParam("operator", "");
                }
                
                
                // is_traffic_left is the negation of isTrafficExhausted(): exhausted true is sent
                // as "false". tickcnt is the wall-clock time in milliseconds at the moment the job
                // runs.
                pingback.addParam("is_traffic_left", String.valueOf(!PlayerTrafficHelper.isTrafficExhausted()))
                        .addParam("pumav", PumaPlayer.GetMctoPlayerVersion())
                        .addParam("tvid", tvId)
                        .addParam("tickcnt", StringUtils.toStr(System.currentTimeMillis(), "")) //时间上报
                        .addParam("net_type", NetworkUtils.getNetWorkType(PlayerGlobalStatus.playerGlobalContext));
                        
                pingback.send();
            }
        }, 1, 0, "", "PlayerTrafficeTool");
    }
    
    
    /**
     * jni交互事件流量统计
     * @param tvId 视频id
     * @param jniAction jni动作，上报时作为jni_act
     */
    public static void deliverJniActionTrafficeStatistics(final String tvId,final String jniAction){
        // Same shape as the user-action report, but the native action goes into jni_act instead of
        // action, and pumav is added before the operator field.
        JobManagerUtils.postRunnable(new Runnable() {

            @Override
            public void run() {
                // Every '&' is stripped from the action before sending, e.g. "a&b" becomes "ab".
                // jniAction must be non-null, or the job throws NullPointerException here.
                String tem = jniAction.replace("&", "");//去掉所有&字符
                
                Pingback pingback = Pingback.delayPingback(10000L).initUrl(PINGBACK_URL_FLUX).usePostMethod()
                        .setGuaranteed(true).addParam("req_src", SRC_MODULE)
                        .addParam("play_notice", "1")
                        .addParam("jni_act", tem)
                        .addParam("flow_type", getTrafficeDeliverFlowTyep()) //是否走流量
                        .addParam("pumav", PumaPlayer.GetMctoPlayerVersion())
                        .addParam("traffic_params", PlayerTrafficeTool.getTrafficParamsForPlayer());

                IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
                if (adapter != null) {
                    pingback.addParam("operator", adapter.getOperatorPingbackValue());
                } else {
                    pingback.addParam("operator", "");
                }
                
                
                pingback.addParam("is_traffic_left",  String.valueOf(!PlayerTrafficHelper.isTrafficExhausted()))
                        .addParam("tvid", tvId)
                        .addParam("tickcnt", StringUtils.toStr(System.currentTimeMillis(), ""))
                        .addParam("net_type", NetworkUtils.getNetWorkType(PlayerGlobalStatus.playerGlobalContext));
                        
                pingback.send();
            }
        }, 1, 0, "", "PlayerTrafficeTool");
    }
    
    /**
     * 获取上报用的流量类型：移动网络或无网络时由流量适配器给出（无适配器时为-11），其他情况为FLOW_TYPE_NO
     */
    public static String getTrafficeDeliverFlowTyep() {
        String value;
        // Mobile and no-network states both use the adapter's traffic type, or -11 when there is
        // no adapter. Any other network state reports FLOW_TYPE_NO.
        if (NetworkUtils.isMobileNetWork(PlayerGlobalStatus.playerGlobalContext) || NetworkUtils.isOffNetWork(PlayerGlobalStatus.playerGlobalContext)) {
            IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
            value = null != adapter ? adapter.getDeliverTrafficType() : "-11";
        } else {
            value = FLOW_TYPE_NO;
        }
        return value;
    }
    
    /**
     * 获取播放器的流量参数，没有流量适配器时返回"-4"
     */
    public static String getTrafficParamsForPlayer() {
        String result = null;
        String currentProcessName = QyContext.getCurrentProcessName(PlayerGlobalStatus.playerGlobalContext);
        // The two branches differ only in the boolean passed to the adapter. It is true when the
        // current process counts as the plugin process for this package, false otherwise. Both
        // branches return -4 when the adapter is null.
        if (QyContext.isPluginProcess(currentProcessName, PlayerGlobalStatus.playerGlobalContext
                .getPackageName())) {
            IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
            result = null != adapter ? adapter.getTrafficParamsForPlayer(true) : "-4";
        } else {
            IPlayerTraffic adapter = PlayerTrafficHelper.adapter;
            result = null != adapter ? adapter.getTrafficParamsForPlayer(false) : "-4";
        }
        return result;
    }
}
