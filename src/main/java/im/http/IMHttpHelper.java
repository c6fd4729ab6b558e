package im.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.ReportSender;
import app.chat.util.ChatUtils;
import app.contacts.RosterDao;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.im.http2.GroupApi;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import app.jsonresponse.ParsedResult;
import app.sign.FeigeUrlBuilder;
import app.util.PlayerHelper;
import app.wall.TopDisturbParser;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.MessageParser;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import entity.FeigeTopDisturbStatusEntity;
import passport.request.JsonRequestBody;

import net.sydalor.ResponseDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

/**
 * The IM HTTP calls that the chat pages and the session list share. The message server is not in
 * the tree: its requests go to the placeholder hosts of their sibling requests (msg.example).
 */
public final class IMHttpHelper {

    /** Gets one page of messages (pullType 1 while more pages follow) or the end of a failed load. */
    public interface ListCallback {
        void onMessagesLoaded(int pullType, List items);

        void onLoadFinished();
    }

    /** Hands a page (or a failure) to the callback on the main thread. */
    public static void postMessageCallback(ListCallback callback, Object data, int type, boolean success) {
        new Handler(Looper.getMainLooper()).post(new NotifyMessagesRunnable(callback, success, data, type));
    }

    /**
     * Parses a page of service-account messages: data {"msgs": [{msgId, timestamp, showRule,
     * msgBody}], "hasMore": 1 or 0}, the message fields named as in the session list's lastMsg.
     * Messages of an unknown kind are skipped.
     */
    public static void fetchMessageList(String rawData, long accountId, ListCallback callback) {
        ArrayList<MessageEntity> list = new ArrayList<>();
        int hasMore = 0;
        try {
            JSONObject data = new JSONObject(rawData);
            hasMore = data.optInt("hasMore");
            JSONArray msgs = data.optJSONArray("msgs");
            for (int i = 0; msgs != null && i < msgs.length(); i++) {
                JSONObject msg = msgs.getJSONObject(i);
                String body = msg.optString("msgBody");
                int itype = MessageEntity.getItype(MessageParser.parseMessageItype(body));
                if (itype == -1) {
                    continue;
                }
                MessageEntity entity = new MessageEntity();
                entity.setItype(itype);
                entity.setBody(body);
                entity.setMessageId(msg.optString("msgId"));
                entity.setDate(msg.optLong("timestamp"));
                entity.setSessionId(accountId);
                entity.setChatType(0);
                entity.setSendStatus(102);
                entity.setIsFromMe(false);
                entity.setMessage(MessageParser.parseMessageContent(body));
                entity.setSenderNick(new JSONObject(body).optString("nickname"));
                if (!msg.isNull("showRule")) {
                    ChatUtils.fillMessageContent(msg.optString("showRule"), entity);
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMHttpHelper", "fetchFeigeMessageList parse error: ", e);
            postMessageCallback(callback, e, 0, false);
            return;
        }
        postMessageCallback(callback, list, hasMore, true);
    }

    /** The ad recommendation account's messages (session 4): adData is posted as the JSON body. */
    public static void fetchAdFeigeAccount(String adData, final long sessionId, final ListCallback callback) {
        // The path is named from the caller (getADFeigeAccount).
        String url = "http://msg.example/msg-api/iq/er/get_ad_feige_account";
        EvvolioLog.infoVarargs("IMHttpHelper", "fetchAdFeigeAccount: ", url);
        ApiRequest<ApiResult> request = new ApiRequest<>();
        request.url(url);
        request.setListener(new ApiResultParser());
        request.method = Request.Method.POST;
        request.body = new JsonRequestBody(adData);
        request.cacheMode = Request.CACHE_MODE.ONLY_NET;
        request.build(ApiResult.class).sendRequest(new LoggingHttpCallback<ApiResult>() {
            @Override
            public void onErrorResponse(HttpException error) {
                super.onErrorResponse(error);
                postMessageCallback(callback, error, 0, false);
            }

            @Override
            public void onResponse(ApiResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    fetchMessageList(result.data, sessionId, callback);
                } else {
                    postMessageCallback(callback, result.code, 0, false);
                }
            }
        });
    }

    /**
     * The newest store id on the server for one session: type 1 is a group, any other type a
     * private session. 0 when the server does not answer for it. Blocks, so it runs on a job thread.
     */
    public static long getServerMaxStoreId(int type, long sessionId) {
        HashSet<Long> ids = new HashSet<>();
        ids.add(sessionId);
        String token = PlayerHelper.getAuthToken();
        HttpResult result = type == 1 ? GroupApi.InstanceHolder.instance.fetchGroupCurrent(token, ids)
                : GroupApi.InstanceHolder.instance.fetchPrivateCurrent(token, ids);
        Map current = (Map) result.parsedData;
        Object maxStoreId = current == null ? null : current.get(String.valueOf(sessionId));
        return maxStoreId instanceof Long ? (Long) maxStoreId : 0L;
    }

    /** The signed form of the session requests (session state, history notices). */
    public static HashMap<String, String> buildSessionParams(long sessionId, String requestName) {
        HashMap<String, String> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        HttpParamHelper.fillCommonParams(params, timestamp);
        params.put("sessionId", String.valueOf(sessionId));
        params.put("sign", HttpParamHelper.generateSign(params, timestamp));
        EvvolioLog.debugVarargs("IMHttpHelper", requestName, " params: ", params);
        return params;
    }

    /** Sends the pin and no-disturb flags of service accounts; callback (may be null) hears the result. */
    public static void syncTopAndDisturbStatus(List<FeigeTopDisturbStatusEntity> statusList, ReportSender callback) {
        JSONArray accounts = new JSONArray();
        try {
            for (FeigeTopDisturbStatusEntity status : statusList) {
                accounts.put(new JSONObject().put("accountId", status.accountId)
                        .put("disturbFlag", status.disturbFlag).put("topFlag", status.topFlag));
            }
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMHttpHelper", "syncFeigeTopAndDisturbStatus error: ", e);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accounts", accounts.toString());
        FeigeUrlBuilder.addCommonParams(params);
        // The path is named from the caller (syncFeigeTopAndDisturbStatus).
        String url = "http://msg.example/msg-api/iq/er/sync_top_disturb_status";
        EvvolioLog.debugVarargs("IMHttpHelper", "syncFeigeTopAndDisturbStatus: ", url);
        postParsed(url, params, new RawJsonParser(), new FeigeSyncListener(callback));
    }

    /**
     * Pins (type 1) or mutes (other types) a session on the server; the reply is a
     * MsgTopDisturbStatusEntity, whose field names the parameters take.
     */
    public static void setMsgTopDisturb(int type, long sessionId, int targetType, int status, long time,
                                        LoggingHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("business_id", String.valueOf(sessionId));
        params.put("business_type", String.valueOf(targetType));
        params.put("status", String.valueOf(status));
        params.put("udp_time", String.valueOf(time));
        FeigeUrlBuilder.addCommonParams(params);
        // The path is named from the caller (setMsgTopDisturb).
        String url = "http://msg.example/msg-api/sns/er/set_msg_top_disturb";
        EvvolioLog.debugVarargs("IMHttpHelper", "setMsgTopDisturb: ", url);
        postParsed(url, params, new TopDisturbParser(), callback);
    }

    /** Clears the server's unread count of one interaction kind ("1" likes, "3" follows). */
    public static void clearUnreadCount(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        FeigeUrlBuilder.addCommonParams(params);
        // The path is named from the caller (clearUnreadCount).
        String url = "http://msg.example/msg-api/sns/er/clear_unread_count";
        EvvolioLog.debugVarargs("IMHttpHelper", "clearUnreadCount: ", url);
        postParsed(url, params, new RawJsonParser(), new LoggingHttpCallback<ParsedResult>());
    }

    /** Keeps a service account's name and icon in the roster, as the session list reports them. */
    public static void updateAccountInfo(FeigeSessionEntity session) {
        AccountEntity entity = RosterDao.queryByUid(session.getAccountId());
        if (entity == null) {
            entity = new AccountEntity();
            entity.setUid(session.getAccountId());
        }
        if (!TextUtils.isEmpty(session.getAccountName())) {
            entity.setNickname(session.getAccountName());
        }
        if (!TextUtils.isEmpty(session.getAccountIcon())) {
            entity.setAvatarUrl(session.getAccountIcon());
        }
        RosterDao.insert(entity);
        AccountHelper.cacheAvatar(entity);
    }

    private static void postParsed(String url, Map<String, String> params, ResponseDecoder parser,
                                   LoggingHttpCallback callback) {
        Request.RequestBuilder builder = new Request.RequestBuilder<>();
        builder.url(url);
        builder.parser = parser;
        builder.method = Request.Method.POST;
        builder.disableAutoAddParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        Request request = builder.build(ParsedResult.class);
        request.prepareBody();
        request.sendRequest(callback);
    }
}
