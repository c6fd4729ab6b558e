/*
 * Routes a tap on a media platform message to its destination. handleJump reads the message's jump
 * info and switches on its biz id to open a feed detail, circle task page, appeal, web view,
 * payment or business route, VIP page, half-screen video, circle page, plugin route, avatar
 * decoration page, generic route JSON or wallet. A missing jump and unknown ids show an
 * invalid-link toast. Some ids cast the held context to Activity, so those ids require an
 * Activity.
 */
package im.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.qyim.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.player.exbean.PlayerExBean;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

import app.zaldaza.ExceptionUtils2;
import app.circle.CircleNavigator;
import app.debug.EvvolioLog;
import app.paopao.BizRouter;
import app.paopao.PaopaoRouter;
import toast.ToastUtils2;

public final class MediaPlatformJumpHandler {
    public final Context context;

    public MediaPlatformJumpHandler(Context context2) {
        this.context = context2;
    }

    /**
     * Parses a decimal long and returns -1 for null, empty or unparsable input. For example, "123"
     * gives 123, while "12a" is logged and gives -1. Callers treat -1 as missing, so a real id of
     * -1 cannot be told apart.
     */
    public static long parseLongOrDefault(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                return Long.parseLong(str);
            } catch (NumberFormatException e) {
                EvvolioLog.errorVarargs("MediaPlatformMessageUtil", "parse long fail : ", str);
            }
        }
        return -1;
    }

    /**
     * Each branch returns right after acting. When validation fails, most branches show a toast,
     * but some only log or return silently.
     */
    public final void handleJump(MediaPlatformMessageEntity mediaPlatformMessageEntity) {
        MediaPlatformMessageEntity.Info.Jump jump = mediaPlatformMessageEntity.getInfo().getJump();
        Context context2 = this.context;
        if (jump == null) {
            ToastUtils2.makeToast(context2, "无效的跳转链接", 0);
            return;
        }
        EvvolioLog.debugWithTag("MediaPlatformMessageUtil", "jump.getBiz_id() = " + jump.getBizId());
        switch (jump.getBizId()) {
            case 2:
                // Both the feed id and the circle id must parse. If either is -1, the method
                // returns with no toast. Only the feed id is used to navigate.
                long parseLongOrDefault = parseLongOrDefault(jump.getFeedId());
                long parseLongOrDefault2 = parseLongOrDefault(jump.getCircleId());
                int circleType = jump.getCircleType();
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", "JUMP_FEED_DETAIL feedId ", parseLongOrDefault, " circleId ", parseLongOrDefault2, " starId ", -1L, " starName ", "圈子");
                if (!(parseLongOrDefault == -1 || parseLongOrDefault2 == -1 || TextUtils.isEmpty("圈子"))) {
                    // Network type 0 blocks the jump and shows the network-failure toast.
                    if (UrlParamHelper.getNetworkType(context2) == 0) {
                        ToastUtils2.makeToast(context2, context2.getString(R.string.im_network_fail_toast_tips), 0);
                        return;
                    }
                    // Any exception from opening the feed detail is caught and turned into an
                    // error toast.
                    try {
                        PaopaoRouter.openFeedDetail(parseLongOrDefault);
                        return;
                    } catch (Exception e) {
                        ToastUtils2.makeToast(context2, "无效的粉丝泡泡圈", 0);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // The circle id is read again from the entity rather than from the local jump. The
                // id must be numeric, because Long.parseLong is used; for example, "42" becomes
                // wallId 42.
                if (!TextUtils.isEmpty(mediaPlatformMessageEntity.getInfo().getJump().getCircleId())) {
                    long parseLong = Long.parseLong(mediaPlatformMessageEntity.getInfo().getJump().getCircleId());
                    int circleType2 = mediaPlatformMessageEntity.getInfo().getJump().getCircleType();
                    String circleName = mediaPlatformMessageEntity.getInfo().getJump().getCircleName();
                    EvvolioLog.debugVarargs("MediaPlatformMessageUtil", "JUMP_CIRCLE_TASK, circleid ", parseLong, " circleType ", circleType2, " circleName ", circleName);
                    // This branch requires an Activity, because startForResult takes one.
                    Activity activity = (Activity) context2;
                    Bundle bundle = new Bundle();
                    bundle.putLong("wallId", parseLong);
                    bundle.putInt("wallType", 0);
                    bundle.putString("wallName", circleName);
                    // The page props go inside an outer Bundle under the key "props". The wall
                    // type is fixed at 0, and fromWhichPage and the request code are both -1.
                    bundle.putInt("fromWhichPage", -1);
                    bundle.putString("pageName", "PaopaoFansLevelTaskV2");
                    QYIntent qYIntent = new QYIntent("iqiyi://router/paopao/rn_base");
                    qYIntent.setRequestCode(-1);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBundle("props", bundle);
                    qYIntent.setExtras(bundle2);
                    ActivityRouter.getInstance().startForResult(activity, qYIntent, null);
                    return;
                }
                // An empty circle id is logged and shows an error toast.
                EvvolioLog.errorWithTag("MediaPlatformMessageUtil", "fail to get circleid ");
                ToastUtils2.makeToast(context2, "无效的粉丝泡泡圈", 0);
                return;
            case 4:
                // The raw JSON parameter string is passed to AppealJumpUtil, which sends the
                // request and shows the dialog or toast. Empty params show the appeal-failed toast
                // instead.
                if (!TextUtils.isEmpty(jump.getBizParams())) {
                    AppealJumpUtil.startAppeal(context2, jump.getBizParams());
                    return;
                }
                EvvolioLog.errorWithTag("MediaPlatformMessageUtil", "fail to get params ");
                ToastUtils2.makeToast(context2, context2.getResources().getString(R.string.im_appeal_result_fail), 0);
                return;
            case 5:
            // Ids 5 and 10 share this branch and log the same value 10. The URL opens in the
            // common web view with automatic parameters disabled.
            case 10:
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", 10, "： 跳到H5");
                WebViewConfiguration build = new WebViewConfiguration.Builder().setUseOldJavaScriptOrScheme(false).setDisableAutoAddParams(true).setLoadUrl(jump.getUrl()).build();
                QYIntent qYIntent2 = new QYIntent("iqiyi://router/common_webview");
                qYIntent2.withParams("CONFIGURATION", build);
                ActivityRouter.getInstance().start(context2, qYIntent2);
                ((Activity) context2).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                return;
            case 6:
                // A non-empty Android route JSON takes priority. Without one, a fixed registry
                // JSON opens the payment plugin's VIP cashier with fixed statistics fields s2, s3
                // and s4.
                if (!TextUtils.isEmpty(jump.getAndroid())) {
                    BizRouter.routeBizJson(context2, jump.getAndroid());
                    return;
                }
                ActivityRouter.getInstance().start(context2, new RegistryJsonBuilder(101, 1).bizPlugin("qiyipay").addBizParams("vipCashierType", "vip").addBizStatistics("s2", "msg_home").addBizStatistics("s3", "vip_service_tips").addBizStatistics("s4", "qiyue_interact_rseat").build());
                return;
            case 7:
                // If the qypage module is absent, the method returns without any message. The same
                // holds for id 8.
                IQYPageApi iQYPageApi = ModuleManager.getModule("qypage", IQYPageApi.class);
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", 7, "： 跳到会员俱乐部 ,module1: ", iQYPageApi);
                if (iQYPageApi != null) {
                    iQYPageApi.toVIPClubPage(context2);
                    return;
                }
                return;
            case 8:
                IQYPageApi iQYPageApi2 = ModuleManager.getModule("qypage", IQYPageApi.class);
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", 8, "： 跳到会员频道 ,module2: " + iQYPageApi2);
                if (iQYPageApi2 != null) {
                    iQYPageApi2.toVIPRecommendPage(context2);
                    return;
                }
                return;
            case 9:
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", 9, "： 跳到视频半屏播放");
                // Builds player extras with fromType 52 and an empty fromSubType. If that throws,
                // the error is reported and a toast shown, but the player request below is still
                // sent with whatever the JSON holds.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("fromType", 52);
                    jSONObject.put("fromSubType", "");
                } catch (JSONException e2) {
                    ExceptionUtils2.reportException(e2);
                    ToastUtils2.makeToast(context2, "无效的播放视频", 0);
                }
                ICommunication playerModule = org.velreren.video.module.icommunication.ModuleManager.getInstance().getPlayerModule();
                // Action code 105 is passed to PlayerExBean.obtain. The album, tv and playlist ids
                // are copied straight from the jump.
                PlayerExBean playerExBean = PlayerExBean.obtain(105, context2, jSONObject.toString());
                playerExBean.aid = jump.getAlbumid();
                playerExBean.tvid = jump.getTvid();
                playerExBean.plist_id = jump.getSubjectid();
                playerModule.sendDataToModule(playerExBean);
                return;
            case 11:
                // The circle id must be numeric, because Long.parseLong is used directly. Circle
                // types 0 through 6 open the circle; any other type shows an invalid-type toast.
                long parseLong2 = Long.parseLong(jump.getCircleId());
                int circleType3 = jump.getCircleType();
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", "JUMP_CIRCLE: jump to circle, circleid ", parseLong2, " circleType ", circleType3);
                switch (circleType3) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        CircleNavigator.openCircleWithId(circleType3, parseLong2);
                        return;
                    default:
                        ToastUtils2.makeToast(context2, "无效的圈子类型", 0);
                        return;
                }
            case 13:
                // Builds a registry JSON with biz_id "1" and a fixed plugin. JSONTokener.nextValue
                // keeps an object string such as {"a":1} as a nested object rather than a quoted
                // string. Null params become JSON null, and malformed params show an invalid-link
                // toast.
                String bizParams = jump.getBizParams();
                try {
                    JSONObject registryJson = new JSONObject();
                    registryJson.put("biz_id", "1");
                    registryJson.put("biz_plugin", "com.iqiyi.imall");
                    registryJson.put("biz_params", bizParams == null ? JSONObject.NULL : new JSONTokener(bizParams).nextValue());
                    ActivityRouter.getInstance().start(context2, registryJson.toString());
                } catch (JSONException e3) {
                    EvvolioLog.errorWithTag("MediaPlatformMessageUtil", "fail to get params ");
                    ToastUtils2.makeToast(context2, "无效的跳转链接", 0);
                }
                return;
            case 14:
                // The avatar decoration page needs a parsable circle id. A result of -1 is only
                // logged, with no toast.
                long parseLongOrDefault3 = parseLongOrDefault(jump.getCircleId());
                EvvolioLog.debugVarargs("MediaPlatformMessageUtil", 14, "： 跳到头像装扮页", "circleId = ", parseLongOrDefault3);
                if (parseLongOrDefault3 != -1) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("pageName", "PaopaoHeadPendant");
                    bundle3.putLong("wallId", parseLongOrDefault3);
                    QYIntent qYIntent3 = new QYIntent("iqiyi://router/paopao/rn_base");
                    Bundle bundle4 = new Bundle();
                    bundle4.putBundle("props", bundle3);
                    qYIntent3.setExtras(bundle4);
                    ActivityRouter.getInstance().start(context2, qYIntent3);
                    return;
                }
                // Nothing is shown to the user here; the invalid-circle text goes only to the
                // error log.
                EvvolioLog.errorWithTag("MediaPlatformMessageUtil", "无效的粉丝泡泡圈");
                return;
            case 15:
                // The jump JSON is handed to BizRouter as is.
                BizRouter.routeBizJson(context2, jump.getJumpJson());
                return;
            case 16:
                EvvolioLog.info("MediaPlatformMessageUtil", "JUMP_MY_WALLET");
                // Starts the wallet entrance through an explicit component in this app's own
                // package, with no extras.
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(context2.getPackageName(), "org.velreren.android.qywallet.QYWalletEntranceActivity"));
                context2.startActivity(intent2);
                return;
            default:
                ToastUtils2.makeToast(context2, "无效的跳转链接", 0);
                return;
        }
    }
}
