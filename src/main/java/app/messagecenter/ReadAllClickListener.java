/*
 * Clears unread state when the read-all button is tapped, using the module list of whichever page
 * the home fragment currently shows. If the total unread count is already zero it only posts
 * message 2 to the home handler. Otherwise it zeroes module counts, clears stranger sessions
 * through ChatHandler, asks the server for the latest private message ids of strangers still
 * unread, then posts messages 0 and 1 and a push update. The pingback is sent on every tap.
 */
package app.messagecenter;

import android.os.Message;
import android.view.View;

import app.chat2.ChatHandler;
import app.contacts.DaoRegistry;
import app.im.http2.GroupApi;
import app.im.model.NotifyHelper;
import app.pingback4.ImPingbackSender;
import app.ui.util.AppUtils;
import app.util.PlayerHelper;
import com.iqiyi.im.core.utils.MessageParser;
import com.iqiyi.qyimsdk.bean.MessageModule;
import entity.SessionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 全部已读点击事件
 */
public final class ReadAllClickListener implements View.OnClickListener {
    public final HomeFragment homeFragment;
    
    public ReadAllClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        List<MessageModule> modules = null;
        
        // 获取当前显示的模块数据
        if (homeFragment.currentFragment instanceof MessageCenterFragment) {
            MessageCenterFragment mc = (MessageCenterFragment) homeFragment.currentFragment;
            if (mc.messageAdapter != null) {
                modules = mc.messageAdapter.moduleList;
            } else {
                modules = new ArrayList<>();
            }
        } else if (homeFragment.currentFragment instanceof StrangerFragment) {
            StrangerFragment sf = (StrangerFragment) homeFragment.currentFragment;
            if (sf.adapter != null) {
                modules = sf.adapter.moduleList;
            } else {
                modules = new ArrayList<>();
            }
        }
        
        if (!AppUtils.isEmpty(modules)) {
            int totalUnread = HomeFragment.getUnreadTotalCount();
            
            if (totalUnread == 0) {
                // 没有未读
                if (homeFragment.handler != null) {
                    Message msg = homeFragment.handler.obtainMessage(2);
                    homeFragment.handler.sendMessage(msg);
                }
            } else {
                // 有未读，清除所有未读状态
                int count = modules.size();
                // Zeroes the counters on the module objects the adapter holds, skipping null
                // entries.
                for (int idx = 0; idx < count; idx++) {
                    MessageModule current = modules.get(idx);
                    if (current != null) {
                        current.unreadCount = 0;
                    }
                }
                
                // 清除所有陌生人会话的未读
                List<SessionEntity> allSessions = DaoRegistry.pendingDao.getSessionList();
                Iterator<SessionEntity> iter = allSessions.iterator();
                for (; iter.hasNext(); ) {
                    SessionEntity sess = iter.next();
                    // Only stranger sessions are cleared here, by chat type and session id.
                    if (sess.isStranger) {
                        long sid = sess.sessionId;
                        ChatHandler.clearUnreadCount(sess.chatType, sid);
                    }
                }
                
                // 收集有未读的陌生人会话
                HashSet<Long> privateStrangerIds = new HashSet<>();
                // Reads the session list again after the clears, so only stranger sessions that
                // still report unread reach the server query.
                List<SessionEntity> sessions = DaoRegistry.pendingDao.getSessionList();
                for (Iterator<SessionEntity> iterator = sessions.iterator(); iterator.hasNext(); ) {
                    SessionEntity session = iterator.next();
                    if (session.unreadCount > 0) {
                        long uniqueId = session.sessionId;
                        // Group chats (type 2) are offset by 10^12 so their ids can't clash with
                        // private ids in the same set, e.g. group 42 becomes 1000000000042.
                        if (session.chatType == 2) {
                            uniqueId += 1000000000000L;
                        }
                        
                        if (session.isStranger) {
                            privateStrangerIds.add(uniqueId);
                        }
                    }
                }
                
                // 查询私聊最新消息
                HashMap msgIdMap = MessageParser.parsePrivateMaxMsgIdMap(
                        GroupApi.InstanceHolder.instance.fetchPrivateCurrent(PlayerHelper.getAuthToken(), privateStrangerIds).data,
                        privateStrangerIds);
                // An empty map from the parse means there is nothing to update, so the call is
                // skipped.
                if (!msgIdMap.isEmpty()) {
                    ChatHandler.updateViewIds(null, msgIdMap);
                }
                
                // Both handler messages are sent only when a handler exists, while the push update
                // below runs either way.
                if (homeFragment.handler != null) {
                    Message msg = homeFragment.handler.obtainMessage(0);
                    homeFragment.handler.sendMessage(msg);
                    Message msg2 = homeFragment.handler.obtainMessage(1);
                    homeFragment.handler.sendMessage(msg2);
                }
                
                NotifyHelper.sendPushMsg(false, false);
            }
        }
        
        // 打点
        ImPingbackSender.sendSimple("20", "msg_stranger", "allread", "allread");
    }
}
