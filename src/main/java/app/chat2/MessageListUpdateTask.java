/*
 * Delivers a batch of received messages to the UI and refreshes unread badges. Each non-empty
 * per-session list goes either to the listener in one sendReport call or, with no listener, out as
 * individual 3001 events. In that second case, a one-to-one message from someone else whose sender
 * isn't a hidden account also opens a private-message prompt page through ActivityRouter. Unread
 * state is then refreshed. When sessionList has entries, session refresh events are posted and the
 * app-level unread notification may be updated.
 */
package app.chat2;

import app.contacts.RosterDao;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.ImSessionUtils;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

import app.callback.ReportSender;
import app.card.rules.EventBusRowFactory;
import app.contacts.DaoRegistry;
import app.debug.EvvolioLog;
import app.im.model.MsgCenterHelper;
import app.im.model.NotifyHelper;
import app.message2.MessagePacket;
import app.ui.util.AppUtils;
import com.velreren.baselib.utils.StringUtils;
import entity.SessionEntity;
import lock.LockHolder;

/**
 * 消息列表UI更新任务
 *
 * <ol>
 *   <li>按会话分组投递消息回调，或逐条通过EventBus派发</li>
 *   <li>会话列表非空时派发会话刷新事件并通知未读数</li>
 * </ol>
 */
public final class MessageListUpdateTask implements Runnable {

    /** 按会话分组的消息列表 */
    public final HashMap<Long, List<MessageEntity>> sendMsgMap;
    /** 消息回调，null时逐条通过EventBus派发 */
    public final ReportSender listener;
    /** 应用上下文 */
    public final Context context;
    /** 会话列表，非空时顺带派发会话刷新事件 */
    public final ArrayList<SessionEntity> sessionList;
    /** 来源标识，为"current"时额外推送消息提醒 */
    public final String source;

    /**
     * sendMsgMap and sessionList must be non-null, because run iterates the first and calls
     * isEmpty on the second.
     */
    public MessageListUpdateTask(HashMap<Long, List<MessageEntity>> sendMsgMap,
                                 ReportSender listener,
                                 Context context,
                                 ArrayList<SessionEntity> sessionList,
                                 String source) {
        this.sendMsgMap = sendMsgMap;
        this.listener = listener;
        this.context = context;
        this.sessionList = sessionList;
        this.source = source;
    }

    @Override
    public final void run() {
        EvvolioLog.info("ChatHandler", "handleMessageListUpdateUi");
        for (Map.Entry<Long, List<MessageEntity>> entry : sendMsgMap.entrySet()) {
            List<MessageEntity> messages = entry.getValue();
            // Sessions whose list AppUtils.isEmpty rejects are skipped, so neither delivery path
            // runs for them.
            if (AppUtils.isEmpty(messages)) {
                continue;
            }
            // With a listener, the whole session list goes in one call, and no per-message events
            // or prompts are produced.
            if (listener != null) {
                listener.sendReport(context, messages);
            } else {
                for (MessageEntity msg : messages) {
                    MessagePacket event = new MessagePacket(3001);
                    event.payload = msg;
                    EventBusRowFactory.postEvent(event);
                    // 他人发来的单聊消息：拉起私信提醒页
                    if (!msg.isFromMe() && msg.getChatType() == 0 && msg.getChatType() != 2
                            && !MsgCenterHelper.getInstance().isHiddenAccount(msg.getSenderId())) {
                        // A missing icon or nick is filled from the roster entry for the session
                        // id. A field that already has a value is kept, and with no roster entry
                        // both stay as they are.
                        if (StringUtils.isEmpty(msg.getSenderIcon()) || StringUtils.isEmpty(msg.getSenderNick())) {
                            AccountEntity account =
                                    RosterDao.queryByUid(msg.getSessionId());
                            if (account != null) {
                                msg.setSenderIcon(StringUtils.isEmpty(msg.getSenderIcon()) ? account.getAvatarUrl() : msg.getSenderIcon());
                                msg.setSenderNick(StringUtils.isEmpty(msg.getSenderNick()) ? account.getNickname() : msg.getSenderNick());
                            }
                        }
                        try {
                            JSONObject jumpInfo = new JSONObject();
                            jumpInfo.put("sessionId", msg.getSenderId());
                            String sessionContent = OfficialAccountUtils.getSessionContent(msg);
                            // The preview is cut to its first 10 characters; e.g. a 15-character
                            // text keeps characters 0 to 9. It is shown after the sender nick and
                            // a fixed phrase.
                            if (sessionContent.length() > 10) {
                                sessionContent = sessionContent.substring(0, 10);
                            }
                            String registryJson = new RegistryJsonBuilder(106, 203)
                                    .bizPlugin("qiyidanmu")
                                    .addBizExtendParams("content", msg.getSenderNick() + "私信了你：" + sessionContent)
                                    .addBizExtendParams("icon", msg.getSenderIcon())
                                    .addBizExtendParams("jumpInfo", jumpInfo.toString())
                                    .addBizStatistics("from_type", "msg")
                                    .addBizStatistics("from_subtype", "msg_paopao")
                                    .build();
                            ActivityRouter router = ActivityRouter.getInstance();
                            ReentrantReadWriteLock lock = LockHolder.LOCK;
                            // The page is started with the application context. A JSONException
                            // while building jumpInfo skips the prompt for this message only, and
                            // the loop goes on.
                            router.start(QyContext.getAppContext(), registryJson);
                        } catch (JSONException e) {
                            EvvolioLog.errorWithException("IMRegisterJumpHelper", "jumpToRegisteredPage error: ", e);
                        }
                    }
                }
            }
        }
        // Runs once per task after all sessions, even when every list was skipped.
        MsgCenterHelper.getInstance().refreshUnreadState();
        // 刷新会话列表信息
        if (!sessionList.isEmpty()) {
            EvvolioLog.info("ChatHandler", "handleMessageListUpdateUi, onSessionUICallbackUpdate");
            MessagePacket sessionEvent = new MessagePacket(3006);
            sessionEvent.payload = sessionList;
            EventBusRowFactory.postEvent(sessionEvent);
            EventBusRowFactory.postEvent(new MessagePacket(3007));
            // 未读数通知
            int unreadCount = 0;
            // Example: sessions with unread 3 (ignored) and 2 give unreadCount 2. This local sum
            // only decides whether to notify; the number sent comes from
            // NotifyHelper.getTotalUnreadCount.
            for (SessionEntity session : sessionList) {
                if (!session.isIgnore) {
                    unreadCount += session.unreadCount;
                }
            }
            EvvolioLog.info("ChatHandler", "handleMessageListUpdateUi notifyToClient");
            // 消息小红点
            if (unreadCount > 0 || ImSessionUtils.isRedDotCleared(context)) {
                ReentrantReadWriteLock lock = LockHolder.LOCK;
                boolean redDotCleared = ImSessionUtils.isRedDotCleared(QyContext.getAppContext());
                int totalUnread = NotifyHelper.getTotalUnreadCount();
                EvvolioLog.infoVarargs("ChatHandler", "notifyQiyiVideoMessage: ", totalUnread);
                NotifyHelper.notifyQiyiVideoMessage(totalUnread, redDotCleared);

                // A push bundle is composed only for source "current" while NotifyHelper.isBusy is
                // false. A null source is rejected by isEmpty before equals is called.
                if (!TextUtils.isEmpty(source) && source.equals("current") && !NotifyHelper.isBusy) {
                    NotifyHelper.composePushMsgBundle(totalUnread, false, true);
                }
            }
        }
    }
}
