package app.im.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.callback.ReportSender;
import app.card.rules.EventBusRowFactory;
import app.component.BaseDao;
import app.contacts.RosterDao;
import app.contacts.SessionDao;
import app.db.DatabaseHelper;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ParsedResult;
import app.message2.MessagePacket;
import app.sign.FeigeUrlBuilder;
import app.tables.CircleTable;
import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.webcontainer.model.WebEntranceCons;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import entity.MsgTopDisturbStatusEntity;
import im.http.HideSwitchResponseListener;
import im.http.IMHttpHelper;
import im.http.RawJsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.net.Request;

public final class PrivateSessionManager {
    public static volatile PrivateSessionManager instance;

    public static PrivateSessionManager getInstance() {
        if (instance == null) {
            synchronized (PrivateSessionManager.class) {
                if (instance == null) {
                    instance = new PrivateSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param jumpUrl 网页地址
     */
    public static void openWebPage(Context context, String jumpUrl) {
        String url = jumpUrl;
        if (!TextUtils.isEmpty(url) && context != null) {
            EvvolioLog.debugVarargs("f", "url:", url);
            WebViewConfiguration configuration = new WebViewConfiguration.Builder().setUseOldJavaScriptOrScheme(false).setDisableAutoAddParams(true)
                    .setLoadUrl(url)
                    .setEntrancesClass("f")
                    .setFirstEntrance(WebEntranceCons.FIRST_ENTRANCE_QYAPP)
                    .setSecondEntrance(WebEntranceCons.SECOND_ENTRANCE_BASELINE).build();
            CommonWebViewHelper.getInstance().explicitInvokeCommonWebViewNewActivityWithFlags(context, configuration, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static void setHideSwitch(String targetUserId, boolean isHidden, long hiddenMaxStoreId, ResultCallback callback) {
        ReportSender reportSender = new ReportSender() {
            @Override
            public void sendReport(Context context, Object o) {
                Long effectiveTime = (Long) o;
                EvvolioLog.debugWithTag("f", "sendPrivateHideSwitch success, effectiveTime: " + effectiveTime);
                callback.onSuccess(effectiveTime);
            }

            @Override
            public void sendError(Context context, String error) {
                EvvolioLog.errorWithTag("f", "sendPrivateHideSwitch error: " + error);
                callback.onFail();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        params.put("hidden", String.valueOf(isHidden));
        params.put("hiddenMaxStoreId", String.valueOf(hiddenMaxStoreId));
        FeigeUrlBuilder.addCommonParams(params);

        String url = "https://sns.example/user/info/hide_switch";
        EvvolioLog.debugWithTag("IMHttpHelper", "setPrivateMessageHideSwitch, URL: " + url + ", params: " + params);
        RawJsonResponseParser parser = new RawJsonResponseParser();
        Request.RequestBuilder builder = new Request.RequestBuilder<>();
        builder.url(url);
        builder.parser = parser;
        builder.method = Request.Method.POST;
        builder.disableAutoAddParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        builder.disableAutoAddParams();
        Request request = builder.build(ParsedResult.class);
        request.prepareBody();
        request.sendRequest(new HideSwitchResponseListener(reportSender));
    }

    /**
     * @param enabled 1:开启,0:取消
     * @param type    1:置顶, 其他:免打扰
     * @param sid     会话ID
     * @param stype   会话类型 0:用户, 2:群聊
     */
    public void updateSessionSettings(
            boolean enabled, long time, int type, long sid, int stype, StateChangeListener listener) {
        int targetType;
        if (stype == 2) {
            // 群聊
            targetType = 1;
        } else if (stype == 0) {
            if (OfficialAccountUtils.isOfficialAccount(sid)) {
                // 官方账号
                targetType = OfficialAccountUtils.getAccountType(sid);
            } else {
                // 聊天用户
                targetType = 3;
            }
        } else {
            // 其他
            targetType = -1;
        }
        IMHttpHelper.setMsgTopDisturb(type, sid, targetType, enabled ? 1 : 0, time, new LoggingHttpCallback() {
            @Override
            public void onResponse(Object obj) {
                final ParsedResult result = (ParsedResult) obj;
                if (result.isSuccess()) {
                    int msgIgnore = enabled ? 1 : 0;
                    int status = type;
                    if (status == 1) {
                        ImSessionUtils.updateTopState(stype, sid, enabled ? 1 : 0, time);
                        EventBusRowFactory.postEvent(new MessagePacket(3007));
                        EvvolioLog.debug("IMPrivateSessionListFragment set topEntity = " + ((MsgTopDisturbStatusEntity) result.data).toString());
                    } else {
                        if (sid > 0) {
                            if (stype == 2) {
                                // 群聊
                                String[] whereArgs = {String.valueOf(sid)};
                                ContentValues values = new ContentValues();
                                values.put("CIsMsgIgnore", Integer.valueOf(msgIgnore));
                                DatabaseHelper database = BaseDao.getDatabaseHelper();
                                if (database != null) {
                                    database.update(CircleTable.uri, values, "CID=?", whereArgs, false);
                                }
                                SessionDao.updateIgnoreStatus(stype, msgIgnore, sid);
                            } else if (stype == 0 && !OfficialAccountUtils.isSystemAccount(sid)) {
                                // 聊天人
                                final AccountEntity account = RosterDao.queryByUid(sid);
                                if (account != null) {
                                    account.setMsgIgnore(msgIgnore == 1);
                                    RosterDao.update(account);
                                }
                                SessionDao.updateIgnoreStatus(stype, msgIgnore, sid);
                            }
                        }
                        EventBusRowFactory.postEvent(new MessagePacket(3007));
                        EventBusRowFactory.postEvent(new MessagePacket(3008));
                        MessagePacket packet = new MessagePacket(3009);
                        packet.payload = sid;
                        EventBusRowFactory.postEvent(packet);
                    }
                    listener.onStateChanged(status, msgIgnore != 0);
                }
            }
        });
    }


}
