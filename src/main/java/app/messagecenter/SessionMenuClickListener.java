/*
 * Carries out the long-press menu choice for one notification session, chosen by the clicked
 * view's id. Id 0 toggles pinning through a sync request whose result goes to SessionMenuCallback.
 * Id 1 deletes the account on the server and removes it from the local lists at once. Both actions
 * first send a pingback with the session's badge code and message id.
 */
package app.messagecenter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.debug.EvvolioLog;
import im.http.DeleteSessionCallback;
import im.http.IMHttpHelper;
import im.http.JsonPassThroughParser;
import app.im.model.AggregatePageManager;
import app.jsonresponse.ParsedResult;
import app.pingback4.ImPingbackEvent;
import app.sign.FeigeUrlBuilder;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.qyim.R;
import entity.FeigeTopDisturbStatusEntity;
import entity.SessionEntity;
import security.fingerprint.FingerPrintSp;
import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.net.Request;

/**
 * 会话菜单点击监听器
 */
public final class SessionMenuClickListener implements View.OnClickListener {
    public final NotificationMsgFragment fragment;
    public final SessionEntity session;
    public final boolean isTop;
    /**
     * The list row id handed over from onItemLongClick, sent to the server and matched against
     * sessionId when removing.
     */
    public final long accountId;
    
    public SessionMenuClickListener(NotificationMsgFragment f, SessionEntity sess, boolean top, long id) {
        this.fragment = f;
        this.session = sess;
        this.isTop = top;
        this.accountId = id;
    }
    
    @Override
    public final void onClick(View v) {
        int itemId = v.getId();
        Context ctx = v.getContext();
        
        if (itemId == 0) {
            // 置顶/取消置顶操作
            String r = FingerPrintSp.getBadgeCode(session);
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_inform";
            event.block = r;
            event.rseat = "msg_inform_unpin";
            event.messageId = session.messageId;
            // The pingback is sent before the network check, so an offline tap is still reported.
            event.send3();
            
            long clickTime = System.currentTimeMillis();
            // The request asks for the opposite of the state shown when the menu opened; the
            // session itself changes only in SessionMenuCallback after success.
            boolean newTopStatus = !isTop;
            int topFlag = newTopStatus ? 1 : 0;
            
            int netType = UrlParamHelper.getNetworkType(v.getContext());
            if (netType == 0) {
                ToastUtils2.makeToast(ctx, fragment.getResources().getString(R.string.pp_network_fail_toast_tips), Toast.LENGTH_SHORT);
                return;
            }
            
            List<FeigeTopDisturbStatusEntity> statusList = new ArrayList<>();
            FeigeTopDisturbStatusEntity statusEntity = new FeigeTopDisturbStatusEntity();
            statusEntity.accountId = accountId;
            statusEntity.topFlag = topFlag;
            // Sends the current mute state back unchanged alongside the new pin flag.
            statusEntity.disturbFlag = session.isIgnore ? 1 : 0;
            statusList.add(statusEntity);
            
            IMHttpHelper.syncTopAndDisturbStatus(statusList, new SessionMenuCallback(this, clickTime, newTopStatus));
            return;
        }
        
        if (itemId == 1) {
            // 删除会话
            String r = FingerPrintSp.getBadgeCode(session);
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_inform";
            event.block = r;
            event.rseat = "msg_inform_delete";
            event.messageId = session.messageId;
            event.send3();
            
            long sessionId = accountId;
            HashMap<String, String> params = new HashMap<>();
            params.put("accountId", String.valueOf(sessionId));
            // Common parameters are added here by hand, which is why automatic parameter adding is
            // turned off on the builder below.
            FeigeUrlBuilder.addCommonParams(params);
            
            String url = "http://msg.example/msg-api/iq/er/delete_user_account";
            EvvolioLog.info("IMApis", "getDeleteSessionUrl called, URL: " + url);
            EvvolioLog.debugVarargs("IMHttpHelper", "deleteSession: ", url);
            
            JsonPassThroughParser parser = new JsonPassThroughParser();
            
            Request.RequestBuilder builder = new Request.RequestBuilder<>();
            builder.url(url);
            builder.parser = parser;
            builder.method = Request.Method.POST;
            builder.disableAutoAddParams();
            
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
            
            Request networkRequest = builder.build(ParsedResult.class);
            networkRequest.prepareBody();
            DeleteSessionCallback callback = new DeleteSessionCallback();
            // The request is sent asynchronously, and the local removal below does not wait for
            // its response.
            networkRequest.sendRequest(callback);
            
            // 从列表中移除
            Iterator<SessionEntity> iterator = fragment.sessions.iterator();
            // Removes every entry whose sessionId equals accountId, and for each match drops the
            // clicked session from the manager's list under its lock.
            while (iterator.hasNext()) {
                SessionEntity sess = iterator.next();
                if (sess.sessionId == accountId) {
                    iterator.remove();
                    AggregatePageManager manager = AggregatePageManager.getInstance();
                    SessionEntity pi = session;
                    // If fragment.sessions is the manager's own list, as after a 3008 event,
                    // iterator.remove may already have taken the entry out before this check.
                    if (manager.sessions.contains(pi)) {
                        synchronized (AggregatePageManager.lock) {
                            manager.sessions.remove(pi);
                        }
                    }
                }
            }
            // Refreshes the list or the empty view and re-sorts what remains.
            fragment.updateUi();
        }
    }
}
